/*
 * Drives the screen shown before an audio or video call connects. setData fills in the peer's
 * avatar, name, level and tag icons, fee text, the answer icon, the pre-call video and mute
 * toggles, the rotating wait tips and a wave animation, all from an AvCallConfig. onClick handles
 * the refuse and receive buttons; receive first requests runtime permissions and only then calls
 * acceptInvite, which rejects offline answers and repeated accepts through avCallConfig.callState.
 * destroyView stops the pending tip runnable and the wave animation. callback, avCallConfig and
 * isIncomingCall come from BaseAvPreView.
 */
package com.netease.nim.rabbit.view;

import AppContext.AppContextHolder;

import ImageLoaders.ImageLoader;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.widgets.WaveLineHelper;
import com.netease.nim.demo.avchat.widgets.WaveLineView;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.data.model.IconInfo;

import java.util.List;

import utils.FastClickGuard;
import utils.NetworkUtils;
import utils.ToastUtils2;
import utils.PermissionUtil;

public class AvCallPreView extends BaseAvPreView {

	@BindView(R.id.avchat_video_head)
	public HeadImageView avchatVideoHead;

	@BindView(R.id.avchat_video_nickname)
	public TextView avchatVideoNickname;

	@BindView(R.id.tv_tuhao)
	public TextView tvTuhao;

	@BindView(R.id.avchat_notify)
	public TextView avchatNotify;

	@BindView(R.id.waveLine)
	public WaveLineView waveLine;

	@BindView(R.id.tv_income_tips)
	public TextView tvIncomeTips;

	@BindView(R.id.refuse)
	public TextView refuse;

	@BindView(R.id.receive)
	public TextView receive;

	@BindView(R.id.rl_receive)
	public RelativeLayout rlReceive;

	@BindView(R.id.ll_bottom_option)
	public LinearLayout llBottomOption;

    @BindView(R.id.flag_layout)
    public LinearLayout flagLayout;

    @BindView(R.id.call_btns_ll)
    public LinearLayout call_btns_ll;

    @BindView(R.id.video_control_tv)
    public TextView video_control_tv;

    @BindView(R.id.mute_control_tv)
    public TextView mute_control_tv;

    @BindView(R.id.call_new_pepro)
    public LinearLayout callNewPepro;

    /**
     * Created and started in setData, stopped in destroyView; stays null if setData returned
     * early.
     */
    private WaveLineHelper mWaveHelper;

	/**
	 * Kept so onClick and destroyView can remove it from avchatNotify's message queue; assigned
	 * only when setData finds server tips.
	 */
	private NotifyRunnable notifyRunnable;

	public AvCallPreView(@NonNull Context context) {
		super(context);
	}

	public AvCallPreView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public AvCallPreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int getViewId() {
		return R.layout.view_av_call_pre_call;
	}

	@OnClick({R.id.refuse, R.id.receive})
	public void onClick(View view) {
		int id = view.getId();
		// Clicks do nothing until a callback is attached, and FastClickGuard drops rapid repeats
		// on top of the binding's own debouncing.
		if (callback == null || FastClickGuard.isFastClick()) return;
		// Any tap on either button stops the rotating tip text, because the screen is leaving the
		// waiting state.
		if (avchatNotify != null) {
			avchatNotify.removeCallbacks(notifyRunnable);
		}
		if (id == R.id.refuse) {
			// The same button means declining a received invite on an incoming call and cancelling
			// the call this side placed on an outgoing one.
			if (isIncomingCall) {
				callback.refuseInvite();
			} else {
				callback.cancelCall();
			}
		} else if (id == R.id.receive) {
			if(avCallConfig == null){
				return;
			}
			// The microphone is always requested and the camera only for a video call, so
			// answering an audio call never asks for camera access.
			List<String> permissions = PermissionUtil.createPermissionList();
			permissions.add(Manifest.permission.RECORD_AUDIO);
			if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
				permissions.add(Manifest.permission.CAMERA);
			}
			// getContext() has to be an Activity for this cast; acceptInvite runs only after all
			// requested permissions are granted, and a denial shows a toast naming the denied
			// permission instead.
			PermissionUtil.requestPermissions((Activity) getContext(), new PermissionUtil.PermissionCallback() {
				@Override
				public void onRequestFail(String permission) {
					ToastUtils2.showToast(String.format("请同意%s，用于采集音视频数据进行视频通话", permission));
				}

				@Override
				public void onRequestSuccess() {
					acceptInvite();
				}
			}, permissions);


		}
	}

	private void acceptInvite(){
		// When there is no network, answering turns into refusing the invite, so the caller is not
		// left waiting for a connection that cannot be made.
		if (!NetworkUtils.isNetworkAvailable(getContext())) {
			ToastUtils2.showToast("当前网络异常，请检查网络");
			if (callback != null) {
				callback.refuseInvite();
			}
			return;
		}
		// callState 1 marks an accept already sent: a second tap while connecting only shows a
		// wait toast. The state is set at the end of this method, after the callback has been
		// told.
		if (avCallConfig.callState == 1) {
			ToastUtils2.showToast("正在为您接通,请耐心等待");
			return;
		}
		if (avchatNotify != null) {
			avchatNotify.setText(getContext().getString(R.string.avchat_connecting));
		}
		if (callback != null) {
			callback.acceptInvite();
		}
		avCallConfig.callState = 1;
	}

	private void updateTags(List<IconInfo> tags) {
        // Cleared first so that calling setData again replaces the tag icons instead of adding to
        // them.
        flagLayout.removeAllViews();
		if (null != tags && !tags.isEmpty()) {
			DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
			for (int i = 0; i < tags.size(); i++) {
				IconInfo info = tags.get(i);
				// Entries with zero width or height are skipped, which also keeps the width
				// calculation below from dividing by zero.
				if (info != null && info.w != 0 && info.h != 0) {
					ImageView tag = new ImageView(getContext());
					// Height is fixed at 16 dp and width keeps the icon's aspect ratio: for w = 48
					// and h = 24, the width is 16 * 48 / 24 = 32 dp, then converted to pixels
					// using the screen density.
					int toWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16 * info.w / info.h, dm);
					int toHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
					ImageLoader.loadImage(info.url, tag, ImageView.ScaleType.FIT_CENTER);

					LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(toWidth, toHeight);
					mlp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, dm);

					flagLayout.addView(tag, mlp);
				}
			}
		}
	}

	@Override
	public void destroyView() {
		// Before super.destroyView(), whose unbind sets avchatNotify to null.
		if (avchatNotify != null) {
			avchatNotify.removeCallbacks(notifyRunnable);
		}
		super.destroyView();
		// Null when setData never reached the animation setup, for example when the config was
		// incomplete.
		if (mWaveHelper != null) {
			mWaveHelper.cancel();
		}
	}

	@Override
	public void setData(AvCallConfig avCallConfig) {
		// Runs before the null checks, so the base class gets the config even when it is
		// incomplete, and in that case this view leaves its widgets as they are.
		super.setData(avCallConfig);
		if(avCallConfig == null || avCallConfig.joinInfo == null || avCallConfig.otherUserInfo == null){
			return;
		}
		updateTags(avCallConfig.otherUserInfo.call_tags);
		// On an outgoing call the answer area is hidden and the remaining button acts as cancel,
		// which matches the branch taken in onClick.
		refuse.setText(isIncomingCall ? "挂断": "取消");
		rlReceive.setVisibility(isIncomingCall ? View.VISIBLE : View.GONE);
		llBottomOption.setVisibility(View.VISIBLE);
		avchatVideoHead.loadAvatar(avCallConfig.otherUserInfo.avatar);
		avchatVideoNickname.setText(avCallConfig.otherUserInfo.nickname);
		// The level label is only shown and filled here; when tuhao is null its visibility is left
		// unchanged.
		if(avCallConfig.otherUserInfo.tuhao != null){
			tvTuhao.setVisibility(View.VISIBLE);
			tvTuhao.setText(AppContextHolder.getAppContext().getString(R.string.format_level, avCallConfig.otherUserInfo.tuhao.level));
		}
		// The video and mute toggles are shown only when the local user's gender is 1 and the
		// stream type is "VIDEO"; otherwise they keep the visibility set by the layout.
		if(avCallConfig.mUserInfo != null && avCallConfig.mUserInfo.gender == 1 && avCallConfig.getStreamType().equals("VIDEO"))
			call_btns_ll.setVisibility(View.VISIBLE);
		// Each toggle flips the view's selected state and copies it into avCallConfig, so
		// isNotVideo and isMute hold the choice made before the call connects.
		video_control_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(video_control_tv != null){
					video_control_tv.setSelected(!video_control_tv.isSelected());
					avCallConfig.isNotVideo = video_control_tv.isSelected();
				}
			}
		});
		mute_control_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mute_control_tv.setSelected(!mute_control_tv.isSelected());
				avCallConfig.isMute = mute_control_tv.isSelected();
			}
		});
		waveLine.setBorder(0, ContextCompat.getColor(getContext(), R.color.pink));
		waveLine.setShapeType(WaveLineView.ShapeType.SQUARE);
		waveLine.setWaveColor(ContextCompat.getColor(getContext(), R.color.pink), ContextCompat.getColor(getContext(), R.color.pink));
		// Started here and cancelled in destroyView.
		mWaveHelper = new WaveLineHelper(waveLine, 0.2f);
		mWaveHelper.start();
		// INVISIBLE rather than GONE keeps the space of the fee line, so the layout does not shift
		// when there is no fee text.
		if (!TextUtils.isEmpty(avCallConfig.joinInfo.fee_rate_text)) {
			// fee_rate_text is parsed as HTML, so markup sent by the server is rendered instead of
			// shown as raw tags.
			tvIncomeTips.setText(Html.fromHtml(avCallConfig.joinInfo.fee_rate_text, Html.FROM_HTML_MODE_LEGACY));
			tvIncomeTips.setVisibility(VISIBLE);
		} else {
			tvIncomeTips.setVisibility(INVISIBLE);
		}
		// The answer icon is drawn above the text and uses the video or audio drawable to match
		// the call type.
		receive.setCompoundDrawablesWithIntrinsicBounds(0, avCallConfig.callType ==
				AVChatType.VIDEO.getValue() ? R.drawable.ic_av_video_receive : R.drawable.ic_av_audio_receive, 0, 0);
		//如果后台设置了相关数据，就用后台的否则用本地配置的文案提示
		List<String> tips = avCallConfig.joinInfo.tips;
		if(tips != null && !tips.isEmpty()){
			// list is the same object as joinInfo.tips, so the local wait text is inserted into
			// the config's own list as element 0 and shown at once; NotifyRunnable then gets that
			// same list and first runs after 2000 ms.
			List<String> list = avCallConfig.joinInfo.tips;
			if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
				list.add(0, getContext().getString(R.string.avchat_wait_recieve_video));
			} else {
				list.add(0, getContext().getString(R.string.avchat_wait_recieve));
			}
			avchatNotify.setText(list.get(0));
			notifyRunnable = new NotifyRunnable();
			notifyRunnable.setTips(avCallConfig.joinInfo.tips);
			notifyRunnable.setTvNotify(avchatNotify);
			avchatNotify.postDelayed(notifyRunnable, 2000);
		}else{
			// With no server tips only the local wait text is shown and no runnable is posted.
			if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
				avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve_video));
			} else {
				avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve));
			}
		}
        if(null!=callNewPepro){
            boolean flag = avCallConfig.joinInfo!=null&&avCallConfig.joinInfo.isfee==1;
            // The callNewPepro block is shown only for a paid join (isfee 1) on a video call when
            // the local user's gender is 2; every other case hides it.
            if(flag&&avCallConfig.callType == AVChatType.VIDEO.getValue()&&avCallConfig.mUserInfo!=null&&avCallConfig.mUserInfo.gender==2){
                callNewPepro.setVisibility(View.VISIBLE);
            }else{
                callNewPepro.setVisibility(View.GONE);
            }
        }
	}
}
