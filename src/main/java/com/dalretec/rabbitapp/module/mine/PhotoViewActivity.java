/*
 * Shows a horizontally swiping, one-photo-per-page gallery built from a JSON photo list passed in
 * the launching intent, opening at a requested index and showing a "current/total" title as the
 * user swipes. initView reads the intent extras, decodes them into Plist items for
 * PhotoViewAdapter, and attaches a PagerSnapHelper so each swipe settles on a single page. It then
 * adds a scroll listener that keeps the shared position field and the title text up to date.
 * Tapping the back text view closes the screen.
 */
package com.dalretec.rabbitapp.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.rabbitapp.module.dynamic.VerticalRecyclerView;
import com.dalretec.rabbitapp.module.mine.adapter.PhotoViewAdapter;

import java.util.List;

import utils.JsonUtils;
import utils.StatusBarUtil;

/*照片墙》》查看详情*/
public class PhotoViewActivity extends BaseActivity {


    @BindView(R.id.tv_title_back)
    public TextView tv_title_back;
    @BindView(R.id.tv_title_name)
    public TextView tv_title_name;      //第几张图片和总共几张图片
    @BindView(R.id.tv_report)
    public TextView tv_report;          //举报
    @BindView(R.id.recyclerView)
    public VerticalRecyclerView recyclerView;  //横向滑动图片列表


    public String dataJson;

    public PhotoViewAdapter adapter;
    public int position;			//当前图片的索引

    @Override
    public int getContentViewId() {
        // The status bar is set up before the layout id is returned: the flag turns off black
        // status-bar text and the bar is made transparent.
        isStatusBarTextBlack = false;
        StatusBarUtil.setTransparent(this);
        return R.layout.activity_photo_view;
    }
    @Override
    public void initTO() {

    }
    @Override
    public void initView() {
        adapter = new PhotoViewAdapter();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        dataJson = getIntent().getStringExtra("dataList");
        // Without a "dataList" extra the method returns here, before any layout manager, adapter
        // or scroll listener is attached, so the list stays empty and the title is never set.
        if (TextUtils.isEmpty(dataJson)) return;
        position = getIntent().getIntExtra("position",0);
        // isMe changes how the incoming position is read when the list is first scrolled: when
        // true it is treated as one-based, otherwise as a zero-based index.
        boolean isMe = getIntent().getBooleanExtra("isMe",false);
        List<Plist> data = JsonUtils.fromJsonList(dataJson, Plist.class);

        //设置LayoutManager滚动方向为横向滚动
        recyclerView.setLayoutManager(layoutManager);
        adapter.setNewData(data);
        recyclerView.setAdapter(adapter);
        //设置滚动像屏幕一样是滚动一面
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // Snapping keeps exactly one item fully on screen once a swipe settles, which is what lets
        // the scroll listener use the first completely visible item as the current photo.
        pagerSnapHelper.attachToRecyclerView(recyclerView);              //设置滚动辅助工具

        if (isMe){
            // Example: with isMe true and position 3, the list opens on item index 2; with isMe
            // false it opens on index 3.
            recyclerView.scrollToPosition(position-1);
        }else{
            //跳转到指定索引的图片
            recyclerView.scrollToPosition(position);
        }
        //RecyclerView的滚动监听器
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed from the layout manager on every counted scroll, so the total follows the
            // adapter's current size.
            public int itemCount;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取第一个完全显示的的图片索引位置
                int firstCompletePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // While no item is fully visible (mid-swipe),
                // findFirstCompletelyVisibleItemPosition returns a negative value; skipping those
                // callbacks keeps the last settled page in the title.
                if (firstCompletePosition < 0) {
                    return;
                }
                // Overwrites the index taken from the intent, so position always holds the last
                // fully visible, zero-based item.
                position = firstCompletePosition;
                //获取图片总数
                itemCount = layoutManager.getItemCount();

                //设置标题内容
                tv_title_name.setText(String.format("%s/%s", position + 1, itemCount));
            }
        });

    }


    @Override
    public boolean showTitleBar() {
        return false;
    }

    /*返回键监听*/
    @OnClick({R.id.tv_title_back, })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_back:
                // Back simply closes this screen; no result is returned to the caller.
                finish();
                break;
        }
    }

}
