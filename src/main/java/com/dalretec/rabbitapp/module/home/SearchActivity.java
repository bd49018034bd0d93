package com.valtaren.xianyu.module.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtaren.apppublicmodule.widget.LoadingDialog2;
import com.valtaren.modellib.manager.UserManager;
import com.valtaren.modellib.data.model.UserInfo;
import com.valtaren.modellib.net.callback.ApiCallback;
import com.valtaren.xianyu.AppNavigator;
import com.valtaren.xianyu.R;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.et_userid)
    EditText etUserid;

    private LoadingDialog2 progressDialog;
    private InputMethodManager inputMethodManager;

    @Override
    public void initView() {
        setBack();
        progressDialog = new LoadingDialog2(this);
        inputMethodManager = (InputMethodManager) etUserid.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void init() {

    }

    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        // Trimmed, so input of only spaces counts as empty and no request is sent.
        String useridStr = etUserid.getText().toString().trim();
        // The keyboard is hidden before the search starts, even when the input is empty.
        if (isKeyboardActive(etUserid)) {
            hideKeyboard(etUserid);
        }
        if (!TextUtils.isEmpty(useridStr)) {
            // Both callbacks dismiss this, so every finished request closes it.
            progressDialog.show();
            UserManager.searchUser(useridStr)
                    .a(new ApiCallback<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            // Opens the found user's page with the id from the response, not the
                            // typed text.
                            AppNavigator.openUserHome(SearchActivity.this, userInfo.getUserId());
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtil.showText(msg);
                            progressDialog.dismiss();
                        }
                    });
        } else {
            ToastUtil.show(R.string.input_correct_userid_please);
        }
    }

    /**
     * Does nothing before initView has created the manager, or when no input method is active.
     */
    public void hideKeyboard(View view) {
        if (this.inputMethodManager != null && this.inputMethodManager.isActive()) {
            this.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    public void showKeyboard(View view) {
        if (this.inputMethodManager != null) {
            this.inputMethodManager.showSoftInput(view, 2);
        }
    }

    public boolean isKeyboardActive(EditText editText) {
        return this.inputMethodManager != null && this.inputMethodManager.isActive();
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }
}
