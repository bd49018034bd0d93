package com.dalretec.rabbitapp.module.blogs;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.rabbitapp.mvp.presenter.BlogListPresenter;
import com.pingan.baselibs.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.user.UserRepository;

/**
 * The rows of a blog list: the author, the text (6 lines until expanded), the pictures, praises,
 * comments and flowers, delete on the user's own posts and, where the list offers it, a chat with
 * the author. The list handles the taps.
 */
public class BlogAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    /** The row whose heart layout showed the last flowers; -1 for none. */
    public int flowerPosition = -1;
    private final boolean showChat;
    private final List<Boolean> expandStates = new ArrayList<>();

    public BlogAdapter(BlogListPresenter presenter) {
        this(presenter, false);
    }

    /** showChat puts the chat button on other users' rows. */
    public BlogAdapter(BlogListPresenter presenter, boolean showChat) {
        super(R.layout.item_blog);
        this.showChat = showChat;
    }

    /** Per adapter position, whether the row's text is expanded. */
    public List<Boolean> getExpandStates() {
        while (expandStates.size() < getItemCount()) {
            expandStates.add(false);
        }
        return expandStates;
    }

    @Override
    public void setNewData(List<DynamicModel> data) {
        expandStates.clear();
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicModel item) {
        UserInfo me = UserRepository.getCurrentUser();
        boolean isMe = me != null && TextUtils.equals(me.realmGet$userid(), item.realmGet$userid());
        final boolean expanded = getExpandStates().get(helper.getLayoutPosition());
        boolean praised = item.realmGet$praised() == 1;
        ImageLoader.load(item.realmGet$avatar(), helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.realmGet$nickname())
                .setText(R.id.tv_time, item.realmGet$lasttime())
                .setText(R.id.tv_desc, item.realmGet$description())
                .setGone(R.id.tv_desc, !TextUtils.isEmpty(item.realmGet$description()))
                .setText(R.id.tv_praise, String.valueOf(item.realmGet$praises()))
                .setTextColor(R.id.tv_praise, ContextCompat.getColor(mContext, praised ? R.color.pink : R.color.black_999999))
                .setText(R.id.tv_comment, item.realmGet$comments())
                .setText(R.id.tv_flower_num, item.realmGet$flowers())
                .setText(R.id.open_close_tv, expanded ? "收起" : "展开")
                .setGone(R.id.tv_delete, isMe)
                .setGone(R.id.btn_chat, showChat && !isMe)
                .addOnClickListener(R.id.iv_head, R.id.btn_chat, R.id.tv_delete, R.id.tv_praise, R.id.open_close_tv, R.id.flower_ll);
        ((TextView) helper.getView(R.id.tv_praise)).setCompoundDrawablesWithIntrinsicBounds(praised ? R.drawable.ic_prise_p : R.drawable.ic_prise_n, 0, 0, 0);

        final TextView desc = helper.getView(R.id.tv_desc);
        final View toggle = helper.getView(R.id.open_close_tv);
        desc.setMaxLines(expanded ? Integer.MAX_VALUE : 6);
        // The toggle shows once the text is laid out and runs past 6 lines.
        toggle.setVisibility(expanded ? View.VISIBLE : View.GONE);
        desc.post(() -> toggle.setVisibility(expanded || desc.getLineCount() > 6 ? View.VISIBLE : View.GONE));

        RecyclerView pictures = helper.getView(R.id.rv_list);
        if (pictures.getAdapter() == null) {
            pictures.setLayoutManager(new GridLayoutManager(mContext, 3));
            pictures.setAdapter(new BlogPicAdapter(3));
        }
        ((BlogPicAdapter) pictures.getAdapter()).updateData(item.realmGet$video_url(), item.realmGet$picturelist());
    }
}
