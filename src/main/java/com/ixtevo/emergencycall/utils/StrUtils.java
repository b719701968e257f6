/*
 * Converts text to lowercase, toneless pinyin one char at a time with pinyin4j. Each character
 * gets its first listed reading, and any character the library has no reading for is copied
 * through.
 */
package com.ixtevo.emergencycall.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 字符串工具
 */
public class StrUtils {

    /**
     * 汉字转拼音(小写,无声调), e.g. "北京" -> "beijing"; other characters are kept as they are.
     */
    public static String getSpells(String chinese) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // With WITH_V the ü vowel is written as v, so 女 gives "nv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder spells = new StringBuilder();
        // Null input throws NullPointerException here. A char with several readings always takes
        // pinyin[0], whichever reading the library lists first.
        for (char c : chinese.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                spells.append(pinyin[0]);
            } else {
                spells.append(c);
            }
        }
        return spells.toString();
    }
}
