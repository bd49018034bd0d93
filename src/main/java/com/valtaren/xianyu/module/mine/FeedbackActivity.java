package com.valtaren.xianyu.module.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.valtaren.apppublicmodule.widget.LoadingDialog2;
import com.valtaren.modellib.net.callback.ApiCallback;
import com.valtaren.modellib.net.callback.ApiResponse;
import com.valtaren.modellib.repository.LiveSettingRepository;
import com.valtaren.xianyu.R;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;

/**
 * Collects a feedback description and an optional contact, and submits them when the commit text
 * in the title bar is tapped.
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.editText_description)
    EditText editTextDescription;
    @BindView(R.id.editText_contact)
    EditText editTextContact;
    private LoadingDialog2 loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.user_feedback);
        setTitleRightText(getString(R.string.commit), this);


        loadingDialog = new LoadingDialog2(this);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first. Only the commit text is handled below.
        super.onClick(v);

        if (v.getId() == R.id.tv_title_right) {
            // Empty or whitespace-only descriptions are rejected, but the text that is sent is not
            // trimmed.
            if ("".equals(editTextDescription.getText().toString().trim())) {
                ToastUtil.show(R.string.no_feedback_content);
                return;
            }

            // The dialog is dismissed on both outcomes. Only success closes the screen, so after a
            // failure the typed text stays for a retry.
            loadingDialog.show();
            LiveSettingRepository.submitFeedback(
                    editTextContact.getText().toString(),
                    editTextDescription.getText().toString())
                    .subscribe(new ApiCallback<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse response) {
                            ToastUtil.show(R.string.feedback_success);
                            loadingDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onError(String message) {
                            ToastUtil.show(R.string.feedback_failed);
                            loadingDialog.dismiss();
                        }
                    });
        }
    }
}
