package com.dalretec.rabbitapp.module.mine.adapter;

import android.widget.ImageView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;
import com.pingan.baselibs.utils.image.ImageLoader;

/**
 * One greeting a row: its text, a play button for a recording, or the picture; delete is offered
 * unless the server marks the entry delete "1".
 */
public class SetSayHelloAdapter extends BaseQuickAdapter<SetSayHelloInfo, BaseViewHolder> {

    public SetSayHelloAdapter() {
        super(R.layout.item_set_say_hello);
    }

    @Override
    protected void convert(BaseViewHolder helper, SetSayHelloInfo item) {
        helper.setGone(R.id.tv_content, "text".equals(item.mediatype))
                .setGone(R.id.audio_ll, "audio".equals(item.mediatype))
                .setGone(R.id.iv_image, "img".equals(item.mediatype))
                .setGone(R.id.btn_delete, !"1".equals(item.delete))
                .setText(R.id.tv_content, item.content)
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.audio_ll)
                .addOnClickListener(R.id.iv_image);
        if ("img".equals(item.mediatype)) {
            ImageLoader.load(item.url, (ImageView) helper.getView(R.id.iv_image));
        }
    }
}
