/*
 * Shows the end screen of a live room in one of two modes, chosen by a boolean extra. Anchor mode
 * shows broadcast totals. Audience mode shows the host's profile, a horizontal list of other rooms
 * and a follow button. start packs a JSON string and the mode into the intent. init reads them
 * back, decodes the JSON into the matching model, fills the views and keeps the model in a field
 * for later share and follow clicks. Tapping a list item joins that room on the server and then
 * opens it.
 */
package cn.valtaren.xianyu.module.live.activity;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.module.live.dialog.LiveShareDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.utils.DoubleUtils;
import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.live.LiveShareInfo;
import com.dalretec.modellib.api.LiveApi;
import com.dalretec.modellib.data.model.live.AudienceItem;
import com.dalretec.modellib.data.model.live.AudienceResult;
import com.dalretec.modellib.data.model.live.CreateLiveResult;
import com.dalretec.rabbitapp.module.live.adapter.AudienceAdapter;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.ImageLoader;

import app.navigation.IntentNavigator;
import app.net.response.ResultCallback;
import app.net.response.SingletonHolder;
import app.user.UserRepository;

import utils.StatusBarUtil;

/**
 * 描述：直播间结束页面.
 */
public class LiveFinishActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

  /**
   * Carries the room's end data as a JSON string. init decodes it as CreateLiveResult.LiveRoomInfo
   * when isAnchor is true and as AudienceResult.Info otherwise.
   */
  public static final String EXTRA_END_INFO = "end_info";

  public static final String EXTRA_IS_ANCHOR = "isAnchor";
  @BindView(R.id.iv_anchor_head)
  public ImageView ivHead;
  @BindView(R.id.tv_nick)
  public TextView tvNick;
  @BindView(R.id.tv_user_id)
  public TextView tvUserId;
  @BindView(R.id.ll_anchor_info)
  public LinearLayout llAnchorInfo;
  @BindView(R.id.btn_focus)
  public Button btnFocus;
  @BindView(R.id.btn_back)
  public Button btnBack;

  @BindView(R.id.rv_def)
  public RecyclerView rv_def;

  @BindView(R.id.v_line)
  public View v_line;

  @BindView(R.id.ll_audience_info)
  public LinearLayout llAudienceInfo;

  @BindView(R.id.tv_point)
  public TextView tvPoint;
  @BindView(R.id.tv_charm)
  public TextView tvCharm;
  @BindView(R.id.tv_audience_num)
  public TextView tvAudienceNum;
  @BindView(R.id.tv_live_time)
  public TextView tvLiveTime;
  @BindView(R.id.tv_back)
  public TextView tvBack;
  @BindView(R.id.tv_share)
  public TextView tvShare;

  /**
   * Read in init from the intent. It decides which of anchorInfo and audienceInfo gets set; the
   * other stays null.
   */
  public boolean isAnchor;
  public CreateLiveResult.LiveRoomInfo anchorInfo;
  public AudienceResult.Info audienceInfo;


  /**
   * 跳转到{@link LiveFinishActivity}
   */
  public static void start(Activity context, String endInfo, boolean isAnchor) {
    Intent intent = new Intent(context, LiveFinishActivity.class);
    // An empty or null endInfo means no activity is started at all, so the caller gets no end
    // screen when it has no data.
    if (!TextUtils.isEmpty(endInfo)) {
      intent.putExtra(EXTRA_END_INFO, endInfo);
      intent.putExtra(EXTRA_IS_ANCHOR, isAnchor);
      context.startActivity(intent);
    }
  }

  @Override
  public boolean showTitleBar() {
    return false;
  }

  @Override
  public int getContentViewId() {
    return R.layout.view_live_finish;
  }

  @Override
  public void initView() {
    isStatusBarTextBlack = false;
    StatusBarUtil.setTransparent(this);
  }

  @Override
  public void init() {
    String json = getIntent().getStringExtra(EXTRA_END_INFO);
    isAnchor = getIntent().getBooleanExtra(EXTRA_IS_ANCHOR, false);

    // Both panels are toggled before decoding, so only the panel for the current mode is visible
    // even if the JSON fails to parse.
    llAnchorInfo.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
    llAudienceInfo.setVisibility(isAnchor ? View.GONE : View.VISIBLE);

    if (isAnchor) {
      anchorInfo = JsonUtil.fromJson(json, CreateLiveResult.LiveRoomInfo.class);
      // A null decode result leaves the layout's default texts in place and the model field null.
      // A later share click then shows the failure toast.
      if (anchorInfo == null) {
        return;
      }
      bindUserInfo(anchorInfo.avatar, anchorInfo.nickname, anchorInfo.level,
          anchorInfo.sign, anchorInfo.userId, anchorInfo.location);
      tvAudienceNum.setText(anchorInfo.audienceNum);
      tvCharm.setText(String.valueOf(anchorInfo.charm));
      tvPoint.setText(anchorInfo.point);
      tvLiveTime.setText(anchorInfo.liveTime);
    } else {
      audienceInfo = JsonUtil.fromJson(json, AudienceResult.Info.class);
      if (audienceInfo == null) {
        return;
      }

      bindUserInfo(audienceInfo.avatar, audienceInfo.nickname, audienceInfo.level,
          audienceInfo.sign, audienceInfo.userId, audienceInfo.location);

      // 创建线性管理局
      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      // Horizontal orientation lays the audience items out as one scrolling row.
      layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      rv_def.setLayoutManager(layoutManager);

      // 创建适配器
      BaseQuickAdapter<AudienceItem, BaseViewHolder> adapter = new AudienceAdapter();
      adapter.setOnItemClickListener(this);
      rv_def.setAdapter(adapter);

      // The divider line is shown only when the list has at least one item. An empty or missing
      // list leaves the adapter without data and hides the line.
      if (audienceInfo != null && audienceInfo.audienceList != null && !audienceInfo.audienceList.isEmpty()) {
        adapter.setNewData(audienceInfo.audienceList);
        v_line.setVisibility(View.VISIBLE);
      } else {
        v_line.setVisibility(View.GONE);
      }
      // A followStatus of 1 hides the follow button with INVISIBLE rather than GONE, so it keeps
      // its space in the layout. Any other value shows it.
      btnFocus.setVisibility(audienceInfo.followStatus == 1 ? View.INVISIBLE : View.VISIBLE);
    }
  }

  @OnClick({R.id.tv_back, R.id.tv_share, R.id.btn_back, R.id.btn_focus})
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_back:
      case R.id.btn_back:
        finish();
        break;
      case R.id.tv_share:
        // The share data comes from the model that matches the mode. A missing model or a missing
        // shareInfo produces a failure toast instead of the dialog.
        LiveShareInfo shareInfo = null;
        if (isAnchor && anchorInfo != null) {
          shareInfo = anchorInfo.shareInfo;
        } else if (audienceInfo != null) {
          shareInfo = audienceInfo.shareInfo;
        }
        if (shareInfo == null) {
          ToastUtil.show("分享失败");
          return;
        }
        LiveShareDialog.show(this, shareInfo);
        break;
      case R.id.btn_focus:
        // Follows the user in targetUid from the audience model. On success the screen closes; on
        // error it stays open and shows a toast.
        UserRepository.follow(audienceInfo.targetUid).subscribe(new ResultCallback<SingletonHolder>() {
          @Override
          public void onError(String errMsg) {
            ToastUtil.show("关注失败，请稍后重试");
          }

          @Override
          public void onSuccess(SingletonHolder data) {
            ToastUtil.show("关注成功");
            LiveFinishActivity.this.finish();
          }
        });
        break;
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Ignores a tap that arrives too soon after the previous one, so a quick double tap does not
    // start two join requests.
    if (DoubleUtils.isFastDoubleClick()) {
      return;
    }
    AudienceItem item = (AudienceItem) adapter.getItem(position);
    loadLiveRoom(item.uid, item.roomId, item.liveType);
  }

  private void bindUserInfo(String avatar, String nick, int level, String sign, String userId, String location) {
    ImageLoader.load(avatar, ivHead);
    tvNick.setText(nick);
    // Shows the id and location on one line. For example, userId 123 and location Shanghai give
    // "ID:123 | Shanghai".
    tvUserId.setText(String.format("ID:%s | %s", userId, location));
  }

  private void loadLiveRoom(final String mUid, String roomId, final String type) {
    // The room is opened only after the join call succeeds, using the liveRoom from its result. On
    // error the server's message is shown as a toast.
    LiveApi.joinLiveRoom(roomId, mUid, null).subscribe(new ResultCallback<LiveRoomResult>() {
      @Override
      public void onSuccess(LiveRoomResult data) {
        IntentNavigator.openLiveRoom(LiveFinishActivity.this, data.liveRoom);
      }

      @Override
      public void onError(String errMsg) {
        ToastUtil.show(errMsg);
      }
    });
  }
}
