/*
 * Shows the fee options for one charge type (video, voice or private message, picked by the "type"
 * extra) as a list, and lets the user switch the active option. initTO reads the type, sets the
 * title and footer, fetches the options through PriceApi and records which row is already active
 * in selectedIndex. A row tap goes through a one-time notice for users with gender 2 and a
 * fast-click guard, then applyRate sends the new choice. On success applyRate updates the rows and
 * stores the option name on the saved user, where PriceSettingActivity reads it back.
 */
package com.dalretec.rabbitapp.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.FeeRate;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.rabbitapp.dialog.BeautyTipsConfirmDialog;

import java.util.List;

import app.net.response.SafeNextSubscriber;
import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;

import app.user.PriceApi;
import app.user.UserRepository;

import loading.LoadingDialog;

import utils.FastClickGuard;
import utils.ToastUtils2;

public class PriceItemActivity extends BaseActivity {

    /**
     * Built in code by getContentView rather than from a layout; it is the whole screen.
     */
    private RecyclerView recyclerView;

    /**
     * Created in getContentView, so initTO and the click listener depend on that having run first.
     */
    private FeeRateAdapter adapter;
    private int type = 0;//0视频收费设置 1语音  2私信
    /**
     * Position of the row whose selected value is 2 (the active option), or -1 while none is
     * known; applyRate uses it to switch the old row back to 1.
     */
    private int selectedIndex = -1;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentViewId() {
        // Zero here goes with getContentView supplying the view itself.
        return 0;
    }

    @Override
    public View getContentView() {
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeeRateAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(itemClickListener);
        return recyclerView;
    }

    @Override
    public void initView() {
        setBack();
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void initTO() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
        }
        // Any type other than 0 or 1 falls to the private-message title, and the footer below is
        // left empty for it.
        setTitle(type == 0 ? getString(R.string.video_answer) : type == 1 ? getString(R.string.voice_answer) : "私信收费");
        TextView footer = new TextView(this);
        footer.setText(type == 0 ? getString(R.string.hint_price_setting_video) : type == 1 ? getString(R.string.hint_price_setting_audio) : "");
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, getResources().getDimensionPixelSize(R.dimen.space_15), 0, 0);
        adapter.addFooterView(footer);
        // The cache flag read from PropertiesUtil is passed through with the type, so both decide
        // which list the API returns.
        PriceApi.getFeeRates(type, PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false)).subscribe(new SafeNextSubscriber<List<FeeRate>>() {

            @Override
            public void onSafeNext(List<FeeRate> feeRates) {
                // Takes the first row marked 2; if none is marked, selectedIndex keeps its earlier
                // value, -1 on first load.
                for (int i = 0; i < feeRates.size(); i++) {
                    if (feeRates.get(i).realmGet$selected() == 2) {
                        selectedIndex = i;
                        break;
                    }
                }
                // Replaces whatever list the adapter held.
                adapter.setNewData(feeRates);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String msg) {
                // A failed load only shows the message, so the list stays empty apart from the
                // footer.
                ToastUtils2.show(msg);
            }
        });
    }

    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Until the notice has been confirmed once, a tap by a user with gender 2 only opens
            // the notice. Confirming stores DIALOG_PRICE as true, so the next tap goes through.
            // The tap that opened the notice is not applied.
            boolean dialog_price = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.DIALOG_PRICE, false);
            UserInfo userInfo = UserRepository.getCurrentUser();
            if (!dialog_price && userInfo != null && userInfo.realmGet$gender() == 2) {
                BeautyTipsConfirmDialog dialog = new BeautyTipsConfirmDialog();
                dialog.setOkListener(() -> {
                    PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.DIALOG_PRICE, true);
                    dialog.dismiss();
                });
                BaseDialogFragment.showDialogFragment(PriceItemActivity.this, dialog);
                return;
            }
            // Checked after the notice, so taps that only open the notice never reach the guard.
            if (FastClickGuard.isFastClick())
                return;
            FeeRate feeRate = PriceItemActivity.this.adapter.getItem(position);
            // Only rows marked 1 are applied; a row marked 2 is already active and a row marked 0
            // is ignored.
            if (feeRate != null && feeRate.realmGet$selected() == 1) {
                //已经开通但是没选择
                applyRate(feeRate, position);
            }

        }
    };

    /**
     * Sends the chosen option's cid for the current type, and changes local state only after the
     * server accepts it. Example: selectedIndex is 0 and the user taps row 3, which is marked 1.
     * On success row 0 goes back to 1, row 3 becomes 2, and selectedIndex becomes 3. On failure
     * only the loading dialog closes, and the rows are left as they were.
     */
    public void applyRate(FeeRate feeRate, final int position) {
        loadingDialog.show();
        PriceApi.setFeeRate(type, feeRate.realmGet$cid()).subscribe(new SimpleSingleObserver<SingletonHolder>() {
            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(SingletonHolder s) {
                //关闭上次选中的
                if (selectedIndex >= 0) {
                    FeeRate item = adapter.getItem(selectedIndex);
                    if (item != null) {
                        item.realmSet$selected(1);
                        adapter.notifyItemChanged(selectedIndex);
                    }
                }
                feeRate.realmSet$selected(2);
                adapter.notifyItemChanged(position);
                selectedIndex = position;
                // The option name is saved as the user's rate text for this type, which
                // PriceSettingActivity shows on its next onResume.
                UserInfo userInfo = UserRepository.getCurrentUser();
                if (userInfo != null) {
                    if (type == 1)
                        userInfo.realmSet$audioRateText(feeRate.realmGet$name());
                    if (type == 0)
                        userInfo.realmSet$videoRateText(feeRate.realmGet$name());
                    if (type == 2)
                        userInfo.realmSet$chat_rate_text(feeRate.realmGet$name());
                    UserRepository.saveUser(userInfo);
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Binds each FeeRate to list_item_fee_rate: name, description, and a check icon whose
     * visibility depends on selected being non-zero.
     */
    public static class FeeRateAdapter extends BaseQuickAdapter<FeeRate, BaseViewHolder> {

        public FeeRateAdapter() {
            super(R.layout.list_item_fee_rate);
        }

        @Override
        public void convert(BaseViewHolder helper, FeeRate item) {
            // The icon is ic_check only for the active option (2); 1 shows ic_uncheck.
            helper.setText(R.id.tv_content, item.realmGet$name())
                    .setText(R.id.tv_level, item.realmGet$desc())
                    .setGone(R.id.iv_check, item.realmGet$selected() != 0)
                    .setImageResource(R.id.iv_check, item.realmGet$selected() == 2 ? R.mipmap.ic_check : R.mipmap.ic_uncheck);
        }
    }
}
