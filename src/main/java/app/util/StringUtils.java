/*
 * Text helpers. isEmptyOrNull treats the text "null" like an empty string. getCharLength counts
 * ASCII letters and digits as 1 and every other character as 2. MaxLengthInputFilter uses that
 * weighted count to cap editable text: it shows a toast and trims typed or pasted input to what
 * still fits.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.norviza.clubprogram.application.MyApplication;

public class StringUtils {
    public static boolean isEmptyOrNull(String msg) {
        return TextUtils.isEmpty(msg) || msg.equals("null");
    }

    /** The text as shown: empty for null or the literal "null". */
    public static String toDisplayText(String text) {
        return isEmptyOrNull(text) ? "" : text;
    }

    public static int getCharLength(String str) {
        if (str == null || str.isEmpty()) {
            return 0;
        }
        char[] chars = str.toCharArray();
        // Each character adds 1 or 2, so "ab中1" gives 1 + 1 + 2 + 1 = 5.
        float length = 0;
        for (char c : chars) {
            if ((c >= 'a' && c <= 'z') ||
                (c >= 'A' && c <= 'Z') ||
                (Character.isDigit(c))) {
                length += 1;
            } else {
                length += 2;
            }
        }
        return (int) Math.ceil(length);
    }

    public static class MaxLengthInputFilter implements InputFilter {

        String chinesePattern = "[\\u4e00-\\u9fa5]";

        int maxLength;

        public MaxLengthInputFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The weight of the range being replaced is subtracted, so replacing a selection only
            // counts what remains plus the new input.
            int destCount = getCharLength(dest.toString()) - getCharLength(dest.subSequence(dstart, dend).toString());
            int sourceCount = getCharLength(source.toString());
            if (destCount + sourceCount > maxLength) {
                AppUtils.showToast(MyApplication.getInstance().getApplicationContext(), "字数超过限制");
                int remainCount = maxLength - destCount;
                // With no room left, the input is rejected entirely.
                if (remainCount <= 0) {
                    return "";
                } else {
                    // Returns the longest prefix that fits. For example, with maxLength 10, dest
                    // "abcdef" (6) and source "中文字" (6), remainCount is 4: "中" weighs 2, "中文" 4
                    // and "中文字" 6, so "中文" is kept.
                    for (int i = 1; i <= source.length(); i++) {
                        String sourceSubStr = source.subSequence(0, i).toString();
                        int sourceSubStrCount = getCharLength(sourceSubStr) ;
                        if (sourceSubStrCount > remainCount) {
                            int sourceEndIndex = i - 1;
                            CharSequence resultSub = source.subSequence(0, sourceEndIndex);
                            return resultSub;
                        }
                    }
                }
            }
            return source;
        }
    }
}
