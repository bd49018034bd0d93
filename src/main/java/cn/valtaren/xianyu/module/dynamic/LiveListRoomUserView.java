/*
 * Shows up to five seat avatars for one live room in the list. setHeads matches users to the five
 * image views in order, and avatars are loaded through ImageLoader.
 */
package cn.valtaren.xianyu.module.dynamic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindViews;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseFrameView;

import lib.base.common.util.image.ImageLoader;
import lib.model.data.entity.result.live.LiveSeatUser;

import java.util.List;

public class LiveListRoomUserView extends BaseFrameView {

	/**
	 * The views are listed in seat order, so heads.get(i) is the view for users.get(i).
	 */
	@BindViews({
			R.id.iv_head1,
			R.id.iv_head2,
			R.id.iv_head3,
			R.id.iv_head4,
			R.id.iv_head5
	})
	List<ImageView> heads;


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

	/**
	 * Returns the layout resource for the seat row.
	 */
	@Override
	public int getViewId() {
		return R.layout.view_live_list_seat_info;
	}

	/**
	 * 设置麦上的用户
	 */
	public void setHeads(List<LiveSeatUser> users) {
		// A null or empty list returns early and leaves the heads exactly as the last call set
		// them.
		if (!(users == null || users.isEmpty())) {
			// 先隐藏全部麦序
			for (int i = 0; i < heads.size(); i++) {
				// INVISIBLE keeps each view's space, so the row width does not change when fewer
				// seats are filled.
				heads.get(i).setVisibility(INVISIBLE);
			}

			// 麦序有人
			for (int i = 0; i < users.size() && i < heads.size(); i++) {
				LiveSeatUser user = users.get(i);
				if (user == null || TextUtils.isEmpty(user.avatar)) {
					// A null user, or one without an avatar, still takes the seat and shows the
					// empty-seat drawable.
					ImageLoader.loadResource(R.drawable.ic_live_list_seat_none, heads.get(i));
				} else {
					ImageLoader.load(user.avatar, heads.get(i), 1, ContextCompat.getColor(getContext(), R.color.white));
				}
				heads.get(i).setVisibility(VISIBLE);
			}
		}
	}
}
