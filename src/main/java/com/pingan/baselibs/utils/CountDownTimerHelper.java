package com.pingan.baselibs.utils;

/**
 * A second countdown, separate from the gift combo, with a single listener: the video-link
 * preview in a live room.
 */
public class CountDownTimerHelper extends CountDownManager {
    private static CountDownTimerHelper instance;

    private CountDownTimerHelper() {
        super(15000);
    }

    public static synchronized CountDownTimerHelper getInstance() {
        if (instance == null) {
            instance = new CountDownTimerHelper();
        }
        return instance;
    }

    public void setListener(OnCountDownListener listener) {
        clearListeners();
        addListener(listener);
    }

    public interface OnCountDownListener extends CountDownListener {
    }
}
