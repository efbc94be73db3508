package com.zalvonix.honey.sortcity;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母. The first-level characters of GB2312 (0xB0A1-0xD7F9) are stored in pinyin
 * order, so the letter of such a character is found from where its code falls among the codes of
 * the first character of each letter. Second-level characters are in radical order; the few that
 * begin city names are listed apart, with 重 (chong in 重庆). Anything else is kept as it is.
 */
public class CharacterParser {
    private static final int[] LETTER_CODES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
            0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1};
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y',
            'z'};
    private static final int LAST_CODE = 0xD7F9;
    // 二级字库中城市名的首字, 和多音字"重"
    private static final String SECOND_LEVEL_CHARS = "亳衢漯濮泸儋重";
    private static final String SECOND_LEVEL_LETTERS = "bqlpldc";

    private static CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * @return the pinyin initial of each Chinese character in the text, e.g. "bj" for 北京
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            buffer.append(convert(chs.charAt(i)));
        }
        return buffer.toString();
    }

    private char convert(char ch) {
        int index = SECOND_LEVEL_CHARS.indexOf(ch);
        if (index >= 0) {
            return SECOND_LEVEL_LETTERS.charAt(index);
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(ch).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return ch;
        }
        if (bytes.length != 2) {
            return ch;
        }
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        if (code < LETTER_CODES[0] || code > LAST_CODE) {
            return ch;
        }
        for (int i = LETTER_CODES.length - 1; i >= 0; i--) {
            if (code >= LETTER_CODES[i]) {
                return LETTERS[i];
            }
        }
        return ch;
    }
}
