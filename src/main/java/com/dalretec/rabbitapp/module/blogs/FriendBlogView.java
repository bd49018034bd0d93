/*
 * Shows one user's posts in a RecyclerView backed by BlogAdapter. Row taps and child clicks become
 * BlogListPresenter calls for detail, praise, delete and sending flowers. The presenter answers
 * through the BlogView callbacks here, which update the matching adapter row. `init` builds the
 * presenter and adapter and must run before `renderBlogs` or any callback; it stops early when
 * there is no current user. Sending a flower may first show a confirmation popup whose choice
 * FlowerPopInfo stores once per day. `handleActivityResult` applies deletes or edits made on the
 * detail screen back to the list.
 */
package com.dalretec.rabbitapp.module.blogs;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.FlowerPopInfo;
import com.dalretec.modellib.data.model.UserFlower;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.rabbitapp.mvp.presenter.BlogListPresenter;
import com.dalretec.rabbitapp.ui.animor.HeartLayout;

import rabbit.ui.callback.BlogView;

import utils.ScreenUtils;

import app.navigation.IntentNavigator;

import popup.BasePopup;

import app.user.UserRepository;

import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

import utils.FastClickGuard;
import utils.JsonUtils;
import utils.ToastUtils2;

public class FriendBlogView extends BaseFrameView
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BlogView {

    /**
     * The host activity, used for navigation and for the list's layout manager.
     */
    public Activity activity;

    public TextView emptyHintView;

    /**
     * Read in `init`. Its user id keys the saved flower-popup record.
     */
    public UserInfo currentUser;

    /**
     * Refers to the latest flower animation, and each send replaces it.
     */
    public ObjectAnimator flowerAnimator;

    public BlogListPresenter presenter;

    @BindView(R.id.rv_dynamic)
    public RecyclerView rvDynamic;

    public BlogAdapter blogAdapter;

    public FriendBlogView(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLikeResult(Object objects, int pos) {
        // Stores the returned flower count on the model. Only one row keeps a live HeartLayout
        // count, and `flowerPosition` tracks it. For example, with `flowerPosition` 2 and `pos` 5,
        // row 2 is reset, row 5 adds a flower, and `flowerPosition` becomes 5. A row that is
        // off-screen gives a null layout and is skipped, and `notifyItemChanged` rebinds the row
        // anyway.
        DynamicModel model = blogAdapter.getItem(pos);
        if (model == null) return;
        model.realmSet$flowers((String) objects);

        if (blogAdapter.flowerPosition != -1 && blogAdapter.flowerPosition != pos) {
            HeartLayout layout = (HeartLayout) blogAdapter.getViewByPosition(blogAdapter.flowerPosition, R.id.heart_layout);
            if (layout != null) layout.resetFlowerCount();
        }
        blogAdapter.flowerPosition = pos;
        HeartLayout itemLayout = (HeartLayout) blogAdapter.getViewByPosition(pos, R.id.heart_layout);
        if (itemLayout != null) itemLayout.addFlower();

        blogAdapter.notifyItemChanged(pos);
    }

    @Override
    public void onFollowChanged(int position) {
        // Drops the row of an unfollowed author. A negative or out-of-range position is ignored. A
        // full refresh rebinds later rows at their shifted positions.
        if (position >= 0 && blogAdapter != null) {
            if (blogAdapter.getData().size() > position) {
                blogAdapter.getData().remove(position);
                blogAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showBlogDetail(DynamicDetailModel model, int pos) {
        // The position travels with the blog JSON, so the detail screen's result can name the row.
        IntentNavigator.openBlogDetail(activity, JsonUtils.toJson(model.blog), pos);
    }

    public void playFlowerAnimation(final DynamicModel model, final View anchor, final int pos) {
        //动画
        presenter.sendFlower(model.realmGet$blogid(), pos);
        // The scale keyframes shrink the icon to 0.1, return it to 1, dip to 0.6 and settle at 1,
        // over 1200 ms with deceleration.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.1f, 1f, 0.6f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.1f, 1f, 0.6f, 1f);
        flowerAnimator = ObjectAnimator.ofPropertyValuesHolder(anchor.findViewById(R.id.iv_flower), scaleX, scaleY)
                .setDuration(1200);
        flowerAnimator.setInterpolator(new DecelerateInterpolator(1));
        flowerAnimator.start();
    }


    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 101 is handled. "from_tag" holds the row index. The type "blog_delete"
        // removes that row, and any other type replaces it with the model parsed from "data". An
        // index out of range or JSON that fails to parse leaves the list unchanged.
        if (requestCode == 101) {
            if (data == null) {
                return;
            }

            int pos = data.getIntExtra("from_tag", -1);
            String type = data.getStringExtra("type");
            if (pos >= 0 && blogAdapter != null) {
                if (blogAdapter.getData().size() > pos) {
                    if ("blog_delete".equals(type)) {
                        blogAdapter.getData().remove(pos);
                        blogAdapter.notifyDataSetChanged();
                    } else {
                        String dynamic = data.getStringExtra("data");
                        DynamicModel model = JsonUtils.fromJson(dynamic, DynamicModel.class);
                        if (model != null) {
                            blogAdapter.setData(pos, model);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void init() {
        super.init();
        presenter = new BlogListPresenter(this);
        currentUser = UserRepository.getCurrentUser();
        // With no signed-in user, this returns before the adapter and empty view exist.
        if (currentUser == null) return;
        rvDynamic.setLayoutManager(new LinearLayoutManager(activity));
        ((SimpleItemAnimator) rvDynamic.getItemAnimator()).setSupportsChangeAnimations(false);
        blogAdapter = new BlogAdapter(presenter);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_hint, null);
        emptyHintView = emptyView.findViewById(R.id.tv_empty);
        blogAdapter.setEmptyView(emptyView);
        rvDynamic.setAdapter(blogAdapter);

        blogAdapter.setOnItemClickListener(this);
        blogAdapter.setOnItemChildClickListener(this);
        rvDynamic.setFocusable(false);
        rvDynamic.clearFocus();
        blogAdapter.setOnLoadMoreListener(null, rvDynamic);
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        final DynamicModel model = (DynamicModel) adapter.getItem(position);
        // Taps on a missing item, or that FastClickGuard reports as too fast, are ignored.
        if (model == null || FastClickGuard.isFastClick()) return;
        final UserFlower userFlower;
        switch (view.getId()) {
            case R.id.flower_ll:
                // With no saved record, the popup is shown. With `is_shown` true, the popup
                // appears on the first tap of a new day, so a record clicked yesterday shows it
                // again today, and otherwise the animation plays. With `is_shown` false, the
                // animation always plays directly.
                userFlower = FlowerPopInfo.getEntityById(currentUser.realmGet$userid());
                if (userFlower == null) {
                    showSendFlowerPopup(model, view, position);
                } else if (userFlower.realmGet$is_shown()) {
                    if (!FlowerPopInfo.isSameDay(userFlower.realmGet$click_time(), new Date())) {
                        showSendFlowerPopup(model, view, position);
                    } else {
                        playFlowerAnimation(model, view, position);
                    }
                } else {
                    playFlowerAnimation(model, view, position);
                }
                break;
            case R.id.open_close_tv:
                // The expand state is kept per position. A collapsed row shows 6 lines of
                // description, and the label switches between "展开" and "收起".
                boolean expanded = blogAdapter.getExpandStates().get(position);
                if (expanded) {
                    blogAdapter.getExpandStates().set(position, false);
                    ((TextView) adapter.getViewByPosition(position, R.id.tv_desc)).setMaxLines(6);
                    ((TextView) view).setText("展开");
                } else {
                    blogAdapter.getExpandStates().set(position, true);
                    ((TextView) adapter.getViewByPosition(position, R.id.tv_desc)).setMaxLines(Integer.MAX_VALUE);
                    ((TextView) view).setText("收起");
                }
                break;
            case R.id.tv_praise:
                // An already praised post (1) sends no request. `onBlogTypeChanged` marks the post
                // as praised after success.
                if (1 == model.realmGet$praised()) break;
                presenter.praiseBlog(model.realmGet$blogid(), position);
                break;
            case R.id.tv_delete:
                // The post is deleted only after OK; Cancel does nothing.
                EasyAlertDialogHelper.createOkCancelDiolag(getContext(), null, "该条内容删除后不可恢复，确定删除吗？",
                        true, new EasyAlertDialogHelper.OnDialogActionListener() {
                            @Override
                            public void doCancelAction() {

                            }

                            @Override
                            public void doOkAction() {
                                presenter.deleteBlog(model.realmGet$blogid(), position);
                            }
                        }).show();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (FastClickGuard.isFastClick()) return;
        DynamicModel model = (DynamicModel) adapter.getItem(position);
        if (model == null) return;
        // The detail is fetched through the presenter, and `showBlogDetail` then opens it.
        presenter.getBlogDetail(model.realmGet$blogid(), position);
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.showToast(msg);
    }

    /**
     * Both refer to the latest popup, are replaced on each `showSendFlowerPopup`, and are read by
     * its click listeners.
     */
    public BasePopup popupWindow;
    public View tipLayout;

    public void showSendFlowerPopup(final DynamicModel model, final View anchor, final int position) {
        View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.pop_send_flower, null, false);
        tipLayout = view.findViewById(R.id.tip_ll);
        tipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected tip row means "don't show again". Confirming then saves `is_shown` as
                // false.
                tipLayout.setSelected(!tipLayout.isSelected());
            }
        });
        view.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.sure_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the user id, whether to show the popup again, and the click time in
                // milliseconds. It then closes the popup and plays the animation for the same row.
                UserFlower userFlower = new UserFlower();
                userFlower.realmSet$uid(currentUser.realmGet$userid());
                userFlower.realmSet$is_shown(!tipLayout.isSelected());
                userFlower.realmSet$click_time(new Date().getTime());
                FlowerPopInfo.saveUserFlower(userFlower);
                popupWindow.dismiss();
                playFlowerAnimation(model, anchor, position);
            }
        });
        // The popup is the screen width minus 30 dp wide, wraps its content in height, and dims
        // what is behind it to half alpha.
        popupWindow = new BasePopup.FacePopupBuilder(getContext())
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .setContentView(view)
                .setSize(ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();

        popupWindow.prepare();
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onBlogTypeChanged(int position) {
        // Runs after a successful praise. The count rises by one and `praised` becomes 1, so later
        // praise taps on this row are skipped.
        DynamicModel item = blogAdapter.getItem(position);
        if (item == null) return;
        item.realmSet$praises(item.realmGet$praises() + 1);
        item.realmSet$praised(1);
        blogAdapter.notifyItemChanged(position);
    }

    public void renderBlogs(UserInfo userInfo, boolean isCurrentUser) {
        // The hint is set before the data checks, so the empty view names the owner ("你" for
        // yourself, "TA" for others) even when there are no posts.
        emptyHintView.setText(String.format("%s还没有可查看的内容哦~", isCurrentUser ? "你" : "TA"));
        if (userInfo == null || userInfo.getDynamicInfo() == null || userInfo.getDynamicInfo().getDynamics() == null ) return;
        List<DynamicModel> content = userInfo.getDynamicInfo().getDynamics();
        // A null or empty list leaves the adapter's current data in place.
        if (content.isEmpty()) {
            return;
        }
        // Each post is stamped with the owner's user id and avatar before display.
        for (int i = 0; i < content.size(); i++) {
            content.get(i).realmSet$userid(userInfo.realmGet$userid());
            content.get(i).realmSet$avatar(userInfo.realmGet$avatar());
        }
        rvDynamic.setVisibility(VISIBLE);
        // Replaces the whole list with this user's posts.
        blogAdapter.setNewData(content);
    }

    /**
     * These BlogView callbacks do nothing in this view.
     */
    @Override
    public void showRealmDynamics(RealmResults<DynamicModel> list) {}

    @Override
    public void showBlogBanners(List<BlogBannerInfo> list) {}

    @Override
    public void showBlogError(String msg) {}

    @Override
    public int getViewId() {
        return R.layout.include_friend_dynamic;
    }
}
