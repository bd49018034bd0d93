/*
 * Lets the user edit their nickname. The field is filled from the current user, and a delete icon
 * with its label shows only while there is text. The title bar's save action sends the nickname
 * through UserRepository. Blank or whitespace-only input is refused before any request; on success
 * the screen closes, and on failure it stays open with the text kept.
 */
package com.dalretec.rabbitapp.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import loading.LoadingDialog;
import app.net.response.SimpleSingleObserver;
import app.user.UserRepository;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.UserInfo;
import cn.valtaren.xianyu.R;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;

/**
 * 昵称设置界面
 */

public class NickNameActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_nickname)
    EditText                  etNickname;
    @BindView(R.id.iv_delete)
    ImageView                 ivDelete;
    private LoadingDialog    loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_nick_name;
    }

    @Override
    public void init() {
        // The dialog must exist before saveNickname can run, since both of its callbacks dismiss
        // it.
        loadingDialog = new LoadingDialog(this);
        setBack();
        setTitle(R.string.nickname);
        getTitleBar().setRightText(getString(R.string.save), this).setRightTextColor(R.color.pink);
        // The icon starts hidden. The listener is added before setText, so prefilling a non-empty
        // nickname fires afterTextChanged and shows the icon; with no current user it stays GONE.
        ivDelete.setVisibility(View.GONE);
        etNickname.addTextChangedListener(this);
        UserInfo userInfo = UserRepository.getCurrentUser();
        if (userInfo == null) return;
        etNickname.setText(userInfo.realmGet$nickname());
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Every click reaches the base handler first; only the title bar's right text leads to a
        // save.
        if (view.getId() == R.id.tv_title_right) saveNickname();
    }

    private void saveNickname() {
        String nickname = etNickname.getText().toString();
        // The trimmed copy is used only for this test, so a name such as " Ann " is sent with its
        // spaces.
        if (TextUtils.isEmpty(nickname.trim())) {
            ToastUtil.showToast(R.string.input_correct_nickname_please);
            return;
        }
        loadingDialog.show();
        UserRepository.updateNickname(nickname)
                .subscribe(new SimpleSingleObserver<UserUpdateResp>() {
                    @Override
                    public void onSuccess(UserUpdateResp response) {
                        ToastUtil.showToast(R.string.update_success);
                        loadingDialog.dismiss();
                        finish();

                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showToast(R.string.update_failed);
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        // Cleared text gives INVISIBLE, not the GONE set in init, so the icon keeps its space. The
        // label then copies whatever the icon got.
        ivDelete.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.tv_delete_label).setVisibility(ivDelete.getVisibility());
    }

    @OnClick(R.id.iv_delete)
    public void onViewClicked() {
        // Setting empty text fires afterTextChanged, which hides both the icon and its label.
        etNickname.setText("");
    }
}
