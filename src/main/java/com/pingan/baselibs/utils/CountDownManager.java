package com.pingan.baselibs.utils;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared gift-combo countdown: start() (re)starts it, each listener gets the milliseconds
 * left once a second, then the finish; cancel() stops it early and tells them so.
 */
public class CountDownManager {
    private static CountDownManager instance;

    private final long millisInFuture;
    private final List<CountDownListener> listeners = new ArrayList<>();
    private CountDownTimer timer;

    protected CountDownManager(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public static synchronized CountDownManager getInstance() {
        if (instance == null) {
            instance = new CountDownManager(5000);
        }
        return instance;
    }

    public void addListener(CountDownListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CountDownListener listener) {
        listeners.remove(listener);
    }

    protected void clearListeners() {
        listeners.clear();
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                for (CountDownListener listener : new ArrayList<>(listeners)) {
                    listener.onCountDownTicks(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                for (CountDownListener listener : new ArrayList<>(listeners)) {
                    listener.onCountDownFinish();
                }
            }
        }.start();
    }

    public void cancel() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        for (CountDownListener listener : new ArrayList<>(listeners)) {
            listener.onCountDownStop();
        }
    }

    public interface CountDownListener {
        void onCountDownTicks(long millisUntilFinished);

        void onCountDownFinish();

        void onCountDownStop();
    }
}
