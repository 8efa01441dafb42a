/*
 * Lazily creates one shared ICU transliterator and uses it to turn text into lowercase ASCII
 * pinyin, falling back to "#" when nothing is left.
 */
package util;

import android.icu.text.Transliterator;

/**
 * Spells Chinese text in pinyin (lower case, without tones), as the contact lists sort and index
 * names: "张三" gives "zhang san". Latin letters and digits stay as they are.
 */
public final class PinyinHelper {

    private static PinyinHelper instance;

    /**
     * Han-Latin gives pinyin with tone marks, Latin-ASCII strips the tone marks, and Lower
     * lowercases everything.
     */
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

    private PinyinHelper() {
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /** The pinyin of text; "#" for an empty or null text, so that its first letter can always be read. */
    public String getPinyin(String text) {
        if (text == null || text.trim().isEmpty()) {
            return "#";
        }
        String pinyin = transliterator.transliterate(text.trim()).trim();
        // A transliteration that trims to empty also maps to "#".
        return pinyin.isEmpty() ? "#" : pinyin;
    }

    /** getPinyin(text), under the name some callers use. */
    public String toPinyin(String text) {
        return getPinyin(text);
    }
}
