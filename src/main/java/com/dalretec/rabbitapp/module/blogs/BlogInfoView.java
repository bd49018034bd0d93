/*
 * Displays the header of a single blog post: author avatar, name, badges, tags, text, media grid
 * and the praise, flower and comment counters. The host activity calls bindData first; it stores
 * the post, position and comment callback in fields that the click handlers and network callbacks
 * read later. Clicks go through click(), which may start a praise, flower or delete request. A
 * successful response updates the stored model and the matching view. A successful delete instead
 * finishes the activity with a result. A flower click either sends directly or first shows a
 * confirmation popup, depending on a per-user record saved when that popup is confirmed.
 */
package com.dalretec.rabbitapp.module.blogs;

import observers.ResultObserver;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.dalretec.modellib.data.model.FlowerPopInfo;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.UserFlower;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.net.ErrorMessageResolver;
import com.dalretec.rabbitapp.ui.animor.HeartLayout;
import com.dalretec.rabbitapp.widget.GridNotOutDecoration;

import analytics.Analytics;
import com.pingan.baselibs.utils.image.ImageLoader;
import imageurl.ImageUrlHelper;

import popup.BasePopup;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;

import app.net.response.SingletonHolder;
import app.net.response.SafeNextSubscriber;

import disposables.ApiSubscription;

import utils.PictureUtil;
import utils.ScreenUtils;
import utils.ToastUtils2;

import app.user.UserRepository;
import app.user.ClubApi;

import app.navigation.IntentNavigator;


/**
 * 帖子头部视图信息
 *
 */
public class BlogInfoView extends FrameLayout implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.v_line)
    public View v_line;
    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.iv_vip)
    public ImageView iv_vip;
    @BindView(R.id.tv_nick)
    public TextView tv_nick;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_praise)
    public TextView tv_praise;
    @BindView(R.id.tv_desc)
    public TextView tv_desc;
    @BindView(R.id.rv_list)
    public RecyclerView rv_list;
    @BindView(R.id.flower_ll)
    public View flower_ll;
    @BindView(R.id.iv_flower)
    public
    View iv_flower;
    @BindView(R.id.tv_flower_num)
    public TextView tv_flower_num;
    @BindView(R.id.tv_comment)
    public TextView tv_comment;
    @BindView(R.id.tv_delete)
    public TextView tv_delete;
    @BindView(R.id.iv_label)
    public ImageView iv_label;
    @BindView(R.id.ll_tags)
    public LinearLayout ll_tags;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.tv_location)
    public TextView tv_location;
    @BindView(R.id.heart_layout)
    public HeartLayout heart_layout;
    @BindView(R.id.ll_comment)
    public LinearLayout ll_comment;
    @BindView(R.id.tv_comment_more)
    public TextView tv_comment_more;

    /**
     * Host activity: used for inflating, starting screens, dialogs and popups, and as the target
     * of setResult/finish after a delete.
     */
    public Activity activity;
    /**
     * Read once in the constructor from the stored init config; stays 0 when the config is
     * missing. Only the value 1 makes bindData show the wealth/charm level label.
     */
    public int gradeShowLevel;
    /**
     * Set by bindData; the comment click dereferences it, so bindData must run before any comment
     * click.
     */
    public CommentInputHelper callback;
    public int position;
    public DynamicModel dynamic;
    public UserInfo currentUser;
    /**
     * Replaced on each flower send; only the latest animator is kept.
     */
    public ObjectAnimator flowerAnimator;
    /**
     * Both popup fields are overwritten on every showSendFlowerPopup call, and the popup's button
     * listeners read them at click time.
     */
    public BasePopup popWindow;
    public View tipView;

    /**
     * Inflates the layout directly into this FrameLayout and binds the annotated views to it.
     * Those fields are null until ButterKnife.bind has run.
     */
    public BlogInfoView(@NonNull Activity context) {
        super(context);
        this.activity = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_blog_info, this);
        ButterKnife.bind(this, rootView);
        InitConfig config = storage.UserDataStore.getInstance().getInitConfig();
        if (config != null && config.realmGet$config() != null) {
            gradeShowLevel = config.realmGet$config().realmGet$grade_show();
        }
    }

    public void showError(String errorMsg) {
        ToastUtils2.showToast(errorMsg);
    }

    /**
     * A null icon hides the target view; otherwise sizeIcon sets its size and starts the image
     * load.
     */
    public final void bindIcon(IconInfo iconInfo, ImageView headWearImgView) {
        if (iconInfo==null) {
            headWearImgView.setVisibility(GONE);
        } else {
            headWearImgView.setVisibility(VISIBLE);
            sizeIcon(iconInfo, headWearImgView, headWearImgView.getLayoutParams());
        }
    }

    /**
     * Hands the post's list position back to the caller under "from_tag", with type "blog_delete",
     * so the previous screen can drop that entry.
     */
    public void finishWithDeleted() {
        Intent intent = new Intent();
        intent.putExtra("from_tag", position);
        intent.putExtra("type", "blog_delete");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void playFlowerAnimation(DynamicModel dynamic, View view, int position) {
        // The flower request goes out before the animation, and the animation plays whatever the
        // request returns. The count only changes when the request succeeds, and errors are
        // shown to the user.
        loadFlowerCount(dynamic.realmGet$blogid(), position);
        // Starts immediately, without waiting for the request. Both scaleX and scaleY pass through
        // 1 → 0.1 → 1 → 0.6 → 1 over 1200 ms, decelerating.
        final View v = view.findViewById(R.id.iv_flower);
        final PropertyValuesHolder alphaPvh = PropertyValuesHolder.ofFloat("scaleX", 1, .1f, 1, 0.6f, 1);
        final PropertyValuesHolder scaleXPvh = PropertyValuesHolder.ofFloat("scaleY", 1, .1f, 1, 0.6f, 1);
        flowerAnimator = ObjectAnimator.ofPropertyValuesHolder(v, alphaPvh, scaleXPvh)
                .setDuration(1200);
        flowerAnimator.setInterpolator(new DecelerateInterpolator(1f));
        flowerAnimator.start();
    }



    /**
     * Fixes the height at 16dp and keeps the icon's aspect ratio for the width. Example: w=60,
     * h=20 gives scale 3, so the width is dp2px(48). When h is 0, the ratio is not used and the
     * width falls back to 40dp.
     */
    public final void sizeIcon(IconInfo icon, ImageView headWearImgView, ViewGroup.LayoutParams headWearImgViewLp) {
        float scale = (float) icon.realmGet$w() / icon.realmGet$h();
        headWearImgViewLp.height = ScreenUtils.dp2px(16);
        headWearImgViewLp.width = ScreenUtils.dp2px(icon.realmGet$h() == 0 ? 40 : scale * 16);
        ImageLoader.load(icon.realmGet$url(), headWearImgView);
    }

    /**
     * Refreshes every header view from the post. Because views are reset rather than recreated,
     * each visibility and drawable has to be set on both branches.
     */
    public void bindData(DynamicModel data, int position, CommentInputHelper callback) {
        this.callback = callback;
        this.position = position;
        this.dynamic = data;
        v_line.setVisibility(GONE);
        currentUser = UserRepository.getCurrentUser();
        // The delete button only shows for the post's own author, comparing user ids.
        tv_delete.setVisibility(currentUser.realmGet$userid().equals(data.realmGet$userid()) ? VISIBLE : GONE);
        ImageLoader.load(data.realmGet$avatar(), iv_head);
        tv_nick.setText(data.realmGet$nickname());
        tv_time.setText(data.realmGet$lasttime());
        tv_praise.setText(String.valueOf(data.realmGet$praises()));
        tv_age.setText(data.realmGet$age());
        tv_desc.setVisibility(TextUtils.isEmpty(data.realmGet$description()) ? GONE : VISIBLE);
        tv_desc.setText(data.realmGet$description());
        tv_comment.setText(data.realmGet$comments());
        tv_flower_num.setText(data.realmGet$flowers());
        tv_age.setBackgroundResource(data.realmGet$gender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age);
        tv_age.setCompoundDrawablesWithIntrinsicBounds(1 == data.realmGet$gender() ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        tv_praise.setCompoundDrawablesWithIntrinsicBounds(1 == data.realmGet$praised() ? R.drawable.ic_prise_p : R.drawable.ic_prise_n, 0, 0, 0);
        tv_praise.setTextColor(ContextCompat.getColor(activity, 1 == data.realmGet$praised() ? R.color.pink : R.color.black_999999));
        // Men (gender 1) with wealth data get a "wealth_<level>" icon; otherwise charm data gives
        // "charm_<level>". Whatever the lookup returns is bound, and a null result hides the
        // label.
        if (gradeShowLevel == 1) {//如果显示等级icon
            String key = "";
            if (data.realmGet$gender() == 1 && data.realmGet$tuhao()!=null) {
                key = String.format("wealth_%s", data.realmGet$tuhao().realmGet$level());
            } else if (data.realmGet$charm()!=null){
                key = String.format("charm_%s", data.realmGet$charm().realmGet$level());
            }
            IconInfo iconInfo = ImageUrlHelper.getInstance().getIconInfo(key);
            bindIcon(iconInfo, iv_label);
        }
        IconInfo vipIcon = ImageUrlHelper.getInstance().getIconInfo(String.format("vip_%s", data.realmGet$vip()));
        bindIcon(vipIcon, iv_vip);
        // Old tag views are cleared first, since this view may be rebound. Each non-null tag gets
        // a new ImageView with a 5dp left margin.
        ll_tags.removeAllViews();
        if (data.realmGet$tags()!=null) {
            for (int i = 0; i < data.realmGet$tags().size(); i++) {
                IconInfo iconInfo = data.realmGet$tags().get(i);
                if (iconInfo != null) {
                    ImageView iv = new ImageView(activity);
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = ScreenUtils.dp2px(5);
                    iv.setLayoutParams(params);
                    bindIcon(iconInfo, iv);
                    ImageLoader.load(iconInfo.realmGet$url(), iv);
                    ll_tags.addView(iv);
                }
            }
            // The row stays visible for a non-null but empty tag list; it is hidden only when the
            // list is null.
            ll_tags.setVisibility(VISIBLE);
        } else {
            ll_tags.setVisibility(GONE);
        }
        final GridNotOutDecoration divider = new GridNotOutDecoration(3, ScreenUtils.dp2px(5));
        final BaseQuickAdapter bpAdapter;
        // A 3-column grid is used when there is no video and the picture count is anything but
        // exactly one. A video or a single picture gets a one-column linear list instead.
        if (TextUtils.isEmpty(data.realmGet$video_url()) && (data.realmGet$picturelist() == null || data.realmGet$picturelist().size() != 1)) {//只有多张图片时候才需要分割线
            rv_list.addItemDecoration(divider);
            rv_list.setLayoutManager(new GridLayoutManager(activity, 3));
            bpAdapter = new BlogPicAdapter(data.realmGet$video_url(), 3, data.realmGet$picturelist());
        } else {
            // For a video post with no pictures, the video URL is written into the model's picture
            // list. This gives the adapter one item to show, and the stored model is changed as a
            // side effect.
            if (!TextUtils.isEmpty(data.realmGet$video_url())) {
                if (data.realmGet$picturelist() == null) {
                    data.realmSet$picturelist(new RealmList<>());
                }
                if (data.realmGet$picturelist().isEmpty()) {
                    data.realmGet$picturelist().add(data.realmGet$video_url());
                }
            }
            rv_list.setLayoutManager(new LinearLayoutManager(activity));
            BlogPicAdapter adapter = new BlogPicAdapter(data.realmGet$video_url(), 1, data.realmGet$picturelist());
            adapter.setPictureList(data.realmGet$master_map());
            rv_list.removeItemDecoration(divider);
            bpAdapter = adapter;
        }

        // Nested scrolling is turned off so the image list does not scroll separately inside the
        // enclosing scroll container.
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setAdapter(bpAdapter);
        // Image taps come back to onItemClick on this view.
        bpAdapter.setOnItemClickListener(this);
    }

    /**
     * 删除动态
     *
     * @param id 动态id
     */
    public void deleteBlog(String id) {
        // Only success closes the screen; failures show the server message and leave the post in
        // place.
        ClubApi.deleteBlog(id)
                .observe().subscribe(new SafeNextSubscriber<SingletonHolder>() {
            @Override
            public void onError(String message) {
                showError(message);
            }

            @Override
            public void onSafeNext(SingletonHolder o) {
                super.onSafeNext(o);
                finishWithDeleted();
            }
        });
    }

    /**
     * 获取鲜花数量
     */
    public void loadFlowerCount(String blogid, int position) {

        // The response object is passed on as the new flower count, and updateFlowerCount casts it
        // to String.
        ClubApi.sendFlower(blogid)
                .subscribe(new ResultObserver<Object>() {
                    @Override
                    public void onSubscribe(ApiSubscription d) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        updateFlowerCount(o, position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(ErrorMessageResolver.resolve(e));
                    }
                });
    }

    /**
     * One handler serves all five clickable views, told apart by view id. The delete and praise
     * branches do nothing until a post is bound.
     */
    @OnClick({R.id.iv_head, R.id.tv_delete, R.id.tv_praise, R.id.flower_ll, R.id.tv_comment})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                if (dynamic != null) {
                    IntentNavigator.openFriendDetails(activity, dynamic.realmGet$userid());
                }
                Analytics.onEvent(activity, "ForumDetails_Head_Click");//统计点击事件
                break;
            case R.id.tv_delete:
                if (dynamic == null) {
                    return;
                }
                // Deletion only runs after the user confirms; cancel does nothing.
                EasyAlertDialogHelper.createOkCancelDiolag(activity, null, "该条内容删除后不可恢复，确定删除吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        deleteBlog(dynamic.realmGet$blogid());
                    }
                }).show();
                break;
            case R.id.tv_comment:
                // Clearing the reply target makes the input a top-level comment on the post rather
                // than a reply.
                callback.setReplyTarget(null, null);
                callback.showSoftInput2();
                break;
            case R.id.tv_praise:
                if (dynamic == null) {
                    return;
                }
                praiseBlog(dynamic.realmGet$blogid(),0);
                break;
            case R.id.flower_ll:
                // Decides whether to confirm before sending. A popup appears when the user has no
                // saved record, or when the record still has the tip enabled and its last click
                // was not today. Otherwise the flower is sent at once.
                UserFlower uf = FlowerPopInfo.getEntityById(currentUser.realmGet$userid());
                if (uf == null) {
                    showSendFlowerPopup(dynamic, view, 0);
                    return;
                } else if (uf.realmGet$is_shown() && !FlowerPopInfo.isSameDay(uf.realmGet$click_time(), new Date())) {//不是第一次打开
                    showSendFlowerPopup(dynamic, view, 0);
                    return;
                }
                playFlowerAnimation(dynamic, view, 0);
                break;
        }
    }

    /**
     * Applied only after the server confirms the praise. It raises the local count by one instead
     * of reloading it, and switches the icon and colour to the praised state.
     */
    public void updatePraised(int position) {
        dynamic.realmSet$praised(1);
        dynamic.realmSet$praises(dynamic.realmGet$praises() + 1);
        tv_praise.setText(String.valueOf(dynamic.realmGet$praises()));
        tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_prise_p, 0, 0, 0);
        tv_praise.setTextColor(ContextCompat.getColor(activity, R.color.pink));
    }



    /**
     * The label is updated even when no post is bound; the model and heart effect need one.
     * Example: a response of "12" sets the label to 12, stores "12" as the post's flowers, and
     * plays one heart.
     */
    public void updateFlowerCount(Object data, int position) {
        tv_flower_num.setText((String) data);
        if (dynamic == null) {
            return;
        }
        dynamic.realmSet$flowers((String) data);
        if (heart_layout != null) heart_layout.addFlower();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A video post opens the video preview, whatever item was tapped. Otherwise the full-size
        // image list (master_map) is turned into LocalMedia entries, and the preview opens at the
        // tapped index.
        if (dynamic == null) {
            return;
        }
        if (!TextUtils.isEmpty(dynamic.realmGet$video_url())) {
            IntentNavigator.openBlogVideoPreview(activity, dynamic.realmGet$video_url());
        } else {
            ArrayList<LocalMedia> images = new ArrayList<>();
            if (dynamic.realmGet$master_map()==null) return;
            for (int i=0;i< dynamic.realmGet$master_map().size();i++) {
                LocalMedia media = new LocalMedia();
                media.setPath(dynamic.realmGet$master_map().get(i));
                images.add(media);
            }

            PictureUtil.previewPictures(activity, position, images,false);
        }
    }

    /**
     * 点赞请求
     */
    public void praiseBlog(String blogid, int position) {

        ClubApi.praiseBlog(blogid).observe().subscribe(new SafeNextSubscriber<SingletonHolder>() {
            @Override
            public void onSafeNext(SingletonHolder o) {
                super.onSafeNext(o);
                updatePraised(position);
            }

            @Override
            public void onError(String message) {
                showError(message);
            }
        });
    }

    /**
     * Lets the host show the comment count it loaded itself, replacing the value set in bindData.
     */
    public void setCommentSize(int size) {
        tv_comment.setText(String.valueOf(size));
    }

    /**
     * Builds the send-flower confirmation popup. The tip row acts as a toggle through its selected
     * state. Confirming saves a per-user record with the current time; leaving the tip selected
     * stores is_shown false, so later flower clicks skip this popup. The flower is then sent as
     * usual.
     */
    public void showSendFlowerPopup(DynamicModel dynamic, View view, int position) {
        final View contentView = activity.getLayoutInflater().inflate(R.layout.pop_send_flower, null, false);
        tipView = contentView.findViewById(R.id.tip_ll);
        tipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipView.setSelected(!tipView.isSelected());
            }
        });
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.sure_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserFlower uf = new UserFlower();
                uf.realmSet$uid(currentUser.realmGet$userid());
                uf.realmSet$is_shown(!tipView.isSelected());//是否显示提示
                uf.realmSet$click_time(new Date().getTime());//记录点击时间
                FlowerPopInfo.saveUserFlower(uf);
                popWindow.dismiss();
                playFlowerAnimation(dynamic, view, position);
            }
        });


        // The popup is the screen width minus 30dp, wraps its content height, dims the background
        // to half, and is centred relative to the clicked view's window.
        popWindow = new BasePopup.FacePopupBuilder(activity)
                .setBackgroundAlpha(0.5f)
                .setContentView(contentView)
                .setSize(ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
        popWindow.prepare();
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }
}
