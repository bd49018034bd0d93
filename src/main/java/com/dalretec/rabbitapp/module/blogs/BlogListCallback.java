package com.dalretec.rabbitapp.module.blogs;

/**
 * Told by a BlogListFragment when its followed-posts list refreshes and when its scrolling changes.
 */
public interface BlogListCallback {

    void onFollowListRefreshed();

    void onScrollStateChanged(BlogListFragment fragment, int newState);
}
