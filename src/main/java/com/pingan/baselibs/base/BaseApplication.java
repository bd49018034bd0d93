package com.pingan.baselibs.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import AppContext.AppContextHolder;
import stack.ActivityStack;
import lifecycle.AppVisibilityListener;

/**
 * Application base: holds the instance, watches the activities' lifecycle and starts the SDKs
 * once the user has agreed (init / initComponents).
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static BaseApplication instance;
    private static final ActivityWatcher activityWatcher = new ActivityWatcher();

    public static BaseApplication getInstance() {
        return instance;
    }

    public static ActivityWatcher getActivityWatcher() {
        return activityWatcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.init(this);
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Called once the user has accepted the agreement (from the splash screen).
     */
    public void init() {
        initSdk();
    }

    /**
     * Called once the user has accepted the agreement (from the login screen).
     */
    public void initComponents() {
        initSdk();
    }

    /**
     * SDKs that may only start after the agreement; subclasses add theirs.
     */
    public void initSdk() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.getInstance().push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityWatcher.onStarted();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityWatcher.onStopped();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().remove(activity);
    }

    /**
     * Counts started activities; when the count drops to 0 the app went to the background, when it
     * leaves 0 it came back. Registered listeners are told both.
     */
    public static class ActivityWatcher {
        private final List<AppVisibilityListener> listeners = new ArrayList<>();
        private int startedCount;

        public void register(AppVisibilityListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void unregister(AppVisibilityListener listener) {
            listeners.remove(listener);
        }

        void onStarted() {
            startedCount++;
            if (startedCount == 1) {
                for (AppVisibilityListener listener : new ArrayList<>(listeners)) {
                    listener.toForeground();
                }
            }
        }

        void onStopped() {
            if (startedCount > 0) {
                startedCount--;
            }
            if (startedCount == 0) {
                for (AppVisibilityListener listener : new ArrayList<>(listeners)) {
                    listener.toBackground();
                }
            }
        }
    }
}
