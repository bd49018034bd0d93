/*
 * Builds its screen in code: a single-choice list of REASONS that fills the free height, an
 * optional note field and a submit button. initView reads the target id from the intent and
 * creates the loading dialog. submit checks the target and then the reason before calling
 * UserApi.reportUser. Both outcomes of the request dismiss the dialog. Only success toasts and
 * closes the screen, while an error shows the server's message and leaves the form as filled.
 */
package com.dalretec.apppublicmodule.module.report;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pingan.baselibs.base.BaseActivity;

import api.UserApi;
import app.net.response.ResponseTransformer;
import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;
import com.dalretec.modellib.net.ApiGenerator;
import loading.LoadingDialog;
import utils.ToastUtils2;

/**
 * 举报: the user picks a reason for reporting the user in EXTRA_TARGET_ID, may add a few words, and
 * sends it. The reason's number is its place in REASONS, from 1.
 */
public class ReportReasonActivity extends BaseActivity {
    public static final String EXTRA_TARGET_ID = "target_id";
    /**
     * Order matters: picking "其他" at index 5 sends reason 6, so reordering or inserting entries
     * changes the numbers sent.
     */
    public static final String[] REASONS = {"色情低俗", "政治敏感", "诈骗广告", "辱骂攻击", "冒充他人", "其他"};

    public ListView reasonList;
    public EditText contentView;
    public String targetId;
    public LoadingDialog loadingDialog;

    @Override
    public View getContentView() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        reasonList = new ListView(this);
        reasonList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        reasonList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, REASONS));
        // A height of 0 with weight 1 lets the list take the height left over after the note field
        // and the button.
        content.addView(reasonList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        contentView = new EditText(this);
        contentView.setHint("补充说明（选填）");
        content.addView(contentView);
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(v -> submit());
        content.addView(submit);
        return content;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("举报");
        // May be null when the intent lacks the extra; submit refuses to send in that case.
        targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
        loadingDialog = new LoadingDialog(this);
    }

    public void submit() {
        int position = reasonList.getCheckedItemPosition();
        if (TextUtils.isEmpty(targetId)) {
            ToastUtils2.show("举报对象不存在");
            return;
        }
        // INVALID_POSITION is what the single-choice list returns before any row is tapped.
        if (position == ListView.INVALID_POSITION) {
            ToastUtils2.show("请选择举报原因");
            return;
        }
        loadingDialog.show();
        ApiGenerator.getApi(UserApi.class)
                .reportUser(targetId, position + 1, contentView.getText().toString().trim())
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class))
                .subscribe(new SimpleSingleObserver<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder data) {
                        loadingDialog.dismiss();
                        ToastUtils2.show("举报成功，我们会尽快处理");
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        loadingDialog.dismiss();
                        ToastUtils2.show(msg);
                    }
                });
    }
}
