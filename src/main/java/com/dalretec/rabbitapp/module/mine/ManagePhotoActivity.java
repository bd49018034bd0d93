/*
 * Shows the user's photos in a three-column grid and lets them add or open photos. The photo list
 * arrives as JSON in the launching intent. Tapping an empty cell or the title-bar add button opens
 * a picker dialog, and after a storage permission check each picked image is uploaded through
 * AlbumPresenter, whose uploaded URL is then saved with the last tapped position as its order.
 * Tapping a filled cell opens DeletePhotosActivity, whose returned list replaces the grid's data.
 * Leaving through the title bar or the back key flags an open FriendDetailsActivity for refresh.
 */
package com.dalretec.rabbitapp.module.mine;

import stack.ActivityStack;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.MPhotoList;
import com.dalretec.modellib.data.model.ManageList;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.rabbitapp.dialog.SelectPhotoDialog;
import com.dalretec.rabbitapp.module.home.FriendDetailsActivity;
import com.dalretec.rabbitapp.module.mine.adapter.ManageAdapter;
import com.dalretec.rabbitapp.mvp.presenter.AlbumPresenter;
import com.dalretec.rabbitapp.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import loading.LoadingDialog;

import rabbit.ui.callback.PhotoView;

import utils.JsonUtils;
import utils.PermissionUtil;
import utils.PictureUtil;
import utils.ScreenUtils;

/**
 * Acts as the presenter's PhotoView, the adapter's child-click listener and the picker dialog's
 * result listener, so all three report back into this activity.
 */
public class ManagePhotoActivity extends BaseActivity implements PhotoView, BaseQuickAdapter.OnItemChildClickListener, BaseDialogFragment.ResultListener {

    //点击的图片的位置
    public int clickedPosition;
    @BindView(R.id.rv_manage_list)
    public RecyclerView rv_manage_list;
    public String albumId;
    public ManageAdapter adapter;
    /**
     * Reassigned whenever the adapter gets new data, so the JSON passed to DeletePhotosActivity
     * follows what the grid shows.
     */
    public List<Plist> photoList;
    public LoadingDialog loadingDialog;

    //手机相册中获取的数据
    public List<LocalMedia> selectedMedia;
    /**
     * Scratch value reused for each picked item inside the upload loop; afterwards it holds the
     * last item's path.
     */
    public String imagePath;

    public AlbumPresenter presenter;

    /**
     * albumId holds the photo list as JSON, not an id. When it is empty the grid starts with an
     * empty list, and the adapter is still created.
     */
    public final void initRecyclerView() {
        if (TextUtils.isEmpty(albumId))
            photoList = new ArrayList<>();
        else
            photoList = JsonUtils.fromJsonList(albumId, Plist.class);
        // The list from the intent, or an empty list, becomes the adapter's data.
        adapter = new ManageAdapter();
        adapter.setNewData(photoList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_manage_list.setLayoutManager(gridLayoutManager);
        rv_manage_list.setAdapter(adapter);
        // A 2 dp gap, converted to pixels, between cells of the three columns.
        int spacingItemDecoration = ScreenUtils.dp2px(2.0F);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, spacingItemDecoration, true);
        rv_manage_list.addItemDecoration(itemDecoration);
        // Child clicks land in onItemChildClick, which only reacts to the photo view.
        adapter.setOnItemChildClickListener(this);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_manage_photo;
    }

    @Override
    public void initTO() {

    }

    @Override
    public void initView() {

       // Before finishing, marks a FriendDetailsActivity still on the activity stack for refresh,
       // the same as the back key in onKeyDown.
       getTitleBar().setLeftText("我的照片", v -> {
           FriendDetailsActivity activityFriend =(FriendDetailsActivity)ActivityStack.getInstance().getActivity(FriendDetailsActivity.class);
           if(activityFriend!=null){
               activityFriend.setNeedRefresh(true);
           }
           finish();
       });
       // Opens the same picker dialog as an empty cell does; its choice returns through
       // onDialogResult.
       getTitleBar().setRightText(R.string.mine_label_add_pic, v -> new SelectPhotoDialog().setResultListener(this).show(getSupportFragmentManager(), null));

       //初始化变量
       selectedMedia=new ArrayList<>();
       // Must be read before initRecyclerView, which parses this extra.
       albumId=getIntent().getStringExtra("album_photo");
       loadingDialog=new LoadingDialog(this);

       //初始化presenter
       presenter=new AlbumPresenter();
       // Attached here before any upload can start, and detached in onDestroy.
       presenter.attachView(this);

       //初始化recyclerview
       initRecyclerView();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used both for DeletePhotosActivity and for the picker branch below, so
        // the result code tells them apart: 2 means an updated list from the delete screen, and
        // RESULT_OK with code 1 is handled as picked media.
        if (requestCode == 1 && resultCode == 2) {
            if (data != null) {
                String resultPhotos = data.getStringExtra("photoList");
                // The returned JSON is parsed into MPhotoList, and its data replaces the grid via
                // setPhotoList.
                MPhotoList list = JsonUtils.fromJson(resultPhotos, MPhotoList.class);
                setPhotoList(list);
            }
        } else if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 1:
                        // 图片选择结果回调
                        selectedMedia = PictureSelector.obtainSelectorList(data);
                        for (int i = 0; i < selectedMedia.size(); i++) {
                            // Prefers the compressed file and falls back to the original path; a
                            // content URI is then turned into a file path before upload.
                            imagePath = selectedMedia.get(i).getCompressPath();
                            if (TextUtils.isEmpty(imagePath)) {
                                imagePath = selectedMedia.get(i).getPath();
                            }
                            if (PictureMimeType.isContent(imagePath)) {
                                imagePath = PictureFileUtils.getPath(ManagePhotoActivity.this, Uri.parse(imagePath));
                            }
                            // Each picked image starts its own upload, so the loading dialog is
                            // shown again for every one.
                            uploadPhoto(imagePath);
                        }
                        break;


                }
            }

        }
    }

    /**
     * 点击图片后弹出的对话框的回调结果
     * @param requestCode
     * @param intent
     */
    @Override
    public void onDialogResult(int requestCode, Intent intent) {
        // Only request code 1 starts the permission check and picker; other codes do nothing.
        if (requestCode == 1) {
            PermissionUtil.requestPermissions(this, new PermissionUtil.PermissionCallback() {
                @Override
                public void onRequestFail(String failMsg) {
                    ToastUtil.show(String.format("请同意%s，用于访问本地相册，上传头像功能", failMsg));
                }

                @Override
                public void onRequestSuccess() {
                    // Runs only once storage permissions are granted; the picker's results are
                    // handled in onActivityResult.
                    PictureUtil.selectPictures(ManagePhotoActivity.this, 9, true, null);
                }
            }, PermissionUtil.getStoragePermissions());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_manage_photo) {
            // Stored 1-based and later sent as the save order in onPhotoUploaded, so tapping
            // the first cell gives order 1. Adding through the title-bar button leaves the last
            // tapped value in place, or 0 if nothing was tapped yet.
            clickedPosition = position + 1;
            Plist photo = (Plist) adapter.getItem(position);
            // A cell whose src is empty is treated as an add slot and opens the picker dialog; a
            // filled cell opens the delete screen at that position with the whole list as JSON.
            if (TextUtils.isEmpty(photo.realmGet$src())) {
                new SelectPhotoDialog().setResultListener(this).show(getSupportFragmentManager(), null);
            } else {
                Intent intent = new Intent(this, DeletePhotosActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("photoList", JsonUtils.toJson(photoList));
                // Code 1 with result code 2 brings the edited list back into onActivityResult.
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * 监听返回键的动作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key after flagging FriendDetailsActivity, so the default back handling
        // never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FriendDetailsActivity activityFriend = (FriendDetailsActivity) ActivityStack.getInstance().getActivity(FriendDetailsActivity.class);
            if (activityFriend != null) {
                activityFriend.setNeedRefresh(true);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the view that was attached in initView.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onPhotoUploaded(String url) {
        // Wraps the single uploaded URL in a one-element list with status "0" and the stored
        // clickedPosition as its order, then asks the presenter to save it.
        List<ManageList> manageLists = new ArrayList<>();
        ManageList entity = new ManageList();
        entity.url = url;
        entity.order = clickedPosition;
        entity.status = "0";
        manageLists.add(entity);
        // Skipped while the activity is finishing, so no dialog is shown on a closing window.
        if (!isFinishing()) {
            loadingDialog.show();
            presenter.savePhotos(JsonUtils.toJson(manageLists));
            loadingDialog.dismiss();
        }
    }

    /**
     * The dialog shown here is dismissed by showPhotos, showPhotoError or onPhotoDeleted.
     */
    public final void uploadPhoto(String url) {
        loadingDialog.show();
        presenter.uploadImage(url);
    }

    @Override
    public void showPhotos(MPhotoList photoList) {
        // Returns early on a null response or null data.
        if (photoList == null || photoList.data == null) return;
        ToastUtil.show("相册保存成功");
        // The grid and photoList are replaced 500 ms later, after the toast, while the loading
        // dialog is dismissed at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                adapter.setNewData(photoList.data);
                // Points photoList at the adapter's data, so later taps send the saved list to
                // DeletePhotosActivity.
                ManagePhotoActivity.this.photoList = adapter.getData();
            }
        }, 500);
        loadingDialog.dismiss();
    }

    @Override
    public void showPhotoError(String error) {
        // Shows a fixed message; the error text itself is not displayed.
        ToastUtil.showRes(R.string.upload_failed);
        loadingDialog.dismiss();
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onPhotoDeleted(String msg) {
        ToastUtil.show(msg);
        loadingDialog.dismiss();
    }

    /**
     * 设置照片
     * @param list
     */
    public final void setPhotoList(MPhotoList list) {
        List<Plist> plists = new ArrayList<>();
        // A null MPhotoList or empty data clears the grid; otherwise its items are copied into a
        // new list that both photoList and the adapter use.
        if (list != null && !list.data.isEmpty()) {
            plists.addAll(list.data);
        }
        photoList = plists;
        adapter.setNewData(plists);
    }

}
