/*
 * Shows a status line and an open button, both built in code, for a box taken from an IM message.
 * init checks the box using the message's uuid, and the button appears only when that check
 * succeeds. A tap asks for the prize under the same uuid, opens the prize screen with it and
 * closes this one. init depends on initView having read the message first.
 */
package com.dalretec.rabbitapp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;
import com.dalretec.modellib.data.model.msg.RandomBoxCheckInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.navigation.IntentNavigator;
import app.net.response.SafeNextSubscriber;
import app.user.UserRepository;
import utils.ToastUtils2;

/**
 * A random box sent in chat (the IM message under "data"): the box is checked first, and only a
 * box the server lets this user open gets an open button, which shows the prize.
 */
public class RandomBoxActivity extends BaseActivity {
    public IMMessage message;
    public TextView stateView;
    public Button openButton;

    @Override
    public View getContentView() {
        // Converts 24 dp to pixels; at density 2.0 that is 48 px of padding on every side.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        stateView = new TextView(this);
        stateView.setText("正在查看盲盒…");
        content.addView(stateView);
        openButton = new Button(this);
        openButton.setText("打开盲盒");
        // Stays hidden until the box check succeeds, so the user cannot open a box before the
        // server allows it.
        openButton.setVisibility(View.GONE);
        openButton.setOnClickListener(v -> openBox());
        content.addView(openButton);
        return content;
    }

    @Override
    public int getContentViewId() {
        // Returns 0 because the content is built in getContentView instead of coming from a layout
        // resource.
        return 0;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("盲盒");
        message = (IMMessage) getIntent().getSerializableExtra("data");
    }

    @Override
    public void init() {
        // If the extra is missing there is no box to check, so the screen closes at once.
        if (message == null) {
            finish();
            return;
        }
        UserRepository.getRandomBoxCheckInfo(message.getUuid()).subscribe(new SafeNextSubscriber<RandomBoxCheckInfo>() {
            @Override
            public void onSafeNext(RandomBoxCheckInfo info) {
                // Any successful check counts as openable; none of the info's fields are read.
                stateView.setText("盲盒可以打开");
                openButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String message) {
                // The server's message replaces the status text, and the button stays hidden.
                stateView.setText(message);
            }
        });
    }

    public void openBox() {
        // The button is disabled during the request so that a second tap cannot ask for the prize
        // twice. It is turned back on only on error.
        openButton.setEnabled(false);
        UserRepository.getRandomBoxPrize(message.getUuid()).subscribe(new SafeNextSubscriber<RandomBoxPrizeResult>() {
            @Override
            public void onSafeNext(RandomBoxPrizeResult result) {
                IntentNavigator.openRandomBoxPrize(RandomBoxActivity.this, result);
                // On success the prize goes to the next screen and this one closes, so Back does
                // not return to a box that is already open.
                finish();
            }

            @Override
            public void onError(String message) {
                openButton.setEnabled(true);
                ToastUtils2.show(message);
            }
        });
    }
}
