/*
 * Converts text to upper-case pinyin without tone marks, one char at a time through pinyin4j,
 * passing characters with no reading through upper-cased.
 */
package com.evvaria.dental.user.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

    /**
     * The string in upper-case pinyin without tones, e.g. "北京" gives "BEIJING". Other characters
     * are kept, upper-cased.
     */
    public static String getPinyin(String str) {
        // No tone marks or numbers, and ü is written as v, so 绿 comes out as LV.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder pinyin = new StringBuilder();
        // str must not be null, since toCharArray is called on it directly.
        for (char c : str.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // A null or empty array means the char has no reading, as with letters, digits or
            // symbols; a character with several readings contributes only its first, so a
            // polyphone may not match its reading in context.
            if (readings != null && readings.length > 0) {
                pinyin.append(readings[0]);
            } else {
                // For example, "a1" becomes "A1".
                pinyin.append(Character.toUpperCase(c));
            }
        }
        return pinyin.toString();
    }
}
