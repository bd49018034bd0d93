package com.dalretec.rabbitapp.agroom.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.pingan.baselibs.base.BaseFrameView;

import utils.AnimUtils;

/**
 * Passes a finished dice animation on to its callback as a LiveDiceMsg.
 */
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

    /**
     * The result is forwarded only when both a callback and a dice message are set. Otherwise it
     * is dropped.
     */
    @Override
    public void onDiceResult() {
        if(callback!=null && diceMsg!=null){
            callback.onDiceMessage(diceMsg);
        }
    }

    /**
     * Replaces any earlier callback. Passing null stops forwarding.
     */
    public void setDiceAnimCallBack(DiceAnimCallback  callback){
      this.callback = callback;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public interface DiceAnimCallback {
        void onDiceMessage(LiveDiceMsg msg);
    }
}
