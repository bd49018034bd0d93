/*
 * Lays out its keys in a 7-column GridLayout that is filled the first time show() runs. Each key
 * is a TextView whose click passes the key's string to the current listener. Emoji keys pass their
 * own text, and the final key passes DELETE_KEY. Each call to show() replaces the listener, but
 * the keys are never rebuilt.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * A grid of emoji keys and a delete key; a tap hands the key to the listener given to show().
 */
public class EmoticonPickerView extends GridLayout {

    /**
     * Sentinel handed to onEmojiSelected for the delete key; a receiver has to compare against it
     * before inserting text.
     */
    public static final String DELETE_KEY = "/DEL";

    /**
     * Twenty entries; together with the delete key they make 21 keys, which is exactly three rows
     * of 7.
     */
    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE0E",
            "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83C\uDF39",
            "\u2764\uFE0F", "\uD83C\uDF89", "\uD83D\uDE4F", "\uD83D\uDC8B", "\uD83D\uDD25", "\uD83C\uDF81"};

    private IEmoticonSelectedListener listener;
    private boolean withSticker;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(7);
    }

    /**
     * Stickers come from the NIM sticker packs, which this picker doesn't carry: it only keeps
     * the setting.
     */
    public void setWithSticker(boolean withSticker) {
        this.withSticker = withSticker;
    }

    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        // Keeps the keys from being added twice on a second show(); the new listener still takes
        // effect, because the clicks read the field.
        if (getChildCount() == 0) {
            for (String emoji : EMOJIS) {
                addKey(emoji, emoji);
            }
            addKey("\u232B", DELETE_KEY);
        }
        setVisibility(VISIBLE);
    }

    private void addKey(String label, final String key) {
        TextView view = new TextView(getContext());
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        // Converts 6dp to pixels; at a density of 3 this gives 18px on each side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until show() sets a listener, taps are ignored.
                if (listener != null) {
                    listener.onEmojiSelected(key);
                }
            }
        });
        addView(view);
    }
}
