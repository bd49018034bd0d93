/*
 * Header for a received red packet detail list. getViewId supplies the layout that BaseFrameView
 * inflates. setData fills the avatar, sender line, remark, optional coin amount and total from one
 * RedPacketDetailUser.
 */
package com.dalretec.rabbitapp.module;

import ImageLoaders.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.modellib.data.model.RedPacketDetailUser;

/**
 * @description: 收红包的list头
 */
public class RedPacketDetailHeadView extends BaseFrameView {

    public RedPacketDetailHeadView(@NonNull Context context) {
        super(context);
    }


    @BindView(R.id.iv_head)
    public ImageView iv_head;

    @BindView(R.id.tv_remark)
    public TextView tv_remark;

    @BindView(R.id.tv_from)
    public TextView tv_from;

    @BindView(R.id.tv_coin_num)
    public TextView tv_coin_num;

    @BindView(R.id.tv_total)
    public TextView tv_total;

    @Override
    public int getViewId() {
        return R.layout.head_red_packet_detail_list;
    }

    /**
     * A null user leaves every view as it was.
     */
    public void setData(RedPacketDetailUser user){
        if (user!=null){
            ImageLoader.load(user.avatar,iv_head);
            // The nickname is placed inside the bracketed sender text; a null nickname is
            // formatted as the text "null".
            tv_from.setText(String.format("[%s]发来红包",user.nickname));
            tv_remark.setText(user.remark);
            // The coin amount is only made visible when pactext has text; otherwise its visibility
            // and text are not touched here.
            if (!TextUtils.isEmpty(user.pactext)){
                tv_coin_num.setVisibility(View.VISIBLE);
                tv_coin_num.setText(user.pactext);
            }
            tv_total.setText(user.description);
        }
    }

}
