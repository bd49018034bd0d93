/*
 * Carries a recent-contact query result onto the UI thread, where it merges that result with the
 * club list held by the originating RecentQueryRunnable through
 * ClubListPresenter.mergeRecentContacts.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import java.util.List;

public class MergeResultRunnable implements Runnable{
    private final RecentQueryCallback callback;
    private final List recents;

    public MergeResultRunnable(RecentQueryCallback callback, List recents) {
        this.callback = callback;
        this.recents = recents;
    }
    @Override
    public void run() {
        ClubListPresenter presenter = callback.runnable.presenter;
        presenter.mergeRecentContacts(recents, callback.runnable.clubList, true);
    }
}
