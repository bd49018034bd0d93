/*
 * Lets a user write a club notice with a title, a description and an optional picture, then
 * preview it or save it for a room. The caller sets the room with setRoomId before the dialog is
 * shown, and init creates the presenter and the photo picker that the click handler relies on.
 * Adding a picture asks for permission first and then opens the picker. The picker's result comes
 * in through onActivityResult and fills picPath through the picked listener. Preview builds a
 * ClubNotice from the current inputs, save hands the same values to AddNoticePresenter, and the
 * presenter answers through onTipMsg or onSaveSuccess.
 */
package cn.valtaren.xianyu.module.club;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseDialogFragment;

import app.shared.core.mvp.view.AddNoticeView;
import app.shared.core.mvp.presenter.AddNoticePresenter;
import app.shared.core.util.PhotoPickHelper;

import lib.base.common.util.PermissionHelper;
import lib.base.common.util.ToastUtil;
import lib.base.common.util.image.ImageLoader;
import lib.base.common.util.image.ImageLoadOptions;
import lib.model.data.bean.live.notice.ClubNotice;

public class ClubAddNoticeDialog extends BaseDialogFragment implements AddNoticeView{

    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.et_desc)
    EditText et_desc;
    @BindView(R.id.et_title)
    EditText et_title;

    /**
     * Null until a photo is picked, so both preview and save pass null for a notice without a
     * picture; each later pick replaces it.
     */
    private String picPath;
    /**
     * Set only through setRoomId; if that is never called, save sends a null room id.
     */
    private String roomId;

    private AddNoticePresenter presenter;
    private PhotoPickHelper imagePicker;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_club_add_notice;
    }

    @OnClick({R.id.btn_preview,R.id.btn_add,R.id.btn_save,R.id.iv_close})
    public void click(View v){
        // A second tap arriving too soon after the first is dropped, so one tap cannot start two
        // saves or open two pickers.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()){
            case R.id.btn_add:
                // The picker opens only from the success callback, so the gallery is never opened
                // without the permission.
                PermissionHelper.requestPermission(getActivity(), getString(R.string.local_upload_head_target), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onRequestSuccess() {
                        imagePicker.pickPhoto();
                    }
                });
                break;
            case R.id.btn_preview:
                ClubNotice n =new ClubNotice();
                n.title = et_title.getText().toString();
                n.content = et_desc.getText().toString();
                n.picture = picPath;
                // Preview shows a separate dialog built from the unsaved inputs; nothing is stored
                // or sent.
                new ClubNoticeDialog().setNotice(n).show(getActivity().getSupportFragmentManager(),null);
                break;
            case R.id.btn_save:
                // The texts go through as typed, including empty strings; this class makes no
                // check before calling the presenter.
                presenter.addNotice(roomId,
                        et_title.getText().toString(),
                        et_desc.getText().toString(),
                        picPath);
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void init() {
        // Both objects are used by click and onActivityResult, so init must run before the user
        // can tap anything.
        presenter = new AddNoticePresenter(this);
        imagePicker = new PhotoPickHelper(this,false);
        imagePicker.setOnPhotoPickedListener(new PhotoPickHelper.OnPhotoPickedListener() {
            @Override
            public void onPhotoPicked(String imageUrl) {
                // A null or empty path is ignored, so a cancelled pick keeps the previous picture
                // and picPath.
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageLoader.load(imageUrl,iv_pic,new ImageLoadOptions());
                    picPath = imageUrl;
                    iv_pic.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public ClubAddNoticeDialog setRoomId(String roomId){
        this.roomId = roomId;
        return this;
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onTipMsg(int resTipId) {

    }

    @Override
    public void onSaveSuccess() {
        // Closes the dialog only after the presenter reports success, so a failed save leaves the
        // inputs in place to retry.
        ToastUtil.showToast("保存成功");
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker was created with this fragment, so the gallery result arrives here and has to
        // be passed on for onPhotoPicked to run.
        imagePicker.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if init never ran; detachView releases its link to this dialog.
        if(presenter!=null){
            presenter.detachView();
        }
    }
}
