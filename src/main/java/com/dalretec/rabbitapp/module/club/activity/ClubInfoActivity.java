/*
 * Runs a club's management screen: it reads the club id from the launching intent, asks
 * ClubDetailPresenter for the club detail once and for the member list on each resume, and renders
 * what the presenter returns through the ClubDetailView callbacks. showClubDetail decides whether
 * the current user owns the club. That flag then controls editing of the avatar, name and notice,
 * adds the remove entry to the member grid, and chooses between dissolving and quitting. An avatar
 * change goes from PhotoSelectDialog through a permission request to ImagePicker; the picked path
 * goes to the presenter while a loading dialog shows until onTipMsg or showClubError dismisses it.
 */
package com.dalretec.rabbitapp.module.club.activity;

import stack.ActivityStack;

import photo.PhotoSelectDialog;

import picker.ImagePicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.club.ClubDetailInfo;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;
import com.dalretec.rabbitapp.module.club.adapter.ClubMemberAdapter;
import com.dalretec.rabbitapp.mvp.presenter.ClubDetailPresenter;

import java.util.ArrayList;
import java.util.List;

import ImageLoaders.ImageLoader;

import imageurl.ImageUrlHelper;

import loading.LoadingDialog;

import app.navigation.IntentNavigator;

import app.user.UserRepository;

import rabbit.ui.callback.ClubDetailView;

import utils.JsonUtils;
import utils.PermissionUtil;
import utils.ToastUtils2;

public class ClubInfoActivity extends BaseActivity implements ClubDetailView, BaseQuickAdapter.OnItemClickListener, PhotoSelectDialog.PickCallback, ImagePicker.ImagePickCallback {

    @BindView(R.id.rv_member)
    public RecyclerView rv_member;

    @BindView(R.id.iv_club_level)
    public ImageView iv_club_level;

    @BindView(R.id.iv_icon)
    public ImageView iv_icon;

    @BindView(R.id.tv_level_desc)
    public TextView tv_level_desc;

    @BindView(R.id.tv_club_name)
    public TextView tv_club_name;

    @BindView(R.id.tv_desc)
    public TextView tv_desc;

    @BindView(R.id.btn_dissolve)
    public Button btn_dissolve;

    @BindView(R.id.iv_notify)
    public ImageView iv_notify;

    /**
     * Created only when the intent carries a non-empty club id, so a null presenter means the
     * screen has no club; click, onResume and onDestroy all check for this.
     */
    public ClubDetailPresenter presenter;

    public UserInfo userInfo;

    public String clubId;

    /**
     * Holds only the real members from the last showClubMembers call, without the invite and
     * remove entries the grid shows.
     */
    public List<ClubMemberInfo> members;

    public ImagePicker mediaPicker;

    public PhotoSelectDialog imagePicker;

    public LoadingDialog loadingDialog;

    public ClubMemberAdapter memberAdapter;

    /**
     * Last mute state the presenter reported; the notify icon click asks for the opposite of this
     * value.
     */
    public boolean muted;

    /**
     * Stays false until showClubDetail can compare the club's user id with the current user's id.
     */
    public boolean owner;

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_info;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTO() {
        setBack();
        setTitle("管理俱乐部");
        // If the id is missing, the method stops here, so the presenter, adapter, pickers and
        // loading dialog all stay null.
        clubId = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(clubId)) {
            return;
        }

        presenter = new ClubDetailPresenter(this);
        // Five columns, so with seven real members as owner there are nine grid items: two rows,
        // five then four.
        rv_member.setLayoutManager(new GridLayoutManager(this, 5));
        memberAdapter = new ClubMemberAdapter();
        memberAdapter.setOnItemClickListener(this);
        rv_member.setAdapter(memberAdapter);

        userInfo = UserRepository.getCurrentUser();

        mediaPicker = new ImagePicker(this, true);
        mediaPicker.setCallback(this);
        imagePicker = new PhotoSelectDialog(this);
        imagePicker.setCallback(this);
        loadingDialog = new LoadingDialog(this);

        // Only the detail is loaded here; onResume loads the members, including the first time the
        // screen opens.
        presenter.loadClubDetail(clubId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees every result before the base class, so a camera or album result can
        // reach onImagePicked.
        mediaPicker.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Detaching stops the presenter from calling back into a destroyed activity.
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onImagePicked(String path) {
        // An empty path does nothing, so no loading dialog is left showing without a request
        // behind it.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The presenter's reply through onTipMsg or showClubError dismisses this dialog.
        loadingDialog.show();
        presenter.updateAvatar(clubId, path);
    }

    @Override
    public void showClubDetail(ClubDetailInfo info) {
        if (info != null) {
            ImageLoader.loadImage(info.image, iv_icon);
            tv_club_name.setText(info.room_name);

            // The level text and icon are only updated when level info is present; otherwise they
            // keep their current contents.
            if (info.level_info != null) {
                tv_level_desc.setText(info.level_info.level_text);
                String levelUrl = ImageUrlHelper.getInstance().getImageUrl(info.level_info.level_icon);
                ImageLoader.loadImage(levelUrl, iv_club_level, ImageView.ScaleType.FIT_CENTER);
            }

            tv_desc.setText(info.notice);
            // If either id is missing, owner keeps its previous value and the button text follows
            // that value.
            if (!TextUtils.isEmpty(info.userid) && userInfo != null) {
                owner = info.userid.endsWith(userInfo.realmGet$userid());
            }
            // One button serves both cases, and showDissolveDialog reads the same flag to decide
            // what the confirmation does.
            btn_dissolve.setText(owner ? "解散当前俱乐部" : "退出当前俱乐部");
        }
    }

    @Override
    public void setClubMuted(boolean mute) {
        this.muted = mute;
        // The icon shows the current state; the next tap sends the opposite value through click.
        iv_notify.setImageResource(mute ? R.drawable.ic_club_mute_off : R.drawable.ic_club_mute_on);
    }

    @Override
    public boolean showTitleBar() {
        return super.showTitleBar();
    }

    @Override
    public void onTipMsg(String msg) {
        // The loading dialog is shown only for avatar uploads, so any presenter message ends that
        // wait before the toast.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils2.show(msg);
    }

    @Override
    public void showClubMembers(List<ClubMemberInfo> list) {

        // The real members are copied into a separate list before the entries are appended,
        // because onItemClick edits that copy to build the remove list.
        if (members == null) {
            members = new ArrayList<>();
        }

        members.clear();
        members.addAll(list);

        // Show type 1 is the invite entry, 2 the remove entry (owner only)
        list.add(new ClubMemberInfo(1));

        // If the member list arrives before showClubDetail has set owner, the remove entry is
        // missing until the next resume reloads the list.
        if (owner) {
            list.add(new ClubMemberInfo(2));
        }

        memberAdapter.setNewData(list);
    }

    @Override
    public void showClubError(String msg) {
        ImageLoader.loadImage(msg, iv_icon);

        // Also ends an avatar upload wait, the same way onTipMsg does.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClubDismissed() {
        // Removes the stored value whose key joins CLUB_COMBO_USER and the club id with an
        // underscore; for id 42 the key is that constant followed by "_42".
        PropertiesUtil.getInstance().remove(String.format("%s_%s", PropertiesUtil.SpKey.CLUB_COMBO_USER, clubId));
        // Any open ClubAvActivity is finished as well, so the user does not return to a club that
        // no longer applies to them.
        Activity activity = ActivityStack.getInstance().getActivity(ClubAvActivity.class);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        finish();
    }

    @OnClick({R.id.rl_club_head, R.id.rl_club_name, R.id.tv_desc, R.id.iv_notify, R.id.rl_clear_cache, R.id.btn_dissolve})
    public void click(View view) {
        // Without a club id there is no presenter and nothing to change.
        if (presenter == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_club_head:
                // Only the owner can open the photo dialog; for everyone else the tap is ignored.
                if (!owner) {
                    return;
                }
                imagePicker.show();
                imagePicker.setTitleText("请选择照片");
                break;
            case R.id.rl_club_name:
                if (owner) {
                    // The trailing argument is 1 when the name is edited and 2 when the notice is
                    // edited; the current text is passed in so the editor starts from it.
                    IntentNavigator.openClubTextEdit(this, clubId, tv_club_name.getText().toString(), 1);
                }
                break;
            case R.id.tv_desc:
                if (owner) {
                    IntentNavigator.openClubTextEdit(this, clubId, tv_desc.getText().toString(), 2);
                }
                break;
            case R.id.iv_notify:
                // Sends the opposite of the stored state; the icon only changes when the presenter
                // calls setClubMuted.
                presenter.updateMute(clubId, !muted);
                break;
            case R.id.rl_clear_cache:
                showClearHistoryDialog();
                break;
            case R.id.btn_dissolve:
                showDissolveDialog();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the invite, remove or edit screens shows the
        // current list. The presenter is null when the screen opened without a club id.
        if (presenter != null) {
            presenter.loadMembers(clubId);
        }
    }

    @Override
    public void requestAlbumPermission() {
        // After storage permission is granted, the album opens through mediaPicker, and its pick
        // comes back through onActivityResult to onImagePicked.
        PermissionUtil.requestPermissions(this, new PermissionUtil.PermissionCallback() {
            @Override
            public void onRequestFail(String permission) {
                ToastUtils2.show(String.format("请同意%s，用于访问本地相册，上传图片功能", permission));
            }

            @Override
            public void onRequestSuccess() {
                mediaPicker.openAlbum();
            }
        }, PermissionUtil.getStoragePermissions());
    }

    @Override
    public void requestCameraPermission() {
        // The camera needs storage plus camera permission, so CAMERA is added to the storage list
        // before the request.
        List<String> permissions = PermissionUtil.getStoragePermissions();
        permissions.add(Manifest.permission.CAMERA);
        PermissionUtil.requestPermissions(this, new PermissionUtil.PermissionCallback() {
            @Override
            public void onRequestFail(String permission) {
                ToastUtils2.show(String.format("请同意%s，用于拍摄照片上传头像功能", permission));
            }

            @Override
            public void onRequestSuccess() {
                mediaPicker.openCamera();
            }
        }, permissions);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ClubMemberInfo memberInfo = (ClubMemberInfo) adapter.getItem(position);
        // Show type 1 opens the invite screen, type 2 opens the remove screen, and any other value
        // is treated as a real member.
        int showType = memberInfo.showType;
        if (1 == showType) {
            IntentNavigator.openClubInvite(this, clubId);
        } else if (2 == showType) {

            // Both are needed to drop the current user from the candidates, so the tap is ignored
            // until they exist.
            if (members == null || userInfo == null) {
                return;
            }

            // The current user cannot remove themselves
            for (int i = 0; i < members.size(); i++) {
                if (userInfo.realmGet$userid().equals(members.get(i).userid)) {
                    members.remove(i);
                    break;
                }
            }

            // If the current user was the only member, nobody is left to remove, so a toast shows
            // instead of the remove screen.
            if (members.isEmpty()) {
                ToastUtils2.show("没有可移除的成员");
                return;
            }

            // The remaining members are passed to the remove screen as JSON.
            IntentNavigator.openClubMemberRemove(this, JsonUtils.toJson(members));
        } else {

            // Opens the member's profile dialog with this club id as its message id and scene 3.
            new PersonalInfoDialog().setFriendId(memberInfo.userid).setScene(3).setMessageId(clubId).setResultListener(new BaseDialogFragment.ResultListener() {
                @Override
                public void onDialogResult(int requestCode, Intent data) {
                    // The dialog result goes to each of the two club room activities that is still
                    // alive on the stack, and then this screen closes.
                    ClubAvActivity avActivity = (ClubAvActivity) ActivityStack.getInstance().getActivity(ClubAvActivity.class);
                    if (avActivity != null && !avActivity.isFinishing()) {
                        avActivity.onDialogResult(requestCode, data);
                    }
                    ClubAvPublicActivity publicActivity = (ClubAvPublicActivity) ActivityStack.getInstance().getActivity(ClubAvPublicActivity.class);
                    if (publicActivity != null && !publicActivity.isFinishing()) {
                        publicActivity.onDialogResult(requestCode, data);
                    }
                    ClubInfoActivity.this.finish();
                }
            }).show(getSupportFragmentManager(), null);
        }
    }

    public final void showDissolveDialog() {
        EasyAlertDialogHelper.createOkCancelDiolag(this, null, String.format("确定%s当前俱乐部吗?", owner ? "解散" : "退出"), true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {

            }

            @Override
            public void doOkAction() {
                // The owner's confirmation dismisses the club and anyone else's quits it; the
                // presenter then reports back through onClubDismissed or onTipMsg.
                if (owner) {
                    presenter.dismissClub(clubId);
                } else {
                    presenter.quitClub(clubId);
                }
            }
        }).show();
    }

    public final void showClearHistoryDialog() {
        EasyAlertDialogHelper.createOkCancelDiolag(this, null, "确定清空当前俱乐部的聊天记录吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {

            }

            @Override
            public void doOkAction() {
                // The club id is used as the team session id, so the local team chat history is
                // cleared, and any open message list is told to empty itself.
                NIMClient.getService(MsgService.class).clearChattingHistory(clubId, SessionTypeEnum.Team);
                MessageListPanelHelper.getInstance().notifyClearMessages(clubId);
                ToastUtils2.show("清除成功");
            }
        }).show();
    }

}
