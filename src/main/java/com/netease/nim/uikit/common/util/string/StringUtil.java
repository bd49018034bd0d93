package com.netease.nim.uikit.common.util.string;

/**
 * Text helpers for message input.
 */
public class StringUtil {

    /** Length for input caps: an ASCII char counts 1, any other char 2. */
    public static int counterChars(String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            count += text.charAt(i) < 128 ? 1 : 2;
        }
        return count;
    }

    /** The text with every whitespace char taken out. */
    public static String removeBlanks(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }
}
