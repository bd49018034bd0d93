/*
 * Shows the nicknames of the users that LiveApi.getControllers returns for the current user's id,
 * one plain text row each, in a full-width sheet at the bottom. init starts the request, and the
 * observer fills the list when the answer comes. With no current user, nothing is requested and
 * the list stays empty.
 */
package com.dalretec.rabbitapp.module.live.dialog;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.dalretec.modellib.api.LiveApi;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.live.LiveUser;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.net.response.SimpleSingleObserver;
import app.user.UserRepository;
import cn.valtaren.xianyu.R;

/**
 * The anchor's controllers (the users they let manage their room), listed from the server. Only
 * the anchor opens it, so the controllers are the current user's.
 */
public class LiveControllerListDialog extends BaseDialogFragment {

    /**
     * Takes no arguments, because the dialog looks up the current user itself.
     */
    public static void showDialog(FragmentActivity activity) {
        showDialogFragment(activity, new LiveControllerListDialog());
    }

    @Override
    public int getLayoutID() {
        // Reuses the ranking layout, which supplies the lv_rank list.
        return R.layout.dialog_live_rank;
    }

    @Override
    public int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void init() {
        final ListView list = getView().findViewById(R.id.lv_rank);
        UserInfo me = UserRepository.getCurrentUser();
        if (me == null) return;
        LiveApi.getControllers(me.realmGet$userid())
                .subscribe(new SimpleSingleObserver<LiveUser.ListResult>() {
                    @Override
                    public void onSuccess(LiveUser.ListResult result) {
                        // The answer may come after the dialog has left its activity. Without a
                        // context no adapter can be built, so the result is dropped.
                        if (getContext() == null) return;
                        List<String> rows = new ArrayList<>();
                        if (result.list != null) {
                            for (LiveUser user : result.list) {
                                rows.add(user.nickname);
                            }
                        }
                        // An empty or missing list shows one placeholder row instead of a blank
                        // sheet.
                        if (rows.isEmpty()) {
                            rows.add(getString(R.string.str_live_controller_empty));
                        }
                        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the list is left as it was, and only a toast reports the
                        // message.
                        ToastUtil.showToast(message);
                    }
                });
    }
}
