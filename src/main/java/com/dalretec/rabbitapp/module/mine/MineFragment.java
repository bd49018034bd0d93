/*
 * Builds the profile page from the locally stored current user and from menu and extension data
 * requested through MinePresenter. initTO creates the presenter and requests the menu. Every
 * resume rereads the user; fills in name, id, age badge, labels, and guard and follow counts;
 * creates the two MineControlView panels if they are missing; and requests the user's details.
 * showMineMenu spreads up to four menu groups over the panels and a banner, and showUserExt binds
 * extension info into both panels. Label icons with status "1" or "2" open a popup whose text
 * depends on that status.
 */
package com.dalretec.rabbitapp.module.mine;

import ImageLoaders.ImageLoader;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.MenuEntity;
import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.data.model.UserExtInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserInfo_Guardstat;
import com.dalretec.rabbitapp.base.BaseMainFragment;
import com.dalretec.rabbitapp.module.mine.view.MineControlView;
import com.dalretec.rabbitapp.mvp.presenter.MinePresenter;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import icon.IconCache;

import popup.BasePopup;

import io.realm.RealmList;

import java.util.List;

import loading.LoadingDialog;

import rabbit.ui.callback.MineView;

import utils.IconLoader;
import utils.ScreenUtils;
import utils.ToastUtils2;

import app.user.UserRepository;

import app.navigation.IntentNavigator;

import router.UrlRouter;


/**
 * 描述：空间页面
 */
public class MineFragment extends BaseMainFragment implements  MineView {

    /**
     * Created in initTO and null before that, which is why the callbacks below check it.
     */
    public MinePresenter presenter;

    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvId)
    public TextView tvId;
    @BindView(R.id.tvVip)
    public TextView tvVip;
    @BindView(R.id.ll_label)
    public LinearLayout ll_label;
    @BindView(R.id.tvIGuardNum)
    public TextView tvIGuardNum
    ;
    @BindView(R.id.tvGuardMeNum)
    public TextView tvGuardMeNum
    ;

    @BindView(R.id.tv_arrow_right)
    public TextView tv_arrow_right;

    @BindView(R.id.tv_attention_num)
    public TextView tv_attention_num;  //关注

    @BindView(R.id.tv_fans_num)
    public TextView tv_fans_num;       //用户粉丝

    @BindView(R.id.content_rl)
    public FrameLayout content_rl;

    @BindView(R.id.function_rl)
    public FrameLayout function_rl;


    @BindView(R.id.ivHead)
    public ImageView ivHead;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.bannerView)
    public Banner bannerView;

    /**
     * Reread from UserRepository in refreshUserInfo; while it is null, the header click handlers
     * that need it do nothing.
     */
    public UserInfo userInfo;

    /**
     * Both panels are created in the first refreshUserInfo and never reset; menu groups one and
     * two go to contentControlView, and group four goes to functionControlView.
     */
    public MineControlView contentControlView;
    public MineControlView functionControlView;

    public LoadingDialog loadingDialog;

    public SystemSettings systemSettings = new SystemSettings();


    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initTO() {
        // The presenter gets this fragment as its view, and the menu is requested once per initTO.
        presenter = new MinePresenter(this);
        loadingDialog=new LoadingDialog(getActivity());
        presenter.loadMineMenu();
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, only the user's details are reloaded, using the id
        // from the last refreshUserInfo; nothing happens if no user was read yet.
        if (!hidden) {
            if (presenter != null && userInfo != null) {
                presenter.loadUserInfo(userInfo.realmGet$userid());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the stored user and redraws the header on every resume.
        refreshUserInfo();
    }

    @OnClick({R.id.bar_base_info, R.id.btn_i_guard, R.id.btn_guard_me, R.id.tv_arrow_right, R.id.fans_ll, R.id.attention_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_base_info:
                // Taps that need a user are ignored until refreshUserInfo has found one.
                if (userInfo == null) {
                    return;
                }

                IntentNavigator.openFriendDetails(getActivity(), userInfo.realmGet$userid());

                break;

            case R.id.btn_i_guard:
                IntentNavigator.openBrowserSimple(getActivity(), "https://web.example/user/guardlist.php", getString(R.string.i_guard),true);
                break;

            case R.id.btn_guard_me:
                IntentNavigator.openBrowserSimple(getActivity(), "https://web.example/user/myguardian.php", getString(R.string.guard_me),true);
                break;

            case R.id.tv_arrow_right:
                if (userInfo == null) {
                    return;
                }

             IntentNavigator.openEditMain(getActivity());

                break;

            case R.id.attention_ll:  //关注
                // The follow and fans entries open pages with the same title but different
                // addresses.
                IntentNavigator.openBrowserSimple(getActivity(), "https://web.example/user/followlist.php", "关注与粉丝",true);
                break;

            case R.id.fans_ll: //粉丝
                IntentNavigator.openBrowserSimple(getActivity(), "https://web.example/user/funslist.php", "关注与粉丝",true);
                break;


            default:
                break;
        }
    }

    /**
     * 显示我的页面
     */

    @Override
    public void showUserExt(UserExtInfo userExtInfo) {

            // On a null result, or when the host activity is gone or finishing, the user's details
            // are requested again instead of binding anything.
            if(userExtInfo==null || getActivity() == null || getActivity().isFinishing()){
                if(userInfo!=null){
                    if(presenter!=null){
                        presenter.loadUserInfo(userInfo.realmGet$userid());
                    }
                }
                return;
            }

            // The panels exist only after refreshUserInfo has run, so a result that arrives
            // earlier binds nothing.
            if(contentControlView!=null){
                contentControlView.bindUserInfo(userExtInfo);
            }

            if(functionControlView!=null) {
                functionControlView.bindUserInfo(userExtInfo);
            }




    }

    @Override
    public void showMineMenu(MineMenuEntity menuEntity) {

        // Groups are read by position: group 0, then group 1, are passed to contentControlView,
        // group 2 feeds the banner, and group 3 goes to functionControlView; missing or empty
        // groups are skipped.
        List<List<MenuEntity>> menus= menuEntity.menu;

        if(menus!=null){
            if(menus.size()>=1){
                List<MenuEntity> firstList= menus.get(0);
                if(firstList!=null && firstList.size()>0){
                    if(contentControlView!=null){
                        contentControlView.setMenuData(firstList);
                    }
                }
            }


            if(menus.size()>=2){
                List<MenuEntity> secondList= menus.get(1);
                if(secondList!=null && secondList.size()>0){
                    if(contentControlView!=null){
                        contentControlView.setMenuData(secondList);
                    }

                }

            }

            // With at least three groups, the banner is shown for a non-empty third group and
            // hidden otherwise; with fewer groups its visibility is left as it was.
            if(menus.size()>=3 && bannerView!=null){
                List<MenuEntity> thirdList= menus.get(2);
                if(thirdList!=null && thirdList.size()>0){
                    initBanner(thirdList);
                    bannerView.setVisibility(View.VISIBLE);
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }

            if(menus.size()>=4){
                List<MenuEntity> forthList= menus.get(3);
                if(forthList!=null && forthList.size()>0){
                    if(functionControlView!=null){
                        functionControlView.setMenuData(forthList);
                    }

                }

            }

        }
    }

    /**
     * Sets up the banner with a circle indicator and rounded images from each entry's img_src,
     * routes taps to the entry's img_link through UrlRouter, and then starts it.
     */
    public final void initBanner(List<MenuEntity> list){
        // 指示器居中
        bannerView.setIndicatorGravity(1)
                .setIndicator(new CircleIndicator(getActivity()))
                .setAdapter(new BannerImageAdapter<MenuEntity>(list) {
                    @Override
                    public void onBindView(BannerImageHolder holder, MenuEntity data, int position, int size) {
                        ImageLoader.loadRounded(data.getImg_src(), holder.imageView, 5);
                    }
                })
                .setOnBannerListener(new OnBannerListener<MenuEntity>() {
                    @Override
                    public void OnBannerClick(MenuEntity data, int position) {
                        if (data == null){
                            return;
                        }
                        UrlRouter.open(getActivity(), data.getImg_link());

                    }
                })
                .start();
        // The banner itself can take focus in touch mode, while its children are kept from taking
        // focus.
        bannerView.setFocusableInTouchMode(true);
        bannerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }


    public final void refreshUserInfo() {
        //获取当前登录的用户信息
        userInfo = UserRepository.getCurrentUser();
        // Without a stored user, nothing on screen is updated and no request is made.
        if (userInfo == null) {
            return;
        }
        IconLoader.load(userInfo.realmGet$avatar(), ivHead);

        tvName.setText(userInfo.realmGet$nickname());
        tvId.setText(getString(R.string.format_id, userInfo.realmGet$username()));

        // Gender 1 picks the male background and icon; any other value picks the female ones.
        tv_age.setBackgroundResource(userInfo.realmGet$gender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age);
        int gendIcon = (1 == userInfo.realmGet$gender()) ? R.drawable.ic_sex_male : R.drawable.ic_sex_female;
        tv_age.setCompoundDrawablesWithIntrinsicBounds(gendIcon, 0, 0, 0);
        tv_age.setText(String.valueOf(userInfo.realmGet$age()));

        refreshLabels();

        UserInfo_Guardstat guardstat = userInfo.realmGet$guardstat();
        // The counts keep their previous text when guardstat is null.
        if (guardstat != null) {
            tvIGuardNum.setText(String.valueOf(guardstat.realmGet$iguard()));
            tvGuardMeNum.setText(String.valueOf(guardstat.realmGet$guardme()));

            tv_attention_num.setText(guardstat.realmGet$follows());
            tv_fans_num.setText(guardstat.realmGet$funs());

        }


        if(contentControlView==null){
            //如果是新创建的 需要清空frame底下的所有view

            content_rl.removeAllViews();
            contentControlView=new MineControlView(getActivity());
            content_rl.addView(contentControlView);
        }

        if(functionControlView==null){
            function_rl.removeAllViews();
            functionControlView=new MineControlView(getActivity());
            function_rl.addView(functionControlView);

        }

        // The user's details are requested at the end of each refresh, after both panels exist.
        if(presenter!=null){
            presenter.loadUserInfo(userInfo.realmGet$userid());
        }

    }

    /**
     * Rebuilds the label row from scratch: one level icon first, then the vip tags, then the
     * top-right tags.
     */
    public final void refreshLabels() {
        if (userInfo == null) {
            return;
        }

        ll_label.removeAllViews();

        // For example, gender 1 with tuhao level 3 gives "wealth_3"; any other case with charm
        // level 3 gives "charm_3", including gender 1 without tuhao.
        String catmode = "";
        if (userInfo.realmGet$gender() == 1 && userInfo.realmGet$tuhao() != null) {
            catmode = String.format("wealth_%s", userInfo.realmGet$tuhao().realmGet$level());
        } else if (userInfo.realmGet$charm() != null) {
            catmode = String.format("charm_%s", userInfo.realmGet$charm().realmGet$level());

        }

        // If the lookup returns null, addLabelView adds nothing for the level icon.
        IconInfo iconInfo = IconCache.getInstance().getIcon(catmode);
        ImageView wealthView = new ImageView(getContext());

        addLabelView(iconInfo, wealthView);

        // Merges both tag lists into one unmanaged RealmList, leaving out any list that is null.
        RealmList<IconInfo> realmList = new RealmList<IconInfo>();
        if (userInfo.realmGet$tags_vips() != null) {
            realmList.addAll(userInfo.realmGet$tags_vips());
        }

        if (userInfo.realmGet$tags_top_right() != null) {
            realmList.addAll(userInfo.realmGet$tags_top_right());
        }
        if (realmList.size() > 0) {

            for (int i = 0; i < realmList.size(); i++) {
                ImageView view = new ImageView(getContext());

                addLabelView(realmList.get(i), view);
            }
        }
    }

    public final void addLabelView(IconInfo iconInfo, ImageView imageView) {
        if (iconInfo != null) {
            // Each icon is 14 dp tall, with its width following the image's aspect ratio through
            // adjustViewBounds, and is followed by a 5 dp gap.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(14.0F));
            layoutParams.rightMargin = ScreenUtils.dp2px(5.0F);
            imageView.setLayoutParams(layoutParams);

            imageView.setAdjustViewBounds(true);
            ImageLoader.load(iconInfo.realmGet$url(), imageView);
            ll_label.addView(imageView);

            // Statuses "2" and "1" show the popup with different messages; any other status,
            // including null, gets no click action.
            if (iconInfo.realmGet$status() != null && iconInfo.realmGet$status().equals("2")) {

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReverifyPopup(getString(R.string.face_self_content));
                    }
                });

            } else if (iconInfo.realmGet$status() != null && iconInfo.realmGet$status().equals("1")) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReverifyPopup(getString(R.string.face_real_content));
                    }
                });

            } else {
                imageView.setOnClickListener(null);
            }
        }
    }

    /**
     * Holds the latest popup so its close button can dismiss it; each call replaces it.
     */
    public BasePopup popupWindow;
    public void showReverifyPopup(String content) {

        View popView = getLayoutInflater().inflate(R.layout.pop_reverify_face, null, false);
        TextView content_tv = popView.findViewById(R.id.content_tv);

        // Width is the screen width minus 30 dp; -2 is the wrap-content value for the height.
        popupWindow = new BasePopup.FacePopupBuilder(getContext())
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .setContentView(popView)
                .setSize(ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 30), -2)
                .build();
        popupWindow.prepare();

        popView.findViewById(R.id.finish_two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        content_tv.setText(content);
        // Shown centered in the window that holds ll_label.
        popupWindow.showAtLocation(ll_label, Gravity.CENTER, 0, 0);
    }
}
