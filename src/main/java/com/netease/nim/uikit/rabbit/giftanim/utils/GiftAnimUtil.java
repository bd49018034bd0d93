/*
 * Builds text lines from combo-gift and prize messages and shows them one at a time in a TextView
 * added to the parent. Each line stays for SHOW_MILLIS, then fades out over 300 ms, and the fade's
 * end action clears showing and takes the next line, so lines play in arrival order. The showing
 * flag keeps a new line from cutting into the one on screen. While paused, showNext takes nothing
 * and lines wait until resume.
 */
package com.netease.nim.uikit.rabbit.giftanim.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalretec.apppublicmodule.gift.GiftAnimManager;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;

import java.util.LinkedList;

/**
 * The combo-gift and prize banners of a room: one line at a time in the given parent, each shown
 * for a moment and faded out, paused while the room is in the background.
 */
public class GiftAnimUtil implements GiftAnimManager.AnimPlayer {

    private static final long SHOW_MILLIS = 2000;

    private final LinkedList<String> queue = new LinkedList<>();
    private final TextView banner;
    private boolean showing;
    private boolean paused;

    /**
     * Posted after SHOW_MILLIS; chaining showNext from the fade's end keeps lines from
     * overlapping.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            banner.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    showing = false;
                    showNext();
                }
            });
        }
    };

    public GiftAnimUtil(Context context, View parent) {
        banner = new TextView(context);
        banner.setVisibility(View.GONE);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(0x66000000);
        // A parent that is no ViewGroup never gets the banner, yet lines still queue and cycle.
        if (parent instanceof ViewGroup) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            ((ViewGroup) parent).addView(banner, params);
        }
        GiftAnimManager.add(this);
    }

    public void addComboData(MsgUserInfo sender, String receiverName, GiftChatMsg msg) {
        if (msg == null || msg.info == null || msg.info.gift == null) return;
        String from = sender != null ? sender.nickname : "";
        // A multi_amount of 0 or below shows as x1; 5 shows as x5.
        int amount = Math.max(msg.multi_amount, 1);
        enqueue(String.format("%s 送给 %s %s x%s", from, receiverName, msg.info.gift.name, amount));
    }

    public void addPrizeData(GiftPrizeMsg msg) {
        if (msg == null) return;
        // The server's own text wins; otherwise the line is built from nickname, gift_name and
        // multiple.
        enqueue(msg.msg != null ? msg.msg : String.format("%s 的 %s 中了 %s 倍奖", msg.nickname, msg.gift_name, msg.multiple));
    }

    private void enqueue(String line) {
        queue.add(line);
        // When a line is on screen, the fade end action picks this one up later.
        if (!showing) showNext();
    }

    private void showNext() {
        if (paused) return;
        String line = queue.poll();
        // An empty queue hides the banner.
        if (line == null) {
            banner.setVisibility(View.GONE);
            return;
        }
        showing = true;
        banner.setText(line);
        // The previous fade left alpha at 0.
        banner.setAlpha(1f);
        banner.setVisibility(View.VISIBLE);
        banner.postDelayed(next, SHOW_MILLIS);
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
        if (!showing) showNext();
    }

    @Override
    public void clear() {
        queue.clear();
        // Drops the pending fade so a cleared line doesn't trigger showNext.
        banner.removeCallbacks(next);
        showing = false;
        banner.setVisibility(View.GONE);
    }
}
