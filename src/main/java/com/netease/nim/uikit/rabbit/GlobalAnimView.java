/*
 * Shows short-lived one-line notices over a screen for gifts, gift prizes, barrages, server
 * warnings and room entries. Each public entry point turns its message into text and a colour,
 * then hands it to showLine with a vertical gravity (top, centre or bottom). showLine stacks the
 * new line under the lines already placed at the same gravity, and removes it after SHOW_MILLIS.
 * The destroyed flag is shared by all entry points: after destroy no line is added until
 * initShellAnim runs again.
 */
package com.netease.nim.uikit.rabbit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalretec.modellib.data.model.BarrageInfo;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;

/**
 * The layer over a room or call screen where gift, barrage and entrance animations play. Each
 * event shows as one line that stays a few seconds and is then removed.
 */
public class GlobalAnimView extends FrameLayout {

    /**
     * Time in milliseconds a line stays before its posted removal runs.
     */
    private static final long SHOW_MILLIS = 3000;
    /**
     * Height in dp of one stacking slot; each earlier line at the same gravity pushes a new line
     * one slot further from its edge.
     */
    private static final int LINE_DP = 36;

    /**
     * Set by destroy and cleared by initShellAnim; while true, showLine returns before adding
     * anything.
     */
    private boolean destroyed;

    public GlobalAnimView(Context context) {
        super(context);
    }

    public GlobalAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gets the layer ready for a new room: what is left from before is cleared.
     */
    public void initShellAnim() {
        // Reopens the layer after destroy, so events of the new room can show again.
        destroyed = false;
        removeAllViews();
    }

    /**
     * A gift sent in the room or call.
     */
    public void showGiftAnim(BaseCustomMsg giftMsg) {
        if (giftMsg == null) {
            return;
        }
        String digest = giftMsg.getDigest();
        // A gift message with an empty digest still shows, with a fixed gift label as its text.
        showLine(TextUtils.isEmpty(digest) ? "[礼物]" : digest, Color.parseColor("#FFD54F"), Gravity.CENTER_VERTICAL);
    }

    public void addBarrageAnim(BarrageInfo barrage) {
        if (barrage == null) {
            return;
        }
        showLine(barrage.nickname + "：" + barrage.content, Color.WHITE, Gravity.TOP);
    }

    public void addGiftPrizeAnim(GiftPrizeMsg prizeMsg) {
        if (prizeMsg == null) {
            return;
        }
        String text = !TextUtils.isEmpty(prizeMsg.msg) ? prizeMsg.msg
                : prizeMsg.nickname + " 送出 " + prizeMsg.gift_name + " 中了" + prizeMsg.multiple + "倍";
        showLine(text, Color.parseColor("#FF8A65"), Gravity.TOP);
    }

    /**
     * A warning from the server to this room.
     */
    public void addWarnMsg(BaseCustomMsg warnMsg) {
        if (warnMsg == null) {
            return;
        }
        String digest = warnMsg.getDigest();
        // A warning with an empty digest shows nothing, unlike a gift.
        if (!TextUtils.isEmpty(digest)) {
            showLine(digest, Color.parseColor("#FF5252"), Gravity.CENTER_VERTICAL);
        }
    }

    public void joinRoomAnim(TeamJoinMsg joinMsg) {
        // An entry with no userinfo is dropped, since the nickname comes from it.
        if (joinMsg == null || joinMsg.userinfo == null) {
            return;
        }
        showLine(joinMsg.userinfo.nickname + " 进入了房间", Color.parseColor("#80DEEA"), Gravity.BOTTOM);
    }

    private void showLine(CharSequence text, int color, int gravity) {
        if (destroyed) {
            return;
        }
        final TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextColor(color);
        line.setSingleLine(true);
        line.setBackgroundColor(0x66000000);
        int pad = dp(8);
        line.setPadding(pad, pad / 2, pad, pad / 2);
        // START is OR-ed into every gravity, so the stacking check below compares full values such
        // as TOP|START.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity | Gravity.START);
        // Lines of the same place stack instead of covering each other.
        int stacked = 0;
        // Counts only lines still attached; lines whose removal has already run no longer take a
        // slot.
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams other = (LayoutParams) getChildAt(i).getLayoutParams();
            if (other.gravity == params.gravity) {
                stacked++;
            }
        }
        // Top and centre lines grow downward through topMargin, bottom lines grow upward through
        // bottomMargin. Example: two TOP lines showing at density 2 gives topMargin 2 × 72 = 144
        // px. Margins are set once here, so a line keeps its slot until it is removed.
        params.topMargin = (gravity == Gravity.BOTTOM ? 0 : stacked * dp(LINE_DP));
        params.bottomMargin = (gravity == Gravity.BOTTOM ? stacked * dp(LINE_DP) : 0);
        addView(line, params);
        // The runnable holds this exact TextView, so each removal takes only its own line.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                removeView(line);
            }
        }, SHOW_MILLIS);
    }

    /**
     * Converts dp to pixels, truncating the fraction: 36 dp at density 2.625 is 94.5, giving 94.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the flag before clearing, so nothing can be added after the views are removed.
     */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
