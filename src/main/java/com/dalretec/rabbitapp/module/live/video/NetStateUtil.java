/*
 * Passes connectivity-change broadcasts on to one listener, reporting the network type that
 * NetworkUtil reads from the context. A single static receiver is shared: register creates it on
 * first use, sets its listener and registers it for CONNECTIVITY_ACTION. unregister clears the
 * listener, unregisters the receiver and drops it, so the next register starts with a fresh one.
 * Calls need to come in pairs on the same context, with register first.
 */
package com.dalretec.rabbitapp.module.live.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.client.core.module.live.util.NetworkUtil;

/**
 * <p>描述：监听网络状态的工具类</p>
 */
public class NetStateUtil {

    /**
     * Shared by all callers, so a second register replaces the previous listener on the same
     * receiver.
     */
    public static NetStateBroadcastReceiver receiver;

    /**
     * 注册广播接收器
     *
     * @param context  上下文
     * @param listener 监听器
     */
    public static void register(Context context, NetStateListener listener) {
        if (receiver == null) {
            receiver = new NetStateBroadcastReceiver();
        }
        receiver.setListener(listener);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    public static void unregister(Context context) {
        // The listener is cleared first; onReceive checks it for null, so from here on no
        // broadcast reaches the old listener.
        receiver.clearListener();
        context.unregisterReceiver(receiver);
        receiver = null;
    }


    /**
     * 广播接收器
     */
    public static class NetStateBroadcastReceiver extends BroadcastReceiver {
        public NetStateListener listener;

        public void setListener(NetStateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Only the connectivity action is handled; any other action is ignored.
            if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {
                int netState = NetworkUtil.getNetworkType(context);
                if (listener != null) {
                    listener.onNetStateChanged(netState);
                }
            }
        }

        public void clearListener() {
            this.listener = null;
        }
    }

    /**
     * 监听网络变化接口
     */
    public interface NetStateListener {
        void onNetStateChanged(int netState);
    }
}
