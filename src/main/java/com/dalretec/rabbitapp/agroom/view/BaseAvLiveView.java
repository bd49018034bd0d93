/*
 * Base for live-room views that get IM history through NimImPresenter and pass on only the
 * messages of the room's team chat. Subclasses override onRoomMessage to react to each matching
 * message. No message can match until liveInfo is set. init() reads an optional shot interval from
 * initConfig and then creates the presenter.
 */
package com.dalretec.rabbitapp.agroom.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Config_Pron;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.rabbitapp.mvp.presenter.NimImPresenter;

import java.util.List;

import rabbit.ui.callback.MsgHistoryView;

public abstract class BaseAvLiveView extends BaseFrameView implements MsgHistoryView {

    protected NimImPresenter<MsgHistoryView> presenter;
    protected boolean pending = false;
    protected LiveCommonInfo liveInfo;
    protected InitConfig initConfig;
    /**
     * This default is kept whenever the config lacks the value or holds 0.
     */
    protected int shotInterval = 30;

    public BaseAvLiveView(@NonNull Context context) {
        super(context);
    }

    public BaseAvLiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAvLiveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onHistoryCustomMsg(BaseCustomMsg baseCustomMsg) {

    }

    @Override
    public void onHistoryMessages(List<IMMessage> imMessages) {
        // A null or empty list is ignored, and each message is checked on its own, so history from
        // mixed sessions gets filtered.
        if (imMessages != null && !imMessages.isEmpty()) {
            for (IMMessage message : imMessages) {
                if (isRoomMessage(message)) {
                    onRoomMessage(message);
                }
            }
        }
    }

    protected void onRoomMessage(IMMessage message) {

    }

    /**
     * True only for a Team message whose session id equals liveInfo.msgroomId. P2P messages, and
     * any message that arrives before liveInfo is set, are rejected.
     */
    protected boolean isRoomMessage(IMMessage message) {
        return liveInfo != null && message != null && message.getSessionType() == SessionTypeEnum.Team && message.getSessionId() != null &&
                message.getSessionId().equals(liveInfo.msgroomId);
    }

    protected Activity getActivity() {
        // Requires the view's context to be the Activity itself; any other context type makes this
        // cast throw.
        return (Activity) getContext();
    }

    @Override
    public void init() {
        super.init();
        if(initConfig!=null && initConfig.realmGet$config()!=null){
            InitConfig_Config_Pron pron = initConfig.realmGet$config().realmGet$pron();
            if(pron!=null && pron.realmGet$shotinterval()!=0){
                shotInterval = pron.realmGet$shotinterval();
            }
        }
        presenter = new NimImPresenter<>(this);
    }
}
