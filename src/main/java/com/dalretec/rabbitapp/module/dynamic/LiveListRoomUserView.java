/*
 * Fills five fixed avatar slots from the list of hosts; getViewId supplies
 * view_live_list_seat_info as the layout for the base view. Slots are shown in list order, an
 * entry without an avatar gets a placeholder image, and any slot beyond the list stays hidden.
 */
package com.dalretec.rabbitapp.module.dynamic;

import imageloader.CircleBorderTransform;
import imageloader.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindViews;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.modellib.data.model.live.LiveListHostInfo;

import java.util.List;

/**
 * 直播间列表头像组件
 */
public class LiveListRoomUserView extends BaseFrameView {

    @BindViews({R.id.iv_head1, R.id.iv_head2, R.id.iv_head3, R.id.iv_head4, R.id.iv_head5})
    public List<ImageView> heads;

    public LiveListRoomUserView(@NonNull Context context) {
        super(context);
    }

    public LiveListRoomUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveListRoomUserView(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.view_live_list_seat_info;
    }

    public void setHeads(List<LiveListHostInfo> infoList) {
        // A null or empty list returns early, so the slots keep whatever they showed before.
        if (infoList == null || infoList.isEmpty()) return;
        // Hiding every slot first keeps unused slots from showing old avatars. Example: three
        // hosts show slots one to three and hide four and five; seven hosts fill only the five
        // slots.
        for (int i = 0; i < heads.size(); i++) {
            heads.get(i).setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < infoList.size() && i < heads.size(); i++) {
            LiveListHostInfo info = infoList.get(i);
            // A null entry or an empty avatar still takes its slot, with the placeholder image.
            if (info == null || TextUtils.isEmpty(info.avatar)) {
                ImageLoader.loadResource(R.drawable.ic_live_list_seat_none, heads.get(i));
            } else {
                // The avatar is drawn through a circle transform with a white border of width 1.
                ImageLoader.loadWithTransform(info.avatar, heads.get(i),
                        new CircleBorderTransform(getContext(), 1, ContextCompat.getColor(getContext(),
                                R.color.white)));
            }
            heads.get(i).setVisibility(View.VISIBLE);
        }
    }
}
