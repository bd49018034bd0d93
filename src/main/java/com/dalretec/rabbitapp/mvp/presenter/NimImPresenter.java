/*
 * Builds two NIM observers that forward incoming IM message lists and custom notifications to a
 * MsgHistoryView. The constructor creates them right after super, so both fields are set once an
 * instance exists. This class only creates them and does not register them with the SDK.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import base.NimBasePresenter;
import rabbit.ui.callback.MsgHistoryView;

public class NimImPresenter<T extends MsgHistoryView> extends NimBasePresenter<T>{

    public NimImPresenter(T view) {
        super(view);
        initObservers();
    }


    /**
     * ******************************************** 处理各种通知 消息监听 ********************************************
     */

    public Observer<List<IMMessage>> messageObserver;
    public Observer<CustomNotification> notificationObserver;

    public final void initObservers() {
        notificationObserver = new Observer<CustomNotification>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onEvent(CustomNotification customNotification) {
                // Null notifications, empty content and content that CustomMsgParser returns null
                // for are all dropped without reaching the view.
                if (customNotification == null) {
                    return;
                }
                // 处理自定义通知消息
                String content = customNotification.getContent();
                if (!TextUtils.isEmpty(content)){
                    BaseCustomMsg customMsg = CustomMsgParser.parseMsg(content);
                    if (customMsg == null) return;
                    mView.onHistoryCustomMsg(customMsg);
                }
            }
        };

        messageObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> imMessages) {
                // The list is forwarded as received, with no null or empty check.
                mView.onHistoryMessages(imMessages);
            }
        };
    }
}
