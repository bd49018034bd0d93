/*
 * Builds an in-container prompt from plain views: a dimming FrameLayout that fills its parent
 * holds a white rounded card with an optional icon, a title, the content and a row of buttons.
 * build() creates the prompt, the chained setters fill it, show() attaches it to a ViewGroup and
 * dismiss() detaches it. Each button detaches the prompt before its own listener runs, so the
 * listener can show this or another prompt again.
 */
package com.netease.nim.rabbit.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.ScreenUtils;

/**
 * A prompt shown inside a call screen's container, over a dimmed background: an optional icon, a
 * title, the text and one or two buttons. A button dismisses the prompt, then runs its listener.
 */
public class PopCallDialog1 {

    private final FrameLayout root;
    private final LinearLayout card;
    private final TextView title;
    private final TextView content;
    private final LinearLayout buttons;

    private PopCallDialog1(Context context, int iconRes, boolean outsideDismiss) {
        root = new FrameLayout(context);
        // The ARGB colour 0x99000000 is black at alpha 0x99 (153 of 255), which dims what lies
        // underneath.
        root.setBackgroundColor(0x99000000);
        // Clickable so taps on the dim area never reach the call screen below, even when
        // outsideDismiss is false.
        root.setClickable(true);
        if (outsideDismiss) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        int pad = ScreenUtils.dp2px(context, 16);
        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(pad, pad, pad, pad);
        // The card consumes its own taps, so tapping inside the card does not fall through to
        // root's outside-dismiss listener.
        card.setClickable(true);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ScreenUtils.dp2px(context, 12));
        card.setBackground(bg);
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            card.addView(icon);
        }
        title = new TextView(context);
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        card.addView(title);
        content = new TextView(context);
        // With pad at 16 dp, the content gets 8 dp above (away from the title) and 16 dp below
        // (away from the buttons).
        content.setPadding(0, pad / 2, 0, pad);
        content.setTextColor(Color.DKGRAY);
        card.addView(content);
        buttons = new LinearLayout(context);
        card.addView(buttons);
        // The card is three quarters of the screen width and centred; for example, a 1080 px wide
        // screen gives an 810 px card.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenUtils.getScreenWidth(context) * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(card, params);
    }

    /** iconRes 0 shows no icon; outsideDismiss lets a tap on the dim background close it. */
    public static PopCallDialog1 build(Context context, int iconRes, boolean outsideDismiss) {
        return new PopCallDialog1(context, iconRes, outsideDismiss);
    }

    public PopCallDialog1 setTitle(String text) {
        title.setText(text);
        // A null or empty title hides the view, so it takes no space.
        title.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public PopCallDialog1 setContent(String text) {
        content.setText(text);
        return this;
    }

    public PopCallDialog1 setButton(String text, View.OnClickListener listener) {
        // Clearing the row first makes a repeated setButton replace the buttons instead of adding
        // to them.
        buttons.removeAllViews();
        addButton(text, listener, 0xFFFF4F8B);
        return this;
    }

    /** Two buttons: the first (the action) and the second (usually cancel). */
    public PopCallDialog1 setButton(String text, View.OnClickListener listener, String secondText, View.OnClickListener secondListener) {
        buttons.removeAllViews();
        // The second button is added first, so in the horizontal row it sits on the left and the
        // action button sits on the right.
        addButton(secondText, secondListener, Color.GRAY);
        addButton(text, listener, 0xFFFF4F8B);
        return this;
    }

    private void addButton(String text, final View.OnClickListener listener, int color) {
        TextView button = new TextView(root.getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        int pad = ScreenUtils.dp2px(root.getContext(), 10);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the listener runs means root already has no parent, so show()
                // inside the listener attaches it again instead of doing nothing.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Width 0 with weight 1 shares the row equally, so two buttons take half each.
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void show(ViewGroup parent) {
        // Showing a prompt that is already attached does nothing, because adding a view that
        // already has a parent would throw.
        if (root.getParent() == null) {
            parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        // Dismissing a prompt that is not attached does nothing.
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }
}
