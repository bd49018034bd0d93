/*
 * Binds the voice room screen's views into AudioRoomActivity's fields and routes clicks on a fixed
 * set of ids to its onClick. The constructor looks up each view under a source view and assigns
 * it, then gives each clickable view a debouncing listener and keeps it in clickViews. unbind
 * reverses both steps: it nulls the fields and removes the listeners. Construction must happen
 * after the activity's layout is set, and unbind may run only once per binding, because it throws
 * if the target is already cleared.
 */
package cn.valtaren.xianyu.module.audio;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.valtaren.xianyu.R;
import com.dalretec.rabbitapp.module.audio.WaveView;
import com.dalretec.rabbitapp.module.live.view.MarqueeView;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import java.util.ArrayList;
import java.util.List;

public class AudioRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind detects a second
   * call.
   */
  private AudioRoomActivity target;

  /**
   * Holds every view that got a click listener, so unbind can detach exactly those listeners; some
   * of these ids are not bound to any field.
   */
  private final List<View> clickViews = new ArrayList<>();

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's content are
   * found.
   */
  @UiThread
  public AudioRoomActivity_ViewBinding(AudioRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioRoomActivity_ViewBinding(final AudioRoomActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted string names the field in that error message.
    target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.v_global_anim, "field 'globalAnimView'", GlobalAnimView.class);
    target.tv_audience_count = Utils.findRequiredViewAsType(source, R.id.tv_audience_count, "field 'tv_audience_count'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    // The et_title view is bound as a plain TextView, so the field's declared type must accept a
    // TextView.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'tvAgreement'", TextView.class);
    target.tvInput = Utils.findRequiredViewAsType(source, R.id.iv_edit_hint, "field 'tvInput'", TextView.class);
    target.ivBgRedPacket = Utils.findRequiredViewAsType(source, R.id.iv_bg_redpacket, "field 'ivBgRedPacket'", ImageView.class);
    target.ivBgRoom = Utils.findRequiredViewAsType(source, R.id.iv_bg_room, "field 'ivBgRoom'", ImageView.class);
    target.vAnchorWave = Utils.findRequiredViewAsType(source, R.id.v_anchor_wave, "field 'vAnchorWave'", WaveView.class);
    target.ivAnchorHead = Utils.findRequiredViewAsType(source, R.id.iv_anchor_head, "field 'ivAnchorHead'", ImageView.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'messageEditText'", EditText.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivLiveAudio = Utils.findRequiredViewAsType(source, R.id.iv_live_audio, "field 'ivLiveAudio'", ImageView.class);
    target.ivLiveVoice = Utils.findRequiredViewAsType(source, R.id.iv_live_voice, "field 'ivLiveVoice'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    target.startView = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'startView'", View.class);
    target.rlRedPackets = Utils.findRequiredViewAsType(source, R.id.rl_redpacket, "field 'rlRedPackets'", RelativeLayout.class);
    target.redPacketNum = Utils.findRequiredViewAsType(source, R.id.tv_redpacket_num, "field 'redPacketNum'", TextView.class);
    target.btn_combo = Utils.findRequiredViewAsType(source, R.id.btn_combo, "field 'btn_combo'", View.class);
    target.giftIv = Utils.findRequiredViewAsType(source, R.id.iv_gift_select, "field 'giftIv'", ImageView.class);
    target.rlRoomInfo = Utils.findRequiredViewAsType(source, R.id.rl_room_info, "field 'rlRoomInfo'", RelativeLayout.class);
    target.llInputView = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInputView'", LinearLayout.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_bottom_option, "field 'llOption'", LinearLayout.class);
    target.rv_seat = Utils.findRequiredViewAsType(source, R.id.rv_seat, "field 'rv_seat'", RecyclerView.class);
    target.msg_list = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'msg_list'", RecyclerView.class);
    target.marquee = Utils.findRequiredViewAsType(source, R.id.marquee, "field 'marquee'", MarqueeView.class);
    target.barrageSwitch = Utils.findRequiredViewAsType(source, R.id.iv_barrage_switch, "field 'barrageSwitch'", ImageView.class);
    target.sendMessageButtonInInputBar = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'sendMessageButtonInInputBar'", View.class);
    // The four share icons are collected into one list in this order: WeChat, WeChat circle, QQ,
    // Qzone. Each lookup is required, so a missing icon throws before the list is built.
    target.shareViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_share_wx, "field 'shareViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_share_wxc, "field 'shareViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_share_qq, "field 'shareViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_share_qzone, "field 'shareViews'", ImageView.class));
    // Clicks from all 21 ids reach the single target.onClick, which must tell them apart by the
    // view's id. Some ids, such as iv_gift, iv_share, v_empty_click and iv_redpacket, are
    // clickable here but have no field.
    int[] clickIds = {R.id.iv_close, R.id.iv_gift, R.id.iv_share, R.id.iv_share_wx, R.id.iv_share_wxc, R.id.iv_share_qq, R.id.iv_share_qzone, R.id.iv_anchor_head, R.id.tv_point, R.id.tv_audience_count, R.id.iv_bg_redpacket, R.id.btn_combo, R.id.btn_start, R.id.v_empty_click, R.id.btn_send, R.id.iv_barrage_switch, R.id.iv_redpacket, R.id.iv_live_audio, R.id.iv_live_voice, R.id.iv_edit_hint, R.id.agreement};
    for (int id : clickIds) {
      // Here the lookup only checks that the view exists; its error message names onClick instead
      // of a field.
      View view = Utils.findRequiredView(source, id, "method 'onClick'");
      clickViews.add(view);
      // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
      // re-enables it, so a quick double tap calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Uses the final constructor parameter, not this.target, so a click that arrives after
          // unbind still reaches the activity.
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target locally before clearing the field, so the nulling below still has a
    // reference.
    AudioRoomActivity target = this.target;
    // A second unbind fails loudly instead of silently touching an activity that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared first, so if anything below throws, a retry is still refused.
    this.target = null;

    // Dropping these references lets the views be collected with the activity; any code that reads
    // these fields after unbind sees null.
    target.globalAnimView = null;
    target.tv_audience_count = null;
    target.tv_point = null;
    target.iv_level = null;
    target.iv_gender = null;
    target.tv_age = null;
    target.tvLocation = null;
    target.tv_nick = null;
    target.etTitle = null;
    target.tvTitle = null;
    target.tvAgreement = null;
    target.tvInput = null;
    target.ivBgRedPacket = null;
    target.ivBgRoom = null;
    target.vAnchorWave = null;
    target.ivAnchorHead = null;
    target.messageEditText = null;
    target.ivClose = null;
    target.ivLiveAudio = null;
    target.ivLiveVoice = null;
    target.timeTv = null;
    target.btnStart = null;
    target.startView = null;
    target.rlRedPackets = null;
    target.redPacketNum = null;
    target.btn_combo = null;
    target.giftIv = null;
    target.rlRoomInfo = null;
    target.llInputView = null;
    target.llOption = null;
    target.rv_seat = null;
    target.msg_list = null;
    target.marquee = null;
    target.barrageSwitch = null;
    target.sendMessageButtonInInputBar = null;
    target.shareViews = null;
    // Removing the listeners stops clicks from calling onClick on an activity that may be
    // finishing.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Empties the list so the views are no longer held by this binding.
    clickViews.clear();
  }
}
