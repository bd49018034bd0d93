/*
 * Runs the bottom input bar of a club live room. It switches between an option row and a text row
 * as the keyboard shows or hides, and it passes sends, mic, camera and link toggles, dice and gift
 * taps to a host InputCallback. A wrapping TextWatcher replaces emoticons, trims the text to a
 * size limit and forwards events to an optional outside watcher. The barrage flag sets the message
 * type, the hint and the icon. setInputCallBack must come before any click or keyboard event,
 * because inputCallback is used without a null check, and the red packet button does nothing until
 * setRedPacketConfig or setClubInfo has run.
 */
package com.dalretec.rabbitapp.module.club;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.luck.picture.lib.utils.DoubleUtils;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.activity.SendRedPacketDialog;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.RedPacketInfo;

import lib.base.common.util.KeyboardWatcher;
import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.dalretec.modellib.data.model.club.ClubRoomUser;

public class ClubInputPanel extends BaseFrameView implements KeyboardWatcher.OnKeyboardChangeListener, AitTextChangeListener {

    /**
     * Visible only while the text holds something other than blanks; updateSendButton keeps this
     * in step.
     */
    @BindView(R.id.btn_send)
    View sendMessageButtonInInputBar;

    /**
     * Receives every user action from this panel; it is not checked for null before use.
     */
    InputCallback inputCallback;
    @BindView(R.id.et_message)
    EditText messageEditText;
    @BindView(R.id.ll_bottom_option)
    LinearLayout llOption;
    @BindView(R.id.ll_input)
    LinearLayout llInputView;

    @BindView(R.id.iv_barrage_switch)
    ImageView barrageSwitch;
    @BindView(R.id.tv_link_apply)
    TextView tv_link_apply;
    @BindView(R.id.iv_redpacket)
    ImageView iv_redpacket;
    @BindView(R.id.iv_dice)
    ImageView iv_dice;
    @BindView(R.id.iv_mic_toggle)
    ImageView iv_mic_toggle;
    @BindView(R.id.iv_audio_link_toggle)
    ImageView iv_audio_link_toggle;
    @BindView(R.id.iv_gift)
    ImageView iv_gift;


    /**
     * Optional outside watcher; it gets each event after the panel's own handling, so
     * afterTextChanged sees the trimmed text.
     */
    private TextWatcher textWatcher;
    /**
     * Also chooses the type passed to sendMessage2: 1 while on, 0 while off.
     */
    private boolean barrageEnabled = false;
    /**
     * Follows the KeyboardWatcher events; onTextAdd and handleBackKey read it.
     */
    private boolean keyboardShown = false;
    private boolean linkApplyVisible;
    /**
     * While null, the red packet button returns at once; its roomId is also the team id used for
     * the saved red packet message.
     */
    private ClubRoomUser redPacketConfig;
    private String videoToggle;
    private String connectType;

    @BindView(R.id.iv_camera_toggle)
    ImageView iv_camera_toggle;

    public ClubInputPanel(@NonNull Context context) {
        super(context);
    }

    public ClubInputPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubInputPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLinkApplySelected(boolean selected) {
        this.tv_link_apply.setSelected(selected);
    }

    public void setAudioToggle(String audioToggleStr) {
        // "0", null and an empty string all mean off. "1" shows the active mic icon, and any other
        // value, such as "2", shows the inactive one.
        if ("0".equals(audioToggleStr) || TextUtils.isEmpty(audioToggleStr)) {
            iv_mic_toggle.setVisibility(View.GONE);
            this.iv_audio_link_toggle.setSelected(false);
        } else {
            this.iv_audio_link_toggle.setSelected(true);
            iv_mic_toggle.setImageResource("1".equals(audioToggleStr) ? R.drawable.ic_live_audio_link_p : R.drawable.ic_live_audio_link_n);
            iv_mic_toggle.setVisibility(View.VISIBLE);
        }
        // The text label under the mic icon always copies the icon's visibility.
        findViewById(R.id.tv_mic_toggle).setVisibility(iv_mic_toggle.getVisibility());
    }

    public void setVideoToggle(String videoToggleStr) {
        this.videoToggle = videoToggleStr;
        // Same rule as audio: "1" shows the camera-off icon, another non-empty value other than
        // "0" shows the link icon, and "0" or empty hides it.
        if (!"0".equals(videoToggleStr) && !TextUtils.isEmpty(videoToggleStr)) {
            iv_camera_toggle.setImageResource("1".equals(videoToggleStr) ? R.drawable.ic_live_camera_off : R.drawable.ic_live_link_n);
            iv_camera_toggle.setVisibility(View.VISIBLE);
        } else {
            iv_camera_toggle.setVisibility(View.GONE);
        }
        findViewById(R.id.tv_camera_toggle).setVisibility(iv_camera_toggle.getVisibility());
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public void setToggleStates(String audioToggleStr, String videoToggleStr) {
        setVideoToggle(videoToggleStr);
        setAudioToggle(audioToggleStr);
    }

    public String getVideoToggle() {
        return videoToggle;
    }

    public void setAudioLinkSelected(boolean selected) {
        this.iv_audio_link_toggle.setSelected(selected);
    }

    public void setAudioLinkToggleVisible(boolean visible) {
        this.iv_audio_link_toggle.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The label under the audio link icon follows the icon's visibility.
        findViewById(R.id.tv_audio_link_toggle).setVisibility(iv_audio_link_toggle.getVisibility());
    }


    @Override
    public int getViewId() {
        return R.layout.view_club_av_input;
    }

    @Override
    public void init() {
        super.init();
        // Multi-line text, so long messages wrap instead of scrolling sideways.
        messageEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageEditText.addTextChangedListener(new TextWatcher() {
            // Range of the latest change, saved in onTextChanged so that afterTextChanged replaces
            // emoticons only in the new text.
            private int start;
            private int count;

            @Override
            public void afterTextChanged(Editable editable) {
                updateSendButton(messageEditText);
                MoonUtil.replaceEmoticons(getContext(), editable, start, count);
                int editEnd = messageEditText.getSelectionEnd();
                // The watcher is removed while deleting; otherwise each delete would call
                // afterTextChanged again from inside itself.
                messageEditText.removeTextChangedListener(this);
                // drop characters before the cursor until the text is within 5000 chars
                while (StringUtil.counterChars(editable.toString()) > 5000
                        && editEnd > 0) {
                    editable.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                // Puts the cursor back where the trimming stopped.
                messageEditText.setSelection(editEnd);
                messageEditText.addTextChangedListener(this);

                if (textWatcher != null) {
                    textWatcher.afterTextChanged(editable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;

                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }
        });
        // The context must be an Activity, or this cast throws.
        KeyboardWatcher.addKeyboardListener((Activity) getContext(), this);
    }

    @OnClick({R.id.iv_redpacket, R.id.btn_send, R.id.iv_edit_hint, R.id.iv_barrage_switch, R.id.tv_link_apply, R.id.iv_mic_toggle, R.id.iv_dice, R.id.iv_gift, R.id.iv_camera_toggle, R.id.iv_audio_link_toggle})
    public void click(View v) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_send: {
                String text = messageEditText.getText().toString();
                // Whitespace-only text is neither sent nor cleared; other text is sent untrimmed
                // and then the field is emptied.
                if (TextUtils.isEmpty(text.trim())) return;
                inputCallback.sendMessage2(text, barrageEnabled ? 1 : 0);
                messageEditText.setText("");
            }
            break;
            case R.id.iv_edit_hint:
                showKeyboardInput();
                break;
            case R.id.tv_link_apply:
                inputCallback.applyLink();
                // The apply button is unselected after each tap; the host can select it again
                // through setLinkApplySelected.
                setLinkApplySelected(false);
                break;
            case R.id.iv_camera_toggle:
                // The camera toggle works only while connectType is exactly "audio_vedio"; other
                // types ignore the tap.
                if ("audio_vedio".equals(connectType)) {
                    inputCallback.toggleCamera();
                }
                break;
            case R.id.iv_mic_toggle:
                // The mic toggle needs a known connect type; with none set, the tap does nothing.
                if (!TextUtils.isEmpty(connectType)) {
                    inputCallback.toggleMic(connectType);
                }
                break;
            case R.id.iv_audio_link_toggle:
                // An empty type defaults to "vip_audio" and is stored, so later mic taps pass that
                // type too.
                if (TextUtils.isEmpty(connectType)) connectType = "vip_audio";
                inputCallback.toggleAudioLink(connectType);
                break;
            case R.id.iv_barrage_switch:
                setBarrageEnabled(!barrageEnabled);
                break;
            case R.id.iv_redpacket:
                showRedPacketDialog(redPacketConfig);
                break;
            case R.id.iv_dice:
                // The dice stays dimmed and unclickable until the host calls enableDice; the roll
                // goes out as type 3 with empty text.
                iv_dice.setClickable(false);
                iv_dice.setAlpha(0.5f);
                inputCallback.sendMessage2("", 3);
                break;
            case R.id.iv_gift:
                // The gift tap passes no chosen user, and the host decides the receiver.
                inputCallback.onUserSelected(null);
                break;
        }
    }

    public void enableDice() {
        iv_dice.setClickable(true);
        iv_dice.setAlpha(1f);
    }

    @Override
    public void onKeyboardShow(int keyboardHeight) {
        keyboardShown = true;
        // The bottom margin equals the keyboard height, so the text row sits just above the
        // keyboard; the parent's layout params must be FrameLayout ones or the cast throws.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llInputView.getLayoutParams();
        params.setMargins(0, 0, 0, keyboardHeight);
        llInputView.setLayoutParams(params);
        inputCallback.onKeyboardShown(keyboardHeight);
    }

    public void showKeyboardInput() {
        // After 200 ms the text row replaces the option row, takes focus and then asks for the
        // soft keyboard.
        messageEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                messageEditText.requestFocus();
                llInputView.setVisibility(View.VISIBLE);
                llOption.setVisibility(View.GONE);
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(messageEditText, 0);
            }
        }, 200);
    }

    @Override
    public void onKeyboardHide(int keyboardHeight) {
        // Hiding the keyboard always brings back the option row and hides the text row.
        keyboardShown = false;
        llInputView.setVisibility(View.GONE);
        llOption.setVisibility(View.VISIBLE);
        inputCallback.onKeyboardHidden(keyboardHeight);
    }

    public void setInputCallBack(InputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        // Text added from outside, such as an @ mention, opens the keyboard first if it is hidden.
        if (!keyboardShown) {
            showKeyboardInput();
        }
        messageEditText.getEditableText().insert(start, content);
        updateSendButton(messageEditText);
    }

    @Override
    public void onTextDelete(int start, int length) {
        // 删除对应位置的字
        messageEditText.getEditableText().replace(start, start + length - 1, "");
        // Keeps the send button in step after the deletion.
        updateSendButton(messageEditText);
    }

    public void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
    }

    /**
     * Implemented by the host, which does the sending, toggling and layout work in answer to this
     * panel's events.
     */
    public interface InputCallback {
        /**
         * Types used here: 0 for plain chat, 1 for barrage, 3 for a dice roll with empty text.
         */
        void sendMessage2(String str, int type);
        void onUserSelected(MsgUserInfo accidList);
        void toggleMic(String connectType);
        void toggleCamera();
        void applyLink();
        void toggleAudioLink(String connectType);
        void onKeyboardHidden(int keyboardHeight);
        void onKeyboardShown(int keyboardHeight);
        void onInputDismissed();
    }

    public void applyRedPacketHint(ClubRoomUser configInfo) {
        // The barrage hint wins while barrage is on; setBarrageEnabled later overwrites this hint
        // with its own fixed text.
        String hintText = configInfo.inputHint;
        if (barrageEnabled) {
            hintText = configInfo.barrageHint;
        }
        messageEditText.setHint(hintText);
    }

    /**
     * The public room's club: red packets go to its team (the room id), and its chat settings
     * apply at once.
     */
    public void setClubInfo(ClubInitInfo info, boolean linkApplyVisible) {
        // Only the room and team ids are set, so the red packet dialog receives no coin, count or
        // content tips from this config.
        ClubRoomUser config = new ClubRoomUser();
        config.roomId = info.roomId;
        config.teamId = info.roomId;
        setRedPacketConfig(config, linkApplyVisible);
        updateChatSettings(info);
    }

    /** The server's chat settings: chat_screen 1 turns the barrage switch on, as a tap on it would. */
    public void updateChatSettings(ClubInitInfo info) {
        // Any value other than 1 turns barrage off, including a missing value read as 0.
        setBarrageEnabled(info.chat_screen == 1);
    }

    private void setBarrageEnabled(boolean enabled) {
        barrageEnabled = enabled;
        // The hint and the icon are changed together so that both always match the flag.
        messageEditText.setHint(barrageEnabled ?
                "直播间弹幕 2金币/条" : "和大家说点什么吧");
        barrageSwitch.setImageResource(barrageEnabled ?
                R.drawable.ic_live_barrage_p : R.drawable.ic_live_barrage_n);
    }

    /** Back closes the keyboard first; returns true when it did. */
    public boolean handleBackKey() {
        if (!keyboardShown) {
            return false;
        }
        // keyboardShown goes false only when KeyboardWatcher reports the hide through
        // onKeyboardHide, not here.
        hideSoftInput();
        return true;
    }

    public void onDestroy() {
        hideSoftInput();
    }

    public void setRedPacketConfig(ClubRoomUser redPacketConfig, boolean linkApplyVisible) {
        this.redPacketConfig = redPacketConfig;
        this.linkApplyVisible = linkApplyVisible;
        // The view may not be bound yet; in that case only the flag is stored.
        if (tv_link_apply != null) {
            tv_link_apply.setVisibility(this.linkApplyVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Turns a red packet result into a custom team message stored on the device, not sent by this
     * code.
     */
    final BaseDialogFragment.ResultListener redPacketResultListener = new BaseDialogFragment.ResultListener() {
        @Override
        public void onDialogResult(int requestCode, Intent data) {
            // A null result, as from a closed dialog, adds nothing.
            if (data != null) {
                RedPacketInfo info = ((RedPacketInfo) data.getSerializableExtra("data"));
                CustomMessageConfig config = new CustomMessageConfig();
                RedPacketMsg src = new RedPacketMsg();
                src.redpacketId = info.redpacket.redpacketId;
                src.description = info.redpacket.description;
                src.avatar = info.redpacket.avatar;
                src.money = info.redpacket.money;
                src.nickname = info.redpacket.nickname;
                config.enableUnreadCount = false;
                // The room id is the team session id, and enableUnreadCount is false so the
                // message does not raise the unread count.
                IMMessage message = MessageBuilder.createCustomMessage(redPacketConfig.roomId, SessionTypeEnum.Team, null, src, config);
                message.setStatus(MsgStatusEnum.success);
                // Marked as succeeded and saved with notify set to true, so the SDK tells its
                // observers and the chat view can show the red packet.
                NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
            }
        }
    };

    private void showRedPacketDialog(ClubRoomUser configInfo) {
        // No config means the red packet button does nothing.
        if (redPacketConfig == null) {
            return;
        }
        Bundle args = null;
        if (configInfo != null) {
            args = new Bundle();
            args.putString("roomId", configInfo.roomId);
            args.putString("coin_tip", configInfo.coinTip);
            args.putString("num_tip", configInfo.numTip);
            args.putString("content_tip", configInfo.contentTip);
            args.putString("content_tip", configInfo.contentTip);
            args.putString("redpack_num_double", configInfo.redpackNumDouble);
            args.putString("redpack_num_describe", configInfo.redpackNumDescribe);
            args.putString("redpack_num_default_describe", configInfo.redpackNumDefaultDescribe);
        }
        // The context must be a FragmentActivity for the dialog to be shown.
        SendRedPacketDialog.start((FragmentActivity) getContext(), args, redPacketResultListener);
    }

    private void updateSendButton(EditText editText) {
        // Blanks are removed before the check, so text made only of spaces keeps the send button
        // hidden.
        if (!TextUtils.isEmpty(StringUtil.removeBlanks(editText.getText().toString()))) {
            sendMessageButtonInInputBar.setVisibility(View.VISIBLE);
        } else {
            sendMessageButtonInInputBar.setVisibility(View.GONE);
        }
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }
}
