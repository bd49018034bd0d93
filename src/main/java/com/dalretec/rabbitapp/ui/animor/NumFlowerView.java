/*
 * Counter shown while flowers are sent. addFlower increments flowerNum and has the
 * GiftNumberCopyView animate to the new value. When the number stops changing the view fades out,
 * and the end of the fade resets the count to zero. HeartLayout then treats zero as the signal to
 * build a new counter.
 */
package com.dalretec.rabbitapp.ui.animor;

import utils.ScreenUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.apppublicmodule.anim.gift.GiftNumberCopyView;

public class NumFlowerView extends BaseFrameView {

    public int flowerNum = 0;
    public GiftNumberCopyView numberView; // 增长数字

    public NumFlowerView(@NonNull Context context) {
        super(context);
    }

    public NumFlowerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NumFlowerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addFlower() {
        flowerNum += 1;
        // The number view is reset before the update so each increment restarts its animation from
        // this container.
        numberView.resetView(this);
        numberView.updateNumber(flowerNum, flowerNum);
    }

    /**
     * HeartLayout reads this to decide whether to replace the counter.
     */
    public int getFlower_num() {
        return flowerNum;
    }

    /**
     * Only the count is cleared here. The number view keeps whatever it last displayed.
     */
    public void resetFlowerNum() {
        flowerNum = 0;
    }

    @Override
    public void init() {
        super.init();
        // The lookup finds tv_num only once the item_num_flower layout named by getViewId is part
        // of this view.
        numberView = (GiftNumberCopyView) findViewById(R.id.tv_num);
        // Each digit view of the counter is given a size of 9 by 12 dp.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getContext(), 9), ScreenUtils.dp2px(getContext(), 12));
        numberView.setmLayoutParams(mLayoutParams);
        numberView.setDurTime(300L);
        numberView.setChangeType(1);
        numberView.setChangeListener(new GiftNumberCopyView.CopyChangeListener() {
            @Override
            public void onNumberStop() {
                //数字加完了清除
                numberView.startFadeOut(NumFlowerView.this);
            }

            @Override
            public void onFadeEnd() {
                // Resetting the count here makes the next HeartLayout.addFlower discard this
                // counter and create a fresh one.
                flowerNum = 0;
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.item_num_flower;
    }
}
