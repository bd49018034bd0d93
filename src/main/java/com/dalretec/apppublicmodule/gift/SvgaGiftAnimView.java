/*
 * Shows queued gifts one at a time, each for SHOW_MILLIS. play appends a gift and starts playNext
 * only when nothing is showing. playNext loads the head gift's src picture into the full-size
 * ImageView and posts next, which clears playing and moves on. The queue, the playing flag and the
 * posted Runnable are shared state that these steps keep in step, and clear resets all three.
 */
package com.dalretec.apppublicmodule.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.pingan.baselibs.utils.image.ImageLoader;

import java.util.LinkedList;

/**
 * Plays the big gifts (those with a special animation) one after another over the room; each shows
 * its gift picture for a few seconds.
 */
public class SvgaGiftAnimView extends FrameLayout {

    private static final long SHOW_MILLIS = 3000;

    private final LinkedList<GiftInfo> queue = new LinkedList<>();
    private final ImageView giftView;
    private boolean playing;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Cleared before playNext so that an empty queue hides the view and a later play can
            // start again.
            playing = false;
            playNext();
        }
    };

    public SvgaGiftAnimView(Context context) {
        this(context, null);
    }

    public SvgaGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        giftView = new ImageView(context);
        addView(giftView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    public void play(GiftInfo info) {
        // Entries without a gift are dropped here because playNext reads info.gift.src.
        if (info == null || info.gift == null) return;
        queue.add(info);
        if (!playing) playNext();
    }

    private void playNext() {
        GiftInfo info = queue.poll();
        if (info == null) {
            setVisibility(GONE);
            return;
        }
        playing = true;
        setVisibility(View.VISIBLE);
        ImageLoader.load(info.gift.src, giftView);
        postDelayed(next, SHOW_MILLIS);
    }

    public void clear() {
        queue.clear();
        // Without removing next, a pending run would restart playback after clear.
        removeCallbacks(next);
        playing = false;
        setVisibility(GONE);
    }
}
