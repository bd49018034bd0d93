/*
 * Builds its screen in code as a padded vertical column with the tips text and an open button. The
 * button opens TeenagerModeSetPasswordActivity and closes this screen.
 */
package com.dalretec.rabbitapp.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;

/**
 * Tells what teenager mode does and leads to the screen where the guardian sets the code, as the
 * teenager-mode prompt does.
 */
public class TeenagerModeOpenActivity extends BaseActivity {

    @Override
    public View getContentView() {
        // Converts 24 dp to pixels: at density 2.0 this gives 48 px, and the cast drops any
        // fraction.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView hint = new TextView(this);
        hint.setText(R.string.teenagermode_tips);
        content.addView(hint);
        Button openButton = new Button(this);
        openButton.setText(R.string.teenagermode_open);
        openButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, TeenagerModeSetPasswordActivity.class);
            // The extra carries the string resource id itself, which
            // TeenagerModeSetPasswordActivity reads back with getIntExtra and shows as its title.
            intent.putExtra("title_content", R.string.teenagermode_open_title);
            startActivity(intent);
            // Finishing here takes this screen off the back stack, so going back from the code
            // screen skips it.
            finish();
        });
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
    }
}
