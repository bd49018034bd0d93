package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.Editable;
import android.widget.TextView;

/**
 * Emoticons in text. EmoticonPickerView inserts emoji as Unicode characters, which the system
 * font draws, so no text tag in the changed range needs an image span.
 */
public class MoonUtil {

    /** Shows value in the text view; its emoji are Unicode characters too. */
    public static void identifyFaceExpression(Context context, TextView textView, String value, int align) {
        textView.setText(value);
    }

    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        // Unicode emoji are drawn as they are.
    }
}
