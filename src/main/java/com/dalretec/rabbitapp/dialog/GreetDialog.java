/*
 * Shows a grid of suggested users to greet, each with a check toggle, along with a spinner of
 * message texts and a send button. setGreetResult supplies the data before init, which creates the
 * GreetPresenter and the adapter and then fills both the grid and the spinner. Sending collects
 * the ids of checked users and passes them with the chosen message to the presenter. The
 * presenter's callbacks show toasts or dismiss the dialog, first opening the coin top-up when the
 * result asks for payment. Every dismissal detaches the presenter and reports result code 103 to
 * the result listener.
 */
package com.dalretec.rabbitapp.dialog;

import charge.CloseEvent;


import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.dalretec.modellib.data.model.GreetHelloResult;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.data.model.GreetUserInfo;
import com.dalretec.rabbitapp.adapter.GreetUserAdapter;
import com.dalretec.rabbitapp.mvp.presenter.GreetPresenter;
import com.dalretec.rabbitapp.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rabbit.ui.callback.GreetView;

import utils.FastClickGuard;
import utils.ToastUtils2;
import utils.ScreenUtils;

import events.EventBusHolder;

import app.navigation.IntentNavigator;

import router.UrlRouter;

/**
 * 打招呼弹框
 */
public class GreetDialog extends BaseDialogFragment implements GreetView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    public GreetPresenter presenter;
    public GreetUserAdapter adapter;
    public GreetResult greetResult;

    /**
     * Must be called before init runs. bindGreetData fills nothing when no result is set.
     */
    public GreetDialog setGreetResult(GreetResult greetResult) {
        this.greetResult = greetResult;
        return this;
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void onGreetSent() {
        dismiss();
    }

    @Override
    public void showGreetHelloResult(GreetHelloResult result) {
        // An is_to_pay value of "1" opens coin charging before the dialog closes. Any other value
        // just closes it.
        if ("1".equals(result.is_to_pay)) {
            IntentNavigator.openChargeCoin(getActivity());
        }
        dismiss();
    }

    public void sendGreet() {
        // Only items that are not marked unChecked and that have a user are sent. Their string
        // userid is parsed to a long.
        String content = sp_content.getSelectedItem().toString();
        List<Long> userIds = new ArrayList<>();
        List<GreetUserInfo> list = adapter.getData();
        for (GreetUserInfo item : list) {
            if (!item.unChecked && item.greetUser != null) {
                userIds.add(Long.parseLong(item.greetUser.userid));
            }
        }

        presenter.sendGreeting(userIds, content);
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_greet;
    }

    @Override
    public int getDiaLogHeight() {
        // The dialog spans the full screen height, while its width leaves 50 dp on each side.
        return ScreenUtils.screenHeight;
    }

    @Override
    public int getDialogWidth() {
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(100);
    }

    @BindView(R.id.v_bg)
    public View v_bg;
    @BindView(R.id.rv_greet)
    public RecyclerView rv_greet;
    @BindView(R.id.sp_content)
    public Spinner sp_content;
    @BindView(R.id.btn_greet)
    public Button btn_greet;
    @BindView(R.id.tv_next)
    public TextView tv_next;

    @Override
    public void init() {
        presenter = new GreetPresenter(this);

        ViewGroup.LayoutParams params = v_bg.getLayoutParams();
        // Sizes the background to 1.6 times the dialog width plus 50 dp. On a 1080 px screen at
        // density 3 that is 780 * 1.6 + 150 = 1398 px.
        params.height = (int) (getDialogWidth() * 1.6) + ScreenUtils.dp2px(getContext(), 50);

        adapter = new GreetUserAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);

        rv_greet.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_greet.setAdapter(adapter);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, ScreenUtils.dp2px(5), true);
        rv_greet.addItemDecoration(decoration);

        // Runs last because it needs the adapter created above and the bound spinner.
        bindGreetData();
    }


    @OnClick({R.id.btn_greet, R.id.tv_next, R.id.btn_close})
    public void onClick(View view) {
        // Taps after dismissal, or taps that FastClickGuard reports as too quick, are ignored.
        if (dismissed || FastClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_greet:
                sendGreet();
                break;
            case R.id.tv_next:
                dismiss();
                break;
            case R.id.btn_close:
                // Close does not dismiss here. It cancels the presenter's work and posts a
                // CloseEvent on the event bus.
                presenter.cancel();
                EventBusHolder.getDefault().post(new CloseEvent());
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal path, including dismiss calls from presenter callbacks and from
        // the next button, so code 103 is reported each time.
        presenter.detachView();
        if (resultListener != null) {
            resultListener.onDialogResult(103, null);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GreetUserInfo item = (GreetUserInfo) adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (view.getId() == R.id.iv_check) {
            // Flips the check state and passes the same item back through setData so that its row
            // redraws.
            item.unChecked = !item.unChecked;
            adapter.setData(position, item);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GreetUserInfo item = (GreetUserInfo) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // A non-empty item target takes priority over opening the user's friend details.
        if (!TextUtils.isEmpty(item.target)) {
            UrlRouter.open(getActivity(), item.target);
        } else if (item.greetUser != null) {
            IntentNavigator.openFriendDetails(getActivity(), item.greetUser.userid);
        }
    }

    public final void bindGreetData() {
        if (greetResult == null) {
            return;
        }
        if (greetResult.list != null) {
            // A null list or message array leaves the grid or spinner as it was.
            adapter.setNewData(greetResult.list);
        }
        if (greetResult.send_message != null) {
            ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.item_spinner_greet, greetResult.send_message);
            sp_content.setAdapter(arrayAdapter);
        }
    }

}
