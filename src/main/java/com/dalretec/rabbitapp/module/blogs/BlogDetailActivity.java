/*
 * initTO reads the post and builds the comment presenter, the input helper over ll_input and the
 * BlogInfoView header, then asks for comments at offset page, which is 0. Pages come back through
 * showCommentList, which moves page forward by the rows received. A send goes from
 * CommentInputHelper to onCommentSend. On success, showCommentEmpty clears the input and reloads
 * from offset 0. The back key first closes the emoticon picker and only then sets the result.
 */
package com.dalretec.rabbitapp.module.blogs;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.rabbitapp.mvp.presenter.BlogCommentPresenter;
import com.google.gson.Gson;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.image.ImageLoader;

import java.util.List;

import rabbit.ui.callback.BlogCommentView;
import utils.ToastUtils2;

/**
 * 帖子详情：BlogInfoView 作头部，下面是评论列表和评论输入框。
 * Opened by IntentNavigator.openBlogDetail[ForResult] with the post as JSON under "data" and its
 * list position under "from_tag". The result gives the position back under "from_tag", with type
 * "blog_delete" once deleted (BlogInfoView) or "blog_update" and the post as JSON under "data".
 */
public class BlogDetailActivity extends BaseActivity implements BlogCommentView,
        CommentInputHelper.OnCommentSendListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_comment)
    public RecyclerView rv_comment;
    @BindView(R.id.ll_input)
    public View ll_input;

    public DynamicModel blog;
    public int position;
    public BlogInfoView infoView;
    public CommentInputHelper inputHelper;
    public BlogCommentPresenter presenter;
    public CommentAdapter adapter;
    /** Comment offset of the next page: the count already shown. */
    public int page;

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_detail;
    }

    @Override
    public void initView() {
        setTitle("详情");
    }

    @Override
    public void initTO() {
        // -1 when the caller gave no position; the value goes back unchanged in the result.
        position = getIntent().getIntExtra("from_tag", -1);
        blog = new Gson().fromJson(getIntent().getStringExtra("data"), DynamicModel.class);
        // Gson returns null for a null or empty "data" string, so a missing extra also ends up
        // here.
        if (blog == null || TextUtils.isEmpty(blog.realmGet$blogid())) {
            ToastUtils2.showToast("该动态不存在");
            // Returning right after finish leaves presenter and inputHelper null, which is why
            // onBackPressed, onTipMsg and onDestroy check for null.
            finish();
            return;
        }
        presenter = new BlogCommentPresenter(this);
        inputHelper = new CommentInputHelper(this, ll_input, this);
        infoView = new BlogInfoView(this);
        infoView.bindData(blog, position, inputHelper);
        adapter = new CommentAdapter();
        adapter.addHeaderView(infoView);
        // Passing the RecyclerView turns on paging: scrolling to the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rv_comment);
        adapter.setOnItemClickListener(this);
        rv_comment.setLayoutManager(new LinearLayoutManager(this));
        rv_comment.setAdapter(adapter);
        // page is 0 here, so the first result replaces the list.
        presenter.loadComments(blog.realmGet$blogid(), page);
    }

    @Override
    public void onCommentSend(String text, String id) {
        presenter.sendComment(blog.realmGet$blogid(), text, id);
    }

    /**
     * A tap on a comment replies to its author.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // BaseQuickAdapter gives the position without the header row, so getItem maps it straight
        // to a comment.
        BlogCommentInfo comment = (BlogCommentInfo) adapter.getItem(position);
        if (comment != null) {
            inputHelper.setReplyTarget(comment.realmGet$userid(), comment.realmGet$nickname());
            inputHelper.showSoftInput2();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the current offset, which only grows in showCommentList or is reset to 0 after a
        // send.
        presenter.loadComments(blog.realmGet$blogid(), page);
    }

    @Override
    public void showCommentList(List<BlogCommentInfo> comments) {
        int count = comments == null ? 0 : comments.size();
        // Offset 0 means a first load or a reload after sending, so the list is replaced, even by
        // null or empty data.
        if (page == 0) {
            adapter.setNewData(comments);
        } else if (count > 0) {
            adapter.addData(comments);
        }
        // The offset grows by the rows received; for example, after pages of 20 and 7 it is 27.
        page += count;
        // A page shorter than 20 ends paging. Exactly 20 allows one more request, which may return
        // 0 rows and end paging then.
        if (count < 20) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        // Passes the number of comments loaded into the list, not the post's stored comment total.
        infoView.setCommentSize(adapter.getData().size());
    }

    @Override
    public void showCommentError(String msg) {
        ToastUtils2.showToast(msg);
        // Shows the footer's failed state. page is unchanged, so a retry asks for the same offset.
        adapter.loadMoreFail();
    }

    /**
     * The comment went through: the input is cleared and the list reloaded from the first page so
     * the new comment shows at the top.
     */
    @Override
    public void showCommentEmpty() {
        inputHelper.reset();
        // Sets the post's count to the rows loaded so far plus one, as text; for example, 27
        // loaded becomes "28".
        blog.realmSet$comments(String.valueOf(adapter.getData().size() + 1));
        // Reset before reloading so that showCommentList replaces the list instead of appending to
        // it.
        page = 0;
        presenter.loadComments(blog.realmGet$blogid(), page);
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.showToast(msg);
        if (inputHelper != null && inputHelper.sendButton != null) {
            // Makes the send button clickable again after the message, so the user can send once
            // more.
            inputHelper.sendButton.setClickable(true);
        }
    }

    @Override
    public void onBackPressed() {
        // True means this back press only closed the picker, so the activity stays open.
        if (inputHelper != null && inputHelper.dismissEmoticonPicker(true)) {
            return;
        }
        // blog is null only when initTO bailed out, and then no result is set.
        if (blog != null) {
            Intent intent = new Intent();
            intent.putExtra("from_tag", position);
            // Always "blog_update" here, so even an unchanged post is sent back.
            intent.putExtra("type", "blog_update");
            intent.putExtra("data", new Gson().toJson(blog));
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // presenter is null when initTO finished early.
            presenter.detachView();
        }
        super.onDestroy();
    }

    public static class CommentAdapter extends BaseQuickAdapter<BlogCommentInfo, BaseViewHolder> {

        public CommentAdapter() {
            super(R.layout.item_blog_comment);
        }

        @Override
        protected void convert(BaseViewHolder helper, BlogCommentInfo item) {
            ImageLoader.load(item.realmGet$avatar(), helper.getView(R.id.iv_head));
            // A reply shows as 回复nickname: content, and a comment without a reply target shows its
            // content alone.
            String content = TextUtils.isEmpty(item.realmGet$replyto_nickname()) ? item.realmGet$content()
                    : String.format("回复%s: %s", item.realmGet$replyto_nickname(), item.realmGet$content());
            helper.setText(R.id.tv_nick, item.realmGet$nickname())
                    .setText(R.id.tv_time, item.realmGet$time())
                    .setText(R.id.tv_content, content);
        }
    }
}
