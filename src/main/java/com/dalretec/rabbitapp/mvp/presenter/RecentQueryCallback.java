/*
 * Receives the result of the NIM recent-contact query started by RecentQueryRunnable. When the
 * code is 200 and the list is non-null, it posts a MergeResultRunnable to the host activity's UI
 * thread. Any other outcome is ignored, so the view keeps its previous state.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import android.app.Activity;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

import rabbit.ui.callback.RecentContactView;

public class RecentQueryCallback extends RequestCallbackWrapper<List<RecentContact>> {
    final RecentQueryRunnable runnable;

    public RecentQueryCallback(RecentQueryRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResult(int code, List<RecentContact> recentContacts, Throwable throwable) {
        RecentContactView view = ClubListPresenter.getViewForCallback(runnable.presenter);
        if (view == null){ // 界面已销毁时不再处理
            return;
        }

        if (code == 200 && recentContacts != null){
            RecentContactView uiView = ClubListPresenter.getViewForUi(runnable.presenter);
            // Only the view is null-checked above, so getHostActivity must return an activity
            // here.
            Activity activity = uiView.getHostActivity();
            activity.runOnUiThread(new MergeResultRunnable(this, recentContacts));
        }
    }
}
