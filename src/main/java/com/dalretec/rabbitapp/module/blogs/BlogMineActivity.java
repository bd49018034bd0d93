/*
 * Screen that shows the user's own posts: a title bar with back and a notices button, and a
 * BlogListFragment of type "myblog" added to the container in initView.
 */
package com.dalretec.rabbitapp.module.blogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;

import utils.FastClickGuard;

public class BlogMineActivity extends BaseActivity {
    public BlogListFragment fragment;
    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_mine;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("我的动态");
        // The notices button: its icon with the word beside it.
        getTitleBar().setRightText(R.string.msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickGuard.isFastClick())
                    return;
                startActivity(new Intent(BlogMineActivity.this,BlogNewsActivity.class));
            }
        });
        ((TextView) getTitleBar().findViewById(R.id.tv_title_right)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_blog_msg, 0, 0, 0);
        // The fragment reads "type" in parseBundle to request posts of type "myblog".
        Bundle bundle = new Bundle();
        bundle.putString("type", "myblog");
        bundle.putBoolean("autoLoad", true);
        fragment = (BlogListFragment) BasePagerFragment.newInstance(this, BlogListFragment.class, bundle,true);
        // The fragment is added each time initView runs, so it should run once per activity
        // instance.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();

    }

    @Override
    public void initTO() {

    }
}
