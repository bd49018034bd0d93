/*
 * Shows the album passed in as a horizontally paged list that snaps to one photo, and keeps
 * position and the title counter in step with the page in view. Delete sends that photo through
 * AlbumPresenter. The presenter answers through the PhotoView callbacks: showPhotos ends the
 * screen with the new album, while errors and delete messages only close the loading dialog and
 * show a toast. The presenter is attached in initView and detached in onDestroy.
 */
package com.dalretec.rabbitapp.module.mine;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.MPhotoList;
import com.dalretec.modellib.data.model.ManageList;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.rabbitapp.module.mine.adapter.PhotoViewAdapter;
import com.dalretec.rabbitapp.mvp.presenter.AlbumPresenter;

import java.util.ArrayList;
import java.util.List;

import loading.LoadingDialog;

import rabbit.ui.callback.PhotoView;

import utils.JsonUtils;

/**
 * One photo of the album at a time, opened by ManagePhotoActivity with extras position (0-based)
 * and photoList (the album as JSON). Delete removes the photo in view on the server and answers
 * the caller with result code 2 and the album the server now holds, as JSON under "photoList".
 */
public class DeletePhotosActivity extends BaseActivity implements PhotoView {

    public RecyclerView recyclerView;
    public PhotoViewAdapter adapter;
    public List<Plist> photoList;
    public int position;
    public AlbumPresenter presenter;
    public LoadingDialog loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_delete_photos;
    }

    @Override
    public void initView() {
        setBack();
        getTitleBar().setRightText(R.string.delete_photo, v -> deleteCurrent());
        loadingDialog = new LoadingDialog(this);
        presenter = new AlbumPresenter();
        presenter.attachView(this);

        photoList = JsonUtils.fromJsonList(getIntent().getStringExtra("photoList"), Plist.class);
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        // Clamps the requested page into the list. Position 7 with 5 photos gives 4, and -2 gives
        // 0. An empty list also gives 0, and deleteCurrent then refuses to act.
        position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), photoList.size() - 1));

        recyclerView = findViewById(R.id.rv_delete_photos);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhotoViewAdapter();
        adapter.setNewData(photoList);
        recyclerView.setAdapter(adapter);
        // The snap helper makes a fling stop on exactly one photo, which lets the first fully
        // visible item stand for the photo in view.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.scrollToPosition(position);
        showIndex();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Mid-swipe no item may be fully visible, and this returns -1 (NO_POSITION).
                // position then keeps the last page that settled.
                int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (first >= 0) {
                    position = first;
                    showIndex();
                }
            }
        });
    }

    public final void showIndex() {
        // Shows a 1-based counter, for example "3/5" for position 2 of five photos.
        setTitle(String.format("%s/%s", position + 1, photoList.size()));
    }

    /**
     * Asks the server to clear the slot of the photo in view (its 1-based place, status "1").
     */
    public final void deleteCurrent() {
        // Guards an empty album, where position is 0 but no photo exists.
        if (position >= photoList.size()) {
            return;
        }
        ManageList entity = new ManageList();
        entity.url = photoList.get(position).realmGet$src();
        entity.order = position + 1;
        entity.status = "1";
        List<ManageList> manageLists = new ArrayList<>();
        manageLists.add(entity);
        // The loading dialog stays up until one of the presenter callbacks below dismisses it.
        loadingDialog.show();
        presenter.savePhotos(JsonUtils.toJson(manageLists));
    }

    @Override
    public void showPhotos(MPhotoList photoList) {
        loadingDialog.dismiss();
        // A null album counts as a failure: the screen stays open and shows a toast.
        if (photoList == null) {
            ToastUtil.showRes(R.string.delete_photo_failed);
            return;
        }
        // The whole album the server returned is handed back, not just the removed entry.
        setResult(2, new Intent().putExtra("photoList", JsonUtils.toJson(photoList)));
        finish();
    }

    @Override
    public void showPhotoError(String msg) {
        loadingDialog.dismiss();
        ToastUtil.show(msg);
    }

    /**
     * Nothing is uploaded from this screen.
     */
    @Override
    public void onPhotoUploaded(String url) {
    }

    @Override
    public void onPhotoDeleted(String msg) {
        loadingDialog.dismiss();
        ToastUtil.show(msg);
    }

    @Override
    public void onTipMsg(String msg) {
        // Unlike the other callbacks, a tip leaves the loading dialog as it is.
        ToastUtil.show(msg);
    }

    @Override
    public void onDestroy() {
        // Undoes the attachView from initView before the base teardown runs.
        presenter.detachView();
        super.onDestroy();
    }
}
