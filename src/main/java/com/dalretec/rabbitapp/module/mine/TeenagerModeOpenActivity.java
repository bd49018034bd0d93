package com.dalretec.rabbitapp.module.mine;

import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.LoginInfo;

import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;
import app.user.PriceApi;
import app.user.UserRepository;
import loading.LoadingDialog;
import utils.ToastUtils2;

/**
 * Turns teenager mode on: the guardian sets a 4-digit code, which closing the mode asks for later.
 */
public class TeenagerModeOpenActivity extends BaseActivity {
    public EditText codeView;
    public Button openButton;
    public LoadingDialog loadingDialog;

    @Override
    public View getContentView() {
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView hint = new TextView(this);
        hint.setText("设置4位监护密码，关闭青少年模式时需要输入");
        content.addView(hint);
        codeView = new EditText(this);
        codeView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        codeView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        codeView.setGravity(Gravity.CENTER);
        content.addView(codeView);
        openButton = new Button(this);
        openButton.setText("开启青少年模式");
        openButton.setOnClickListener(v -> openTeenagerMode());
        content.addView(openButton);
        return content;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("青少年模式");
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Nothing is sent until 4 digits are typed; the local flag is set once the server confirms.
     */
    public void openTeenagerMode() {
        String code = codeView.getText().toString();
        LoginInfo loginInfo = UserRepository.getCurrentLoginInfo();
        if (code.length() != 4 || loginInfo == null) {
            ToastUtils2.show("请输入4位监护密码");
            return;
        }
        loadingDialog.show();
        PriceApi.teenagerModePassword(loginInfo.realmGet$userid(), code, "set")
                .subscribe(new SimpleSingleObserver<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder data) {
                        loadingDialog.dismiss();
                        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, true);
                        ToastUtils2.show("开启成功");
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        loadingDialog.dismiss();
                        ToastUtils2.show("开启失败");
                    }
                });
    }
}
