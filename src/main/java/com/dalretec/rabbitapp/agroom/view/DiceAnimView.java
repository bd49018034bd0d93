/*
 * Shows a dice roll for a LiveDiceMsg. startDice draws the matching Unicode die face in a TextView
 * and spins it. When the spin ends, onDiceResult hands the stored message to the registered
 * DiceAnimCallback. The caller sets the callback, and optionally a text size, before rolling.
 */
package com.dalretec.rabbitapp.agroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.pingan.baselibs.base.BaseFrameView;

import utils.AnimUtils;

public class DiceAnimView extends BaseFrameView implements AnimUtils.DiceResultListener{

    private int size;
    private  DiceAnimCallback callback;
    private LiveDiceMsg  diceMsg;

    public DiceAnimView(@NonNull Context context) {
        super(context);
    }

    public DiceAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DiceAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void init() {
          super.init();
    }

    @Override
    public void onDiceResult() {
        if(callback!=null && diceMsg!=null){
            callback.onDiceMessage(diceMsg);
        }
    }

    public void setDiceAnimCallBack(DiceAnimCallback  callback){
      this.callback = callback;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Rolls the dice: it spins for 800 ms, then shows the message's point (1 to 6) as a dice face
     * and reports the result.
     */
    public void startDice(LiveDiceMsg msg) {
        diceMsg = msg;
        // Drops the previous face so that repeated rolls show a single die.
        removeAllViews();
        final TextView face = new TextView(getContext());
        face.setGravity(Gravity.CENTER);
        // Size is in pixels; 0 or a negative value falls back to 48 px.
        face.setTextSize(TypedValue.COMPLEX_UNIT_PX, size > 0 ? size : 48);
        // Points are clamped to 1..6 and added as an offset to U+2680, the die-face-one character.
        // For example, dicePoint 4 gives 0x2683 (face four), 0 gives face one and 9 gives face
        // six.
        face.setText(String.valueOf((char) (0x2680 + Math.max(0, Math.min(5, msg.dicePoint - 1)))));
        addView(face, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        face.animate().rotationBy(720).setDuration(800).withEndAction(new Runnable() {
            @Override
            public void run() {
                onDiceResult();
            }
        }).start();
    }

    public interface DiceAnimCallback {
        void onDiceMessage(LiveDiceMsg msg);
    }
}
