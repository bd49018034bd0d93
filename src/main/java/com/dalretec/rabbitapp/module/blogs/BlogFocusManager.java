/*
 * Tracks two kinds of new-blog hints for the current user: a count of new posts from followed
 * users and a comment-update tip message. It merges them into one total for an observer. Push
 * messages enter through handleNewsMsg, which either fetches the followed count from the server or
 * stores the tip. Both paths update any attached FocusView, save to per-user preference keys and
 * call refreshCount. Each getInstance call rebinds the shared instance to the current user, and
 * after release the old object ignores clear and message calls.
 */
package com.dalretec.rabbitapp.module.blogs;

import com.netease.nim.uikit.rabbit.custommsg.msg.ToolTipsMsg;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.dynamic.BlogNewFocusInfo;

import app.net.response.SimpleSingleObserver;

import app.user.ClubApi;
import app.user.UserRepository;

import utils.JsonUtils;

/**
 * 动态关注的管理类
 */
public class BlogFocusManager {

    private String userId;  // 用于唯一缓存

    public static BlogFocusManager instance;

    /**
     * Set by release; once true, clearFocus, clearNews and handleNewsMsg return at once, so a
     * reference held after release does nothing.
     */
    private boolean released = false;

    public static BlogFocusManager getInstance(){
        if(instance == null){
            instance = new BlogFocusManager();
        }
        // The cache keys follow the user logged in now.
        instance.userId = UserRepository.getCurrentUser() != null ? UserRepository.getCurrentUser().realmGet$userid() : null;
        return instance;
    }

    private int focusCount;

    /**
     * 动态有更新的通知
     */
    private ToolTipsMsg newsMsg;

    public int getFocusCount() {
        return focusCount;
    }

    /**
     * 清空关注动态数及其缓存
     */
    public void clearFocus(){
        if(released) return;

        focusCount = 0;
        // The key ends with the user id, so with no logged-in user String.format writes it as
        // blogFocusnull.
        PropertiesUtil.getInstance().putInt(String.format("blogFocus%s", userId), focusCount);
        refreshCount(true);
    }

    private CountObserver countObserver;

    public void release(){
        countObserver = null;
        focusView = null;
        instance = null;
        released = true;
    }

    /**
     * Last total sent to the observer; it starts at 0, so a recomputed total of 0 sends nothing.
     */
    private int totalCount = 0;

    /**
     * 重新计算新动态的总数，有变化时通知观察者
     * @param shouldReset 为true时将关注动态数计入总数
     */
    private void refreshCount(boolean shouldReset){
        // Example: a tip with number 3 and focusCount 5 give 8 when shouldReset is true, but only
        // 3 when it is false, so the followed count is left out of the total.
        int count  = 0;
        if(newsMsg != null){
            count += newsMsg.number;
        }

        if(shouldReset){
            count += focusCount;
        }

        // 总数未变化则不通知
        if(count == totalCount) return;

        totalCount = count;
        if(countObserver != null){
            countObserver.onCountChanged(totalCount);
        }
    }

    /**
     * 清空动态更新消息及其缓存
     */
    public void clearNews(){
        if(released) return;

        newsMsg = null;
        PropertiesUtil.getInstance().putString(String.format("blogNews%s", userId), "");
        refreshCount(true);
    }

    private FocusView focusView;

    /**
     * Replays the cached tip and any non-zero count to the new view, then recomputes with the
     * followed count included; passing null only detaches the view.
     */
    public void attachFocusView(FocusView focusView) {
        this.focusView = focusView;

        if(newsMsg != null && focusView != null){
            focusView.showTip(newsMsg);
        }

        if(focusCount != 0 && focusView != null){
            focusView.showCount(focusCount);
        }

        refreshCount(true);
    }

    private void fetchFocusInfo(){
        ClubApi.getInstance().fetchNewFocus(new SimpleSingleObserver<BlogNewFocusInfo>(){
            @Override
            public void onSuccess(BlogNewFocusInfo focusInfo) {
                super.onSuccess(focusInfo);
                if(focusInfo != null){
                    focusCount = focusInfo.number;

                    boolean animIsExecuted = false;
                    if(focusView != null){
                        animIsExecuted = focusView.showCount(focusCount);
                    }
                    PropertiesUtil.getInstance().putInt(String.format("blogFocus%s", userId), focusCount);
                    // The followed posts count toward the total only if the view reported that its
                    // animation ran; with no view attached they stay out.
                    refreshCount(animIsExecuted);
                }
            }

            @Override
            public void onError(String msg) {
                // 忽略错误
            }
        });
    }

    public void handleNewsMsg(ToolTipsMsg msg) {
        if(msg == null || released) return;

        // Messages with any other position value are ignored.
        if("new_blogs".equals(msg.position)){
            // 关注的人有新的动态
            fetchFocusInfo();
        }else
        if("blog_comment".equals(msg.position)){
            // 用户动态有更新
            newsMsg = msg;

            if(focusView != null) {
                focusView.showTip(msg);
            }

            PropertiesUtil.getInstance().putString(String.format("blogNews%s", userId), JsonUtils.toJson(newsMsg));
            refreshCount(true);
        }
    }

    public interface CountObserver {
        // 显示动态的更新
        void onCountChanged(int count);
    }

    public interface FocusView {
        // 显示用户动态更新的msg
        void showTip(ToolTipsMsg msg);

        // 显示用户关注的人的动态的数量
        // @return: 为true时关注动态数计入总数
        boolean showCount(int count);
    }
}
