/*
 * The member list comes from the intent, and the club id comes from the ClubInfoActivity instance
 * found on the activity stack. The selected user ids live in one set that MemberAdapter shares and
 * reads to check each row. A row tap toggles its id, rebinds that row and relabels the button. The
 * button asks for confirmation, then sends all the ids in one kick request and closes the screen
 * on success.
 */
package com.dalretec.rabbitapp.module.club.activity;

import android.widget.ImageView;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.pingan.baselibs.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ImageLoaders.ImageLoader;
import app.net.response.SafeNextSubscriber;
import app.net.response.SingletonHolder;
import app.user.ClubApi;
import stack.ActivityStack;
import utils.JsonUtils;
import utils.ToastUtils2;

/**
 * The owner picks members to remove. "data" holds the members as JSON, the owner already left
 * out; the club is the one open in ClubInfoActivity, which reloads its members on return.
 */
public class ClubMemberRemoveActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    public RecyclerView rv_member;
    public Button btn_remove;
    public MemberAdapter adapter;
    public String clubId;
    /**
     * Shared by reference with MemberAdapter. LinkedHashSet keeps the tap order, which is the
     * order in which remove() joins the ids.
     */
    public final Set<String> selected = new LinkedHashSet<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_member_remove;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("移除成员");
        rv_member = findViewById(R.id.rv_member);
        btn_remove = findViewById(R.id.btn_remove);
        btn_remove.setOnClickListener(this);
    }

    @Override
    public void initTO() {
        // Without a ClubInfoActivity on the stack there is no club id, so the check below closes
        // the screen.
        ClubInfoActivity info = (ClubInfoActivity) ActivityStack.getInstance().getActivity(ClubInfoActivity.class);
        List<ClubMemberInfo> members = JsonUtils.fromJsonList(getIntent().getStringExtra("data"), ClubMemberInfo.class);
        // A null or empty list also closes the screen with the toast, before any adapter is set.
        if (info == null || members == null || members.isEmpty()) {
            ToastUtils2.show("没有可移除的成员");
            finish();
            return;
        }
        clubId = info.clubId;
        adapter = new MemberAdapter(selected);
        adapter.setOnItemClickListener(this);
        rv_member.setLayoutManager(new LinearLayoutManager(this));
        rv_member.setAdapter(adapter);
        adapter.setNewData(members);
        // Nothing is selected yet, so this leaves the button disabled and labelled 移除.
        updateButton();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ClubMemberInfo member = (ClubMemberInfo) adapter.getItem(position);
        if (member == null) return;
        // remove returns false when the id was absent, so one tap selects a member and the next
        // unselects it. Example: tap A gives {A}, tap B gives {A, B}, tap A again gives {B}.
        if (!selected.remove(member.userid)) {
            selected.add(member.userid);
        }
        // Rebinds only this row; convert reads the shared set to set the checkbox.
        adapter.notifyItemChanged(position);
        updateButton();
    }

    private void updateButton() {
        // Example: two selected ids give an enabled button reading 移除(2); none gives a disabled
        // button reading 移除.
        btn_remove.setEnabled(!selected.isEmpty());
        btn_remove.setText(selected.isEmpty() ? "移除" : String.format("移除(%s)", selected.size()));
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view, or with nothing selected, do nothing.
        if (v != btn_remove || selected.isEmpty()) return;
        EasyAlertDialogHelper.createOkCancelDiolag(this, null, "确定移除选中的成员吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {
            }

            @Override
            public void doOkAction() {
                remove();
            }
        }).show();
    }

    public void remove() {
        StringBuilder ids = new StringBuilder();
        // Joins the ids with commas and no trailing comma. Example: {a, b, c} becomes "a,b,c".
        for (String id : new ArrayList<>(selected)) {
            if (ids.length() > 0) ids.append(',');
            ids.append(id);
        }
        // clubId was set in initTO, and this point can only be reached after initTO succeeded,
        // because the button needs a selection.
        ClubApi.kickClubMember(clubId, ids.toString()).toFlowable().subscribe(new SafeNextSubscriber<SingletonHolder>() {
            @Override
            public void onSafeNext(SingletonHolder holder) {
                ToastUtils2.show("移除成功");
                finish();
            }

            @Override
            public void onError(String msg) {
                // On failure the screen stays open and the selection is kept, so the user can try
                // again.
                ToastUtils2.show(msg);
            }
        });
    }

    /**
     * Holds the activity's set rather than a copy, so a toggle shows the next time a row is bound.
     */
    public static class MemberAdapter extends BaseQuickAdapter<ClubMemberInfo, BaseViewHolder> {
        private final Set<String> selected;

        public MemberAdapter(Set<String> selected) {
            super(R.layout.item_club_member_remove);
            this.selected = selected;
        }

        @Override
        public void convert(BaseViewHolder helper, ClubMemberInfo item) {
            helper.setText(R.id.tv_nick, item.nickname)
                    .setChecked(R.id.cb_select, selected.contains(item.userid));
            ImageView head = helper.getView(R.id.iv_head);
            ImageLoader.loadAvatar(item.avatar, head);
        }
    }
}
