/*
 * Collects a feedback description and an optional contact text, and sends them through the
 * settings API when the title bar's right-hand commit text is tapped. initView registers the
 * activity as the listener for that text, so taps arrive in onClick. An empty description is
 * rejected on the device; otherwise a loading dialog stays up during the request, and the activity
 * closes only after a successful response.
 */
package com.dalretec.rabbitapp.module.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import loading.LoadingDialog;
import api.SettingApi;
import app.net.response.ResponseTransformer;
import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;
import com.dalretec.modellib.net.ApiGenerator;
import cn.valtaren.xianyu.R;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.editText_description)
    EditText editTextDescription;
    @BindView(R.id.editText_contact)
    EditText editTextContact;
    /**
     * Created in initView, so it exists before any commit tap can reach onClick.
     */
    private LoadingDialog loadingDialog;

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
        getTitleBar().setRightText(getString(R.string.commit), this);


        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tv_title_right) {
            // Trimming makes a whitespace-only description such as "   " count as empty; the
            // contact field is never checked and may be blank.
            if ("".equals(editTextDescription.getText().toString().trim())) {
                ToastUtil.show(R.string.no_feedback_content);
                return;
            }

            loadingDialog.show();
            // Both values are sent untrimmed, contact first and description second.
            ApiGenerator.getApi(SettingApi.class).submitFeedback(
                    editTextContact.getText().toString(),
                    editTextDescription.getText().toString())
                    .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class))
                    .subscribe(new SimpleSingleObserver<SingletonHolder>() {
                        @Override
                        public void onSuccess(SingletonHolder response) {
                            ToastUtil.show(R.string.feedback_success);
                            loadingDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onError(String message) {
                            // The activity stays open on failure, so the typed text remains for
                            // another attempt.
                            ToastUtil.show(R.string.feedback_failed);
                            loadingDialog.dismiss();
                        }
                    });
        }
    }
}
