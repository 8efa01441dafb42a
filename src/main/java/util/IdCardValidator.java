/*
 * Validates an ID number in a fixed order (length, digits, last character, region prefix, birth
 * date, check character) and returns the message of the first rule broken, or the text "true" when
 * all pass, so callers compare the result against "true".
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland China resident ID number (GB 11643): 18 characters, a known province code,
 * a real birth date not in the future, and the ISO 7064 MOD 11-2 check character.
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /**
     * Matched against the first two characters of the number.
     */
    private static final String[] PROVINCES = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33",
            "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62",
            "63", "64", "65", "71", "81", "82", "91"};

    /** "true" when the number is valid, otherwise the message to show. */
    public static String validate(String idCard) {
        // Trimming and upper-casing first means surrounding spaces and a lowercase x are accepted.
        String id = idCard == null ? "" : idCard.trim().toUpperCase(Locale.ROOT);
        if (id.length() != 18) {
            return "身份证号码长度应为18位";
        }
        for (int i = 0; i < 17; i++) {
            if (!Character.isDigit(id.charAt(i))) {
                return "身份证号码除最后一位外都应为数字";
            }
        }
        char last = id.charAt(17);
        if (!Character.isDigit(last) && last != 'X') {
            return "身份证号码最后一位应为数字或X";
        }
        boolean knownProvince = false;
        for (String province : PROVINCES) {
            if (id.startsWith(province)) {
                knownProvince = true;
                break;
            }
        }
        if (!knownProvince) {
            return "身份证号码地区编码错误";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient parsing rejects impossible days such as February 30 instead of rolling them
        // over into March.
        format.setLenient(false);
        try {
            Date birthday = format.parse(id.substring(6, 14));
            int year = Integer.parseInt(id.substring(6, 10));
            if (birthday.after(new Date()) || year < 1900) {
                return "身份证号码出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证号码出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Only the first 17 digits are weighted; e.g. a sum of 189 leaves 189 % 11 = 2, so the
            // last character must be CHECK_CODES[2], which is 'X'.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES[sum % 11] != last) {
            return "身份证号码校验码错误";
        }
        return "true";
    }
}
