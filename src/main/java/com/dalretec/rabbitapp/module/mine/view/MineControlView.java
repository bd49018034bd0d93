/*
 * A vertical list that turns each menu entry into one MineBaseView row and later pushes user info
 * into every row. setMenuData builds the rows through setMenu, and bindUserInfo walks the current
 * children, so it should run after the menu has been set. A row added before the menu exists
 * receives nothing.
 */
package com.dalretec.rabbitapp.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalretec.modellib.data.model.MenuEntity;
import com.dalretec.modellib.data.model.UserExtInfo;

import java.util.List;

public class MineControlView extends LinearLayout {

    public MineControlView(Context context) {
        this(context, null);
    }

    public MineControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initView();
    }

    public final void initView() {

    }

    /**
     * Each entry gets a fresh row with its dividers hidden, and addView appends it after any rows
     * already present.
     */
    private void setMenu(MenuEntity menu) {
        MineBaseView view = new MineBaseView(getContext());
        view.setEntity(menu);
        view.hideDividers();
        addView(view);
    }

    /**
     * Every child is cast to MineBaseView, so adding any other view type to this layout would make
     * this loop throw ClassCastException.
     */
    public void bindUserInfo(UserExtInfo info) {
        for (int i = 0; i < getChildCount(); i++) {
            ((MineBaseView) getChildAt(i)).refreshTips(info);
        }
    }

    /**
     * A null or empty list leaves the layout untouched. Otherwise rows are appended in list order,
     * so three entries add three rows after the existing ones.
     */
    public void setMenuData(@Nullable List<MenuEntity> list) {
        if (list == null || list.size() == 0) return;

        for (int i = 0; i < list.size(); i++) {
            setMenu(list.get(i));
        }

    }
}
