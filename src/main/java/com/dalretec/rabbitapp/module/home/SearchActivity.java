/*
 * Looks up a user by the ID typed into a text field and, when the lookup succeeds, opens that
 * user's friend details screen. initView prepares the loading dialog and the input method manager
 * that the click handler and keyboard helpers share, so it must run before any click. The search
 * click hides the keyboard and checks the trimmed ID. It shows the dialog while the request runs
 * and dismisses it on both success and error.
 */
package com.dalretec.rabbitapp.module.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import app.navigation.IntentNavigator;
import app.net.response.SimpleSingleObserver;
import app.user.UserRepository;
import cn.valtaren.xianyu.R;
import com.dalretec.modellib.data.model.UserInfo;
import loading.LoadingDialog;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.btn_search)
    public Button btnSearch;
    @BindView(R.id.et_userid)
    public EditText etUserid;

    private LoadingDialog progressDialog;
    private InputMethodManager inputMethodManager;

    @Override
    public void initView() {
        setBack();
        progressDialog = new LoadingDialog(this);
        // The manager is fetched through the field's context; each keyboard helper does nothing
        // when it is null.
        inputMethodManager = (InputMethodManager) etUserid.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void init() {

    }

    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        // Trimming means an input of only spaces counts as empty, so it gets the hint toast
        // instead of a request.
        String useridStr = etUserid.getText().toString().trim();
        if (isKeyboardActive(etUserid)) {
            hideKeyboard(etUserid);
        }
        if (!TextUtils.isEmpty(useridStr)) {
            progressDialog.show();
            UserRepository.getUserInfo(useridStr)
                    .subscribe(new SimpleSingleObserver<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            // The ID passed on comes from the returned user record, not from the
                            // typed text.
                            IntentNavigator.openFriendDetails(SearchActivity.this, userInfo.realmGet$userid());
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

    public void hideKeyboard(View view) {
        if (this.inputMethodManager != null && this.inputMethodManager.isActive()) {
            this.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    public void showKeyboard(View view) {
        if (this.inputMethodManager != null) {
            // Flag value 2 is InputMethodManager.SHOW_FORCED.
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
