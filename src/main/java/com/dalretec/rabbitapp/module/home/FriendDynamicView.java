/*
 * Shows one user's dynamic posts in a two-column grid and opens the detail screen for a tapped
 * post. bindUser fills the adapter and, when asked, puts an entry item at index 0 that launches
 * video recording instead. Tapping a real post fetches its full detail, writes it back into the
 * adapter, and starts DynamicDetailActivity with the list of posts without the entry item, as
 * JSON, plus the tapped index. The hasHeader flag recorded by bindUser maps positions in that
 * entry-free list to adapter positions, both in the detail refresh and in removeDynamicAt.
 */
package com.dalretec.rabbitapp.module.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import cn.valtaren.xianyu.R;
import com.dalretec.rabbitapp.module.dynamic.DynamicDetailActivity;
import com.dalretec.rabbitapp.module.dynamic.SpaceItemDecoration;
import com.dalretec.rabbitapp.module.dynamic.adapter.DynamicListAdapter;

import app.navigation.IntentNavigator;
import app.net.response.ResultCallback;
import app.user.ClubApi;
import utils.ScreenUtils;
import utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public class FriendDynamicView extends FrameLayout {
    @BindView(R.id.rv_dynamic)
    public RecyclerView rvDynamic;

    private Activity activity;
    /**
     * When true, adapter index equals entry-free position plus one; it is false until bindUser
     * runs.
     */
    private boolean hasHeader;

    private DynamicListAdapter dynamicAdapter;
    private List<DynamicModel> dynamicList;

    public FriendDynamicView(@NonNull Activity activity) {
        super(activity);

        this.activity = activity;
        initView();
    }

    private void initView() {
        View   view         = LayoutInflater.from(activity).inflate(R.layout.include_friend_dynamic, this);
        ButterKnife.bind(this, view);

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        rvDynamic.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(2.0f), ScreenUtils.dp2px(2.0f)));
        rvDynamic.setLayoutManager(layoutManager);
        rvDynamic.setFocusable(false);

        dynamicAdapter = new DynamicListAdapter();
        // The adapter shows this hint whenever its data list is empty.
        dynamicAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty_hint, null));
        rvDynamic.setAdapter(dynamicAdapter);
        dynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item ends the tap with no action.
                final DynamicModel toItem = (DynamicModel) adapter.getItem(position);
                if(toItem == null){
                    return;
                }
                if (toItem.isShootItem()) {
                    requireLogin();
                } else {
                    // The copy lets the entry item be removed and an entry replaced without
                    // changing the adapter's own list.
                    List data = adapter.getData();
                    List<DynamicModel> toDynamicList = new ArrayList<>();
                    toDynamicList.addAll(data);

                    //去掉首位的入口项，位置随之前移
                    int _position = position;
                    // Example: data [entry, A, B] and a tap at 2 give the list [A, B] and index 1.
                    // When the entry item is the only element, the list is left as it is; tapping
                    // the entry item never reaches here.
                    if (toDynamicList != null && toDynamicList.size() > 1 && toDynamicList.get(0).isShootItem()) {
                        toDynamicList.remove(0);
                        _position = _position - 1;
                    }

                    loadDynamicDetail(toDynamicList, _position);
                }
            }
        });
    }

    private void loadDynamicDetail(final List<DynamicModel> toDynamicList, final int _position) {
        // The detail is requested by the blog id of the tapped post in the entry-free list.
        ClubApi.getBlogDetail(toDynamicList.get(_position).realmGet$blogid()).subscribe(new ResultCallback<DynamicDetailModel>() {
            @Override
            public void onSuccess(DynamicDetailModel resp) {
                super.onSuccess(resp);
                // With no blog in the reply, nothing is refreshed and no screen opens.
                if (resp == null || resp.blog == null || dynamicAdapter == null) {
                    return;
                }

                DynamicModel toItem = resp.blog;
                int position = _position;
                // Example: with the header, index 1 in the entry-free list refreshes adapter slot
                // 2, so the grid shows the fetched copy.
                dynamicAdapter.getData().set(hasHeader ? position + 1 : position, toItem);
                dynamicAdapter.notifyItemChanged(hasHeader ? position + 1 : position);

                toDynamicList.set(_position, toItem);
                Intent intent = new Intent(activity, DynamicDetailActivity.class);
                // The detail screen gets the refreshed list serialised by Gson and the index into
                // it; its result returns to the hosting activity with request code 101.
                intent.putExtra("data", new Gson().toJson(toDynamicList));
                intent.putExtra("position", _position);

                activity.startActivityForResult(intent, 101);
            }

            @Override
            public void onError(String error) {
                // Shows the server's error text, or a fixed fallback when that text is empty.
                ToastUtils2.showToast(TextUtils.isEmpty(error) ? "查看该详情失败，请刷新列表" : error);
            }

        });
    }

    /**
     * The entry is shown only on the user's own page, so the viewer is logged in already.
     */
    private void requireLogin(){
        // The recording result is delivered to the hosting activity's onActivityResult with
        // request code 200.
        IntentNavigator.openVideoRecordDefault(activity, 200, 2);
    }


    /**
     * Returns without changing anything when the user, its dynamic info or its post list is null,
     * so the grid keeps whatever it showed before.
     */
    public void bindUser(UserInfo userInfo, boolean hasHeader) {

        if(userInfo == null || userInfo.getDynamicInfo() == null || userInfo.getDynamicInfo().getDynamics() == null){
            return;
        }

        dynamicList = userInfo.getDynamicInfo().getDynamics();
        if (dynamicList == null) {
            dynamicList = new ArrayList<>();
        }
        this.hasHeader = hasHeader;

        // The entry item is inserted only when index 0 is not already one, so a list that already
        // carries it does not get a second.
        if (hasHeader && (dynamicList.isEmpty() || !dynamicList.get(0).isShootItem())) {
            DynamicModel shootInfo = new DynamicModel();
            shootInfo.setShootItem(true);
            dynamicList.add(0, shootInfo);
        }

        if(dynamicList != null && !dynamicList.isEmpty()) {
            for (int i = 0; i < dynamicList.size(); i++) {
                // Every item, the entry item included, is given this user's id, avatar and
                // nickname.
                dynamicList.get(i).realmSet$userid(userInfo.realmGet$userid());
                dynamicList.get(i).realmSet$avatar(userInfo.realmGet$avatar());
                dynamicList.get(i).nickname = userInfo.realmGet$nickname();
            }

            // An empty list with no header skips this, leaving the adapter's earlier data and the
            // grid's visibility unchanged.
            rvDynamic.setVisibility(VISIBLE);
            dynamicAdapter.setNewData(dynamicList);
        }
    }

    /**
     * position counts from the first real post; for example, with the header, 0 removes adapter
     * slot 1. Negative or out-of-range positions are ignored.
     */
    public void removeDynamicAt(int position) {
        if (dynamicAdapter == null || position < 0) {
            return;
        }
        List<DynamicModel> datas = dynamicAdapter.getData();
        if (hasHeader) {
            position++;
        }
        if (datas == null || position >= datas.size()) {
            return;
        }
        datas.remove(position);
        dynamicAdapter.notifyDataSetChanged();
    }
}
