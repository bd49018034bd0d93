/*
 * Lets the user edit their personal signature. initTO pre-fills the field from the current user
 * and wires the title-bar save text to this activity. afterTextChanged keeps tvNum showing how
 * many of the 30 characters remain. A save click runs submitSignature, which rejects blank input,
 * shows a loading dialog while UserRepository.updateSignature runs, and then either closes the
 * screen or shows the error.
 */
package com.dalretec.rabbitapp.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;

import loading.LoadingDialog;

import app.net.response.SimpleSingleObserver;

import utils.ToastUtils2;

import app.user.UserRepository;

public class SignatureActivity extends BaseActivity implements TextWatcher {

    /**
     * Character budget shown by the counter; the remaining count is MAX_SIZE minus the current
     * text length.
     */
    private final static int MAX_SIZE = 30;

    @BindView(R.id.et_signature)
    public EditText etSignature;
    @BindView(R.id.tv_num)
    public TextView tvNum;

    /**
     * Created in initTO; shown in submitSignature before the request and dismissed in both the
     * success and the error callback.
     */
    public LoadingDialog progressDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_signature;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTO() {
        progressDialog = new LoadingDialog(this);
        setBack();
        setTitle(R.string.personal_signature);
        getTitleBar().setRightText(getString(R.string.save), this).setRightTextColor(R.color.pink);
        // The listener is attached before the stored signature is set, so setText fires
        // afterTextChanged and the counter starts out reflecting the pre-filled text.
        etSignature.addTextChangedListener(this);
        UserInfo userInfo = UserRepository.getCurrentUser();
        // With no current user the field stays empty and the counter is only updated once the user
        // types.
        if (userInfo == null) return;
        etSignature.setText(userInfo.realmGet$signtext());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // tv_title_right is the id this click check expects for the title bar's right text, which
        // initTO registers with this activity as the click listener.
        if (v.getId() == R.id.tv_title_right) {
            submitSignature();
        }
    }

    public final void submitSignature() {
        String signature = etSignature.getText().toString();
        // The trim is only used for this check, so whitespace-only input is refused, but a
        // non-blank signature is sent with its spaces as typed.
        if (TextUtils.isEmpty(signature.trim())) {
            ToastUtils2.showRes(R.string.input_correct_signature_please);
            return;
        }
        progressDialog.show();
        UserRepository.updateSignature(signature).subscribe(new SimpleSingleObserver<UserUpdateResp>() {
            @Override
            public void onSuccess(UserUpdateResp value) {
                // The screen closes on success, and the toast tells the user the change is waiting
                // for review.
                ToastUtils2.show("修改成功，等待后台审核");
                progressDialog.dismiss();
                finish();
            }

            @Override
            public void onError(String error) {
                // On failure the dialog closes but the activity stays open, so the user can
                // correct the text and retry.
                ToastUtils2.show(error);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        if (common.AgeCalculator.isBlank(content)) {
            tvNum.setText(String.format("%s", MAX_SIZE));
        } else {
            int length = content.length();
            // For example, a 12-character signature leaves 30 − 12 = 18 shown.
            tvNum.setText(String.format("%s", MAX_SIZE - length));
        }
    }
}
