package com.dalretec.rabbitapp.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ResultCallback;
import com.pingan.baselibs.utils.PropertiesUtil;

import com.dalretec.rabbitapp.module.MainActivity;

import io.realm.Realm;

/** The posts tab and the post detail, from the app's start. */
public class PostsTabTest extends PostsBackendTest {

    @Test
    public void tabsListTheStubsPostsWithRefreshAndLoadMore() throws Exception {
        for (int i = 1; i <= 22; i++) {
            postAs("139000000" + (10 + i), "post " + i, "http://p/" + i + ".jpg", "", 0);
        }
        logIn("13900000001", true);
        // The stored user lacks its tabs and the network is down from the start, so no start-up
        // fetch stores them again: the tip shows, and a tap retries.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.where(UserInfo.class).findFirst().blog_tabs.clear());
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.URL_DM, "http://127.0.0.1:9/");
        MainActivity main = startMain();
        DynamicFragment tab = postsTab(main);
        idleUntil(5, () -> tab.tv_fail_tips.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tab.tv_fail_tips.getVisibility());
        ResultCallback.baseUrl = stub.url();
        tab.tv_fail_tips.performClick();
        idleUntil(5, () -> tab.tabLayout.getTabCount() == 3);
        assertEquals("最新", tab.tabLayout.getTabAt(0).getText());

        DynamicListView list = (DynamicListView) tab.viewPager.getChildAt(0);
        idleUntil(5, () -> list.adapter.getData().size() == 20);
        assertEquals("post 22", list.adapter.getData().get(0).realmGet$description());
        // The next page fails while the network is down; a tap on the list's foot asks again.
        ResultCallback.baseUrl = "http://127.0.0.1:9/";
        list.mFriendRecycleView.scrollToPosition(20);
        idleUntil(5, () -> "加载失败，请点我重试".equals(footText(list)));
        assertEquals("加载失败，请点我重试", footText(list));
        ResultCallback.baseUrl = stub.url();
        list.mFriendRecycleView.findViewHolderForAdapterPosition(20).itemView.performClick();
        idleUntil(5, () -> list.adapter.getData().size() > 20 && list.page == 22);
        assertEquals(22, list.adapter.getData().size());
        assertEquals("post 1", list.adapter.getData().get(21).realmGet$description());

        post("newest", "http://p/n.jpg", "", 0);
        list.onRefresh();
        idleUntil(5, () -> list.adapter.getData().size() == 20 && !list.mRefreshLayout.isRefreshing());
        assertEquals("newest", list.adapter.getData().get(0).realmGet$description());
    }

    /** The text at the list's foot, below its first page. */
    private static String footText(DynamicListView list) {
        RecyclerView.ViewHolder foot = list.mFriendRecycleView.findViewHolderForAdapterPosition(20);
        return foot == null ? null : ((TextView) foot.itemView).getText().toString();
    }
}
