/*
 * BaseQuickAdapter over MsgUserInfo rows built from item_gift_user. convert sets tv_nick to the
 * nickname and has ImageLoader load the avatar into iv_head.
 */
package com.dalretec.rabbitapp.dialog.gift;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.pingan.baselibs.utils.image.ImageLoader;

import cn.valtaren.xianyu.R;

/**
 * The gift shop's receivers to pick from: avatar and nickname.
 */
class UserAdapter extends BaseQuickAdapter<MsgUserInfo, BaseViewHolder> {

    UserAdapter() {
        super(R.layout.item_gift_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgUserInfo item) {
        helper.setText(R.id.tv_nick, item.nickname);
        ImageLoader.load(item.avatar, helper.getView(R.id.iv_head));
    }
}
