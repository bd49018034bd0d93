/*
 * Binds a mixed home list where view type 0 is a banner header and any other type is a friend
 * card. convert routes each BaseMultiItem by type to bindBanner or bindFriendItem, and the item's
 * own itemType is passed on as listType: 1 picks the large card with tag rows, city and a guarded
 * greeting flow, while any other value picks a compact card. Tapping a card stores the friend in
 * Realm, logs an event and opens a video or detail page. Greeting taps either start a chat, show a
 * popup, or report the item to the HomeCallback given to setListener. The two popups live in
 * fields so their own buttons can dismiss them.
 */
package com.dalretec.rabbitapp.module.home.adapter;

import storage.UserDataStore;

import storage.RealmManager;

import utils.ScreenUtils;

import ImageLoaders.ImageLoader;

import utils.IconLoader;

import app.navigation.IntentNavigator;

import router.UrlRouter;

import AppContext.AppContextHolder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.utils.ToastUtils;
import com.netease.nim.demo.session.SessionHelper;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.BannerInfo_Gallery;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.UserTag;
import com.dalretec.modellib.data.model.home.BaseMultiItem;
import com.dalretec.rabbitapp.module.home.HomeCallback;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import analytics.Analytics;

import popup.BasePopup;

import io.realm.Realm;

import java.util.List;


public class HomListAdapter extends BaseMultiItemQuickAdapter<BaseMultiItem, BaseViewHolder> {
    //头像大小
    public int smallAvatarSize = ScreenUtils.dp2px(74.0F);//成员头像大小
    /**
     * Screen width minus three item spacings, halved, so two avatars plus three gaps fill the
     * width; for example a 1080px screen with 30px spacing gives (1080 - 90) / 2 = 495px.
     */
    public int largeAvatarSize = (ScreenUtils.screenWidth
            - AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.space_friend_list_item) * 3) / 2;

    /**
     * When null, greeting taps that would report a position do nothing, and banner clicks skip
     * onCancel but still open the link.
     */
    public HomeCallback listener;
    /**
     * Set to true by setNewData and never reset in this adapter.
     */
    public boolean dataLoaded = false; // 是否已完成数据拉取
    //打招呼弹窗
    public BasePopup greetDialog;

    //重新验证弹窗
    public BasePopup reverifyDialog;

    /**
     * Stays 0 when the init config or its config block is missing, which hides the medal row in
     * bindFriendItem.
     */
    public int showGrade;//0-等级不显示 1-等级正常显示

    public HomListAdapter(List<BaseMultiItem> data) {
        super(data);
        // These ids must match BaseMultiItem.getItemType; convert treats 0 as the banner and every
        // other type as a friend card.
        addItemType(0, R.layout.header_friend_list_banner_image);
        addItemType(1, R.layout.list_item_friend_1);
        addItemType(2, R.layout.list_item_friend_2);
        //是否展示等级 - 0-等级不显示 1-等级正常显示
        InitConfig initConfig = UserDataStore.getInstance().getInitConfig();
        if (initConfig != null && initConfig.realmGet$config() != null) {
            showGrade = initConfig.realmGet$config().realmGet$grade_show();
        }
    }

    /**
     * 首页弹窗
     */
    public void showGreetDialog(View parent) {
        // Inflated without a parent; the popup builder below supplies the width.
        View customView = LayoutInflater.from(mContext).inflate(R.layout.pop_greet_dialog, null, false);
        // The lambda reads the greetDialog field at click time, after it has been assigned below.
        customView.findViewById(R.id.sure_btn).setOnClickListener(v -> greetDialog.dismiss());
        greetDialog = new BasePopup.FacePopupBuilder(mContext)
                .setBackgroundAlpha(0.5f)
                .setContentView(customView)
                .setSize(ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
        // prepare is called before showAtLocation on both popups in this class.
        greetDialog.prepare();

        greetDialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * listType 1 builds the large card (verification tags, user tags, city, guarded greeting); any
     * other value builds the compact card with the online city and a plain greeting toggle.
     */
    public final void bindFriendItem(BaseViewHolder holder, Friend item, int listType) {
        //点击事件
        holder.itemView.setOnClickListener(v -> {
            onFriendClick(item);
        });

        //性别
        TextView tvAge = holder.getView(R.id.tv_age);
        tvAge.setCompoundDrawablesWithIntrinsicBounds(
                item.realmGet$gender() == 1 ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);

        //标签
        LinearLayout ll_tags = holder.getView(R.id.ll_tags);
        // Cleared before adding so a recycled holder does not keep the previous friend's icons.
        ll_tags.removeAllViews();
        if (item.realmGet$tags() != null && !item.realmGet$tags().isEmpty() && listType == 1) {
            //动态计算设置tags
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            for (int i = 0; i < item.realmGet$tags().size(); i++) {
                IconInfo iconInfo = item.realmGet$tags().get(i);
                if (iconInfo != null) {
                    ImageView iconImage = new ImageView(mContext);
                    // Keeps the icon at 14dp high and scales width by w/h with integer division:
                    // w=60, h=20 gives 14*60/20 = 42dp; a missing size falls back to 70dp.
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.realmGet$w() == 0 || iconInfo.realmGet$h() == 0 ? 70 : 14 * iconInfo.realmGet$w() / iconInfo.realmGet$h(), dm);
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    params.topMargin = listType == 1 ? ScreenUtils.dp2px(5) : 0;
                    iconImage.setLayoutParams(params);

                    IconLoader.load(iconInfo.realmGet$url(), iconImage);
                    // Status "2" and "1" each get a click that opens the reverify popup with its
                    // own text; other statuses get no click handler.
                    if (iconInfo.realmGet$status() != null && iconInfo.realmGet$status().equals("2")) {
                        iconImage.setId(R.id.tag_img1);
                        iconImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showReverifyDialog(mContext.getString(R.string.face_self_content), ll_tags);
                            }
                        });
                    } else if (iconInfo.realmGet$status() != null && iconInfo.realmGet$status().equals("1")) {
                        iconImage.setId(R.id.tag_img2);
                        iconImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showReverifyDialog(mContext.getString(R.string.face_real_content), ll_tags);
                            }
                        });
                    }
                    ll_tags.addView(iconImage);
                }
            }
            ll_tags.setVisibility(View.VISIBLE);
        } else {
            ll_tags.setVisibility(View.GONE);
        }

        //用户标签
        LinearLayout user_tags = holder.getView(R.id.user_tags);
        // Unlike ll_tags, this row is cleared only when it is refilled; when hidden its old
        // children remain but are not drawn.
        if (item.realmGet$user_tags() != null && !item.realmGet$user_tags().isEmpty() && listType == 1) {
            user_tags.removeAllViews();
            //动态计算设置tags
            for (int i = 0; i < item.realmGet$user_tags().size(); i++) {
                UserTag iconInfo = item.realmGet$user_tags().get(i);
                int padding = ScreenUtils.dp2px(mContext, 7);
                TextView iconImage = new TextView(mContext);

                int width = LinearLayout.LayoutParams.WRAP_CONTENT;
                int height = ScreenUtils.dp2px(mContext, 14);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.bottomMargin = ScreenUtils.dp2px(5);
                params.topMargin = 0;
                iconImage.setPadding(padding, 0, padding, 0);
                iconImage.setTextSize(9);
                iconImage.setTextColor(Color.WHITE);
                iconImage.setText(iconInfo.realmGet$tag());

                // bg_color must be a string Color.parseColor accepts, such as "#RRGGBB", or
                // binding throws.
                iconImage.setBackgroundDrawable(createRoundedBackground(Color.parseColor(iconInfo.realmGet$bg_color())));

                user_tags.addView(iconImage, params);
            }
            user_tags.setVisibility(View.VISIBLE);
        } else {
            // The null check lets a layout without this row skip it.
            if (null != user_tags)
                user_tags.setVisibility(View.GONE);
        }

        //用户勋章
        LinearLayout ll_tags_name = holder.getView(R.id.ll_tags_name);
        ll_tags_name.removeAllViews();
        // Medals show only when the config turned grades on (showGrade 1) and the friend has any.
        if (showGrade == 1 && item.realmGet$tags_name() != null && !item.realmGet$tags_name().isEmpty()) {
            //动态计算设置tags_name
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            for (int i = 0; i < item.realmGet$tags_name().size(); i++) {
                IconInfo iconInfo = item.realmGet$tags_name().get(i);
                if (iconInfo != null) {
                    ImageView iconImage = new ImageView(mContext);
                    // Same 14dp-high scaling as above, but a missing size falls back to a 14dp
                    // square.
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.realmGet$w() == 0 || iconInfo.realmGet$h() == 0 ? 14 : 14 * iconInfo.realmGet$w() / iconInfo.realmGet$h(), dm);
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    params.rightMargin = ScreenUtils.dp2px(5);
                    iconImage.setLayoutParams(params);
                    IconLoader.load(iconInfo.realmGet$url(), iconImage);
                    ll_tags_name.addView(iconImage);
                }
            }
            ll_tags_name.setVisibility(View.VISIBLE);

        } else {
            ll_tags_name.setVisibility(View.GONE);
        }

        ImageView iv_head = holder.getView(R.id.iv_head);
        ViewGroup.LayoutParams layoutParams = iv_head.getLayoutParams();
        // The same params object is reused below, so its height also sizes the cover and the video
        // view.
        layoutParams.width = layoutParams.height = listType == 1 ? largeAvatarSize : smallAvatarSize;
        iv_head.setLayoutParams(layoutParams);
        //头像
        ImageLoader.load(item.realmGet$avatar(), iv_head);

        View v_cover = holder.getView(R.id.v_cover);
        v_cover.getLayoutParams().height = layoutParams.height;
        //视频头像
        View videoView = holder.getView(R.id.videoView);
        // The video view is made square at the avatar size, and its tag carries the video address;
        // large cards without a video get a null tag, while compact cards always get the raw
        // value.
        View itemLayout = videoView;
        ViewGroup.LayoutParams videoLayoutParams = itemLayout.getLayoutParams();
        itemLayout.getLayoutParams().width = layoutParams.height;
        videoLayoutParams.height = layoutParams.height;
        if (listType == 1 && TextUtils.isEmpty(item.realmGet$avatar_video())) {
            itemLayout.setTag(null);
        } else {
            itemLayout.setTag(item.realmGet$avatar_video());
        }

        if (listType == 1) {
            if (!TextUtils.isEmpty(item.realmGet$city()))
                holder.setText(R.id.tv_city, item.realmGet$city());
            // BaseViewHolder.setGone shows the view when the flag is true, so the city is shown
            // only when it is non-empty.
            holder.setGone(R.id.tv_city, !TextUtils.isEmpty(item.realmGet$city()));
            holder.getView(R.id.greet_ll).setVisibility(View.VISIBLE);
            // "0" means not yet greeted and "1" means a chat is open; the selected state stores
            // this for the click handler, and any other value hides the button.
            if ("0".equals(item.realmGet$index_say_hello())) {
                holder.getView(R.id.greet_ll).setSelected(false);
                holder.setText(R.id.greet_tv, "打招呼");
                holder.setTextColor(R.id.greet_tv, Color.parseColor("#FFFC00"));
            } else if ("1".equals(item.realmGet$index_say_hello())) {
                holder.getView(R.id.greet_ll).setSelected(true);
                holder.setText(R.id.greet_tv, "私信");
                holder.setTextColor(R.id.greet_tv, Color.parseColor("#FF9000"));
            } else {
                holder.getView(R.id.greet_ll).setVisibility(View.GONE);
            }
            // A selected button opens a chat. Otherwise, the first unselected tap with teenager
            // mode off sets DIALOG_GREET and shows the greeting popup; with teenager mode on it
            // shows a toast and leaves the flag unset. After that, taps report the item to the
            // listener.
            holder.getView(R.id.greet_ll).setOnClickListener(v -> {
                if (v.isSelected()) {
                    //进入私聊页面聊天
                    SessionHelper.startP2PSession(mContext, item.realmGet$userid());

                } else {
                    if (listener != null) {
                        if (!PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.DIALOG_GREET, false)) {
                            if (!PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false)) {
                                PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.DIALOG_GREET, true);
                                showGreetDialog(v);
                            } else {
                                ToastUtils.showToast(AppContextHolder.getContext(), "未成年人，禁止打招呼");
                            }
                        } else {
                            //打招呼
                            listener.onResult(holder.getPosition() - getHeaderLayoutCount(), item.realmGet$userid());//减去头部的数量才能取到正确的实体类
                        }
                    }
                }
            });
        } else {
            holder.getView(R.id.greet_ll).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_city, item.realmGet$city_online());
            // Here any value other than "0", null included, counts as already greeted.
            holder.getView(R.id.greet_ll).setSelected(!"0".equals(item.realmGet$index_say_hello()));
            if (holder.getView(R.id.greet_ll).isSelected()) {
                holder.setText(R.id.greet_tv, "私信");
            } else {
                holder.setText(R.id.greet_tv, "打招呼");
            }
            holder.getView(R.id.greet_ll).setOnClickListener(v -> {
                if (v.isSelected()) {
                    //进入私聊页面聊天
                    SessionHelper.startP2PSession(mContext, item.realmGet$userid());

                } else {
                    if (listener != null) {
                        //打招呼
                        listener.onResult(holder.getPosition() - getHeaderLayoutCount(), item.realmGet$userid());//减去头部的数量才能取到正确的实体类
                    }
                }
            });
        }

        // Nickname color falls back to a default when empty; a non-null live field shows the
        // living icon and swaps the signature for the live tip in a highlight color.
        holder.setText(R.id.tv_name, item.realmGet$nickname())
                .setTextColor(R.id.tv_name, Color.parseColor(TextUtils.isEmpty(item.realmGet$nickname_color()) ? "#262d32" : item.realmGet$nickname_color()))
                .setText(R.id.tv_age, String.valueOf(item.realmGet$age()))
                .setBackgroundRes(R.id.tv_age, item.realmGet$gender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age)
                .setText(R.id.tv_prize, TextUtils.isEmpty(item.realmGet$videoRateText()) ? "" : item.realmGet$videoRateText())
                .setGone(R.id.tv_prize, !TextUtils.isEmpty(item.realmGet$videoRateText()) && listType == 1)
                .setVisible(R.id.iv_living, item.realmGet$live() != null)
                .setTextColor(R.id.tv_signature, ContextCompat.getColor(mContext, item.realmGet$live() != null ? R.color.yellow_ff9900 : R.color.gray_949494))
                .setText(R.id.tv_signature, item.realmGet$live() != null ? mContext.getString(R.string.str_home_list_living_tips) : item.realmGet$signtext());
    }

    /**
     * 动态创建圆角图片
     */
    public GradientDrawable createRoundedBackground(int color) {
        // setCornerRadii takes an x and a y radius for each of the four corners, so all eight
        // entries are the same 10dp value.
        int radius = ScreenUtils.dp2px(mContext, 10);
        //创建出一个GradientDrawable对象
        GradientDrawable gradientDrawable = new GradientDrawable();
        //设置矩形
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        //设置矩形的渐变方式  线性渐变
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        //设置圆角
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        //设置颜色
        gradientDrawable.setColor(color);

        return gradientDrawable;
    }

    /**
     * Copies the friend into Realm in a synchronous transaction, then logs the click and
     * navigates, so the write has finished before the next page opens.
     */
    public void onFriendClick(final Friend friend) {
        RealmManager.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(friend);
            }
        });
        // 数据统计首页埋点-HotList_Head_Click
        Analytics.onEvent(mContext, "HotList_Head_Click");
        // Friends with an avatar video open the video page, others the details page.
        if (TextUtils.isEmpty(friend.realmGet$avatar_video()))
            IntentNavigator.openFriendDetails(mContext, friend.realmGet$userid());
        else
            IntentNavigator.openFriendVideo(mContext, friend.realmGet$userid());
    }

    @Override
    public void convert(BaseViewHolder helper, BaseMultiItem item) {
        // Type 0 items bind their banner list; all others bind their friend with the item's own
        // type as listType.
        if (item.getItemType() == 0) {
            bindBanner(helper, item.banner);
        } else {
            bindFriendItem(helper, item.item, item.itemType);
        }
    }

    public void setListener(HomeCallback listener) {
        this.listener = listener;
    }


    /**
     * 展示banner
     */
    public final void bindBanner(BaseViewHolder holder, List<BannerInfo> banner) {
        // An empty or null list leaves the banner view as it was.
        if (banner == null || banner.isEmpty()) {
            return;
        }
        // Every image banner with a gallery sets up the same Banner view again, so the last one in
        // the list is the one that shows.
        for (BannerInfo bannerInfo : banner) {
            if ("image".equals(bannerInfo.realmGet$container()) && bannerInfo.realmGet$gallery() != null && !bannerInfo.realmGet$gallery().isEmpty()) {
                Banner bannerView = holder.getView(R.id.banner);
                bannerView.setIndicatorGravity(1)
                        .setIndicator(new CircleIndicator(mContext))
                        .setAdapter(new BannerImageAdapter<BannerInfo_Gallery>(bannerInfo.realmGet$gallery()) {
                            @Override
                            public void onBindView(BannerImageHolder holder, BannerInfo_Gallery data, int position, int size) {
                                // Null entries leave the slide's image unloaded.
                                if (data == null) {
                                    return;
                                }
                                ImageLoader.loadRounded(data.realmGet$src(), holder.imageView, 5);
                            }
                        })
                        .start()
                        .setOnBannerListener(new OnBannerListener<BannerInfo_Gallery>() {
                            @Override
                            public void OnBannerClick(BannerInfo_Gallery data, int position) {
                                if (data == null)
                                    return;
                                // The listener hears onCancel before the link is opened.
                                if (listener != null)
                                    listener.onCancel();

                                String linkUrl = data.realmGet$href();
                                // The cast requires the adapter's context to be an Activity, or
                                // the click throws ClassCastException.
                                UrlRouter.open((Activity) mContext, linkUrl);
                            }
                        });
                //解决viewpager 占用了焦点问题
                bannerView.setFocusableInTouchMode(false);
                // Blocking descendant focus, together with the line above, stops the banner's
                // pager from taking focus away from the list.
                bannerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
        }
    }

    @Override
    public void setNewData(@Nullable List<BaseMultiItem> data) {
        super.setNewData(data);
        // Marks that real data arrived, even when the new list is null or empty.
        dataLoaded = true;
    }

    //重新认证弹窗
    public void showReverifyDialog(String name, View parent) {
        // A new popup replaces the reverifyDialog field on each call; the finish button's lambda
        // reads that field when clicked.
        View customView = LayoutInflater.from(mContext).inflate(R.layout.pop_reverify_face, null, false);
        TextView content_tv = customView.findViewById(R.id.content_tv);
        reverifyDialog = new BasePopup.FacePopupBuilder(mContext)
                .setBackgroundAlpha(0.5f)
                .setContentView(customView)
                .setSize(ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
        reverifyDialog.prepare();
        customView.findViewById(R.id.finish_two_btn).setOnClickListener(view -> reverifyDialog.dismiss());
        content_tv.setText(name);
        reverifyDialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

}
