/*
 * Edits the user's personal signature. The field is filled from the saved UserInfo, a counter
 * shows 30 minus the current length, and the title bar's save action sends the text through
 * UserManager. Whitespace-only text is refused locally; success closes the screen and failure
 * leaves it open.
 */
package com.valtaren.xianyu.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valtaren.apppublicmodule.widget.LoadingDialog2;
import com.valtaren.modellib.repository.UserManager;
import com.valtaren.modellib.data.model.UserUpdateResp;
import com.valtaren.modellib.data.model.UserInfo;
import com.valtaren.modellib.net.callback.ApiCallback;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.utils.StringUtils;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;

/**
 * 个性签名设置界面
 */

public class SignatureActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_signature)
    EditText            etSignature;
    @BindView(R.id.tv_num)
    TextView            tvNum;
    private LoadingDialog2 loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_signature;
    }

    @Override
    public void init() {
        loadingDialog = new LoadingDialog2(this);
        setBack();
        setTitle(R.string.personal_signature);
        setTitleRightText(getString(R.string.save), R.color.pink);
        // The listener is added before setText, so the counter already reflects a prefilled
        // signature. With no saved user the counter keeps the layout's text.
        etSignature.addTextChangedListener(this);
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo == null) return;
        etSignature.setText(userInfo.getSignature());
    }

    @Override
    public void initView() {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first; only the title bar's right text leads to a save.
        super.onClick(view);
        if (view.getId() == R.id.tv_title_right) saveSignature();
    }

    private void saveSignature() {
        String signature = etSignature.getText().toString();
        // Only the trimmed copy is tested; the signature is sent with its spaces.
        if (TextUtils.isEmpty(signature.trim())) {
            ToastUtil.showToast(R.string.input_correct_signature_please);
            return;
        }
        loadingDialog.show();
        UserManager.updateSignature(signature)
                .subscribe(new ApiCallback<UserUpdateResp>() {
                    @Override
                    public void onSuccess(UserUpdateResp response) {
                        ToastUtil.showToast(R.string.update_success);
                        loadingDialog.dismiss();
                        // The screen closes only on success, so after a failure the user can retry
                        // without retyping.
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
        if (StringUtils.isEmpty(s)) {
            // Empty text shows the full 30.
            tvNum.setText(String.format("%s", 30));
            return;
        }
        int length = s.length();
        // Example: 12 characters show 18. The count is of UTF-16 chars, as String.length gives it.
        tvNum.setText(String.format("%s", 30 - length));
    }
}
