/*
 * Queues entry lines and plays them one at a time. joinNewUser adds a line and starts playNext if
 * nothing is playing. playNext slides the view in over 300ms, waits 1500ms, slides it out over
 * 300ms and then calls itself for the next line. Each line takes 2100ms, so three queued lines
 * take about 6.3s. When the queue is empty the view is hidden and playing is cleared.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;

import java.util.LinkedList;

/**
 * Announces who enters a room: each entry slides in from the left, stays SHOW_MILLIS and slides
 * out; entries that arrive meanwhile wait their turn.
 */
public class JoinRoomAnimView extends AppCompatTextView {

    /** Scene 1 is a live room; others are chat rooms. */
    public static final int SCENE_LIVE = 1;
    private static final long SLIDE_MILLIS = 300;
    private static final long SHOW_MILLIS = 1500;

    /**
     * First in, first out: lines play in the order users joined.
     */
    private final LinkedList<String> pending = new LinkedList<>();
    /**
     * True from the first poll until the queue runs dry; it keeps a second animation chain from
     * starting.
     */
    private boolean playing;

    public JoinRoomAnimView(Context context) {
        super(context);
    }

    public JoinRoomAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void joinNewUser(TeamJoinMsg msg, int scene) {
        String nickname = msg.userinfo != null ? msg.userinfo.nickname : null;
        // A join with no nickname is dropped and nothing is queued.
        if (TextUtils.isEmpty(nickname)) return;
        pending.add(String.format(scene == SCENE_LIVE ? "%s 进入了直播间" : "%s 进入了房间", nickname));
        if (!playing) {
            playNext();
        }
    }

    private void playNext() {
        String line = pending.poll();
        if (line == null) {
            playing = false;
            setVisibility(GONE);
            return;
        }
        playing = true;
        setText(line);
        setVisibility(VISIBLE);
        // Starts a full screen width off to the left, so the slide-in begins out of sight.
        setTranslationX(-getResources().getDisplayMetrics().widthPixels);
        animate().translationX(0).setDuration(SLIDE_MILLIS).withEndAction(new Runnable() {
            @Override
            public void run() {
                animate().translationX(-getResources().getDisplayMetrics().widthPixels).setDuration(SLIDE_MILLIS)
                        .setStartDelay(SHOW_MILLIS).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // ViewPropertyAnimator keeps its start delay for later animations;
                                // without this reset the next slide-in would also wait 1500ms.
                                animate().setStartDelay(0);
                                playNext();
                            }
                        }).start();
            }
        }).start();
    }
}
