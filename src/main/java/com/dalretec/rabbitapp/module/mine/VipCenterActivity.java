package com.dalretec.rabbitapp.module.mine;

import android.os.Build;

import cn.valtaren.xianyu.R;

import com.dalretec.rabbitapp.web.BrowserActivity;

/**
 * The VIP store page of the mine menu's "vip" row, with its own title; the page's title
 * replaces it once loaded.
 */
public class VipCenterActivity extends BrowserActivity {

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.vip_center);
        browserView.setOnTitleListener(webTitle -> {
            if (webTitle != null && !webTitle.isEmpty()) {
                setTitle(webTitle);
            }
        });
    }

    @Override
    public void init() {
        browserView.loadPage(String.format("%s?brand=%s", "https://pay.example/pay/vipshop.php", Build.MANUFACTURER));
    }
}
