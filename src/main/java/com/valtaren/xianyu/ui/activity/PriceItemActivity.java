/*
 * Shows the answer fee rates for one call type (extra "type": 0 video, 1 voice) in a list built in
 * code, and lets the user pick one. Each row has a status: 1 can be picked, 2 is the current pick,
 * and other values ignore taps. A tap changes the list at once, records the old and new positions,
 * and sends the choice through LiveSettingRepository. Success copies the rate name into the saved
 * UserInfo, and failure restores the old pick.
 */
package com.valtaren.xianyu.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valtaren.apppublicmodule.widget.LoadingDialog2;
import com.valtaren.modellib.repository.LiveSettingRepository;
import com.valtaren.modellib.repository.UserManager;
import com.valtaren.modellib.data.model.UserInfo;
import com.valtaren.modellib.data.model.FeeRate;
import com.valtaren.modellib.net.callback.ApiListCallback;
import com.valtaren.modellib.net.callback.ApiCallback;
import com.valtaren.modellib.net.callback.ApiResponse;
import com.valtaren.xianyu.R;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;

import java.util.List;

/**
 * 价格设置
 */

public class PriceItemActivity extends BaseActivity {


    private RecyclerView      recyclerView;
    private FeeRateAdapter    adapter;
    private int               mType             = 0;//0 视频   1 语音
    private LoadingDialog2    loadingDialog;
    //mSelectedPosition  用来记录是否有选中的item
    private int               mSelectedPosition = -1;
    /**
     * Holds the pick from before the latest tap, kept so onError can put it back; -1 when nothing
     * was picked.
     */
    private int               mPreviousPosition = -1;
    /**
     * Only status 1 items react. The previous selection goes back to 1, the tapped item becomes 2,
     * and then the request is sent. The list changes before the request and is restored if the
     * request fails.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // A position with no data row, such as the footer's, gives null and the tap is
            // ignored.
            FeeRate item = PriceItemActivity.this.adapter.getItem(position);
            if (item == null) return;
            //状态 1 为可选, 2 为已选中
            if (item.getStatus() != 1) return;
            //重置原来选中数据
            FeeRate feeRate = PriceItemActivity.this.adapter.getItem(mSelectedPosition);
            if (feeRate != null) {
                feeRate.setStatus(1);
                PriceItemActivity.this.adapter.notifyItemChanged(mSelectedPosition);
            }
            //选中当前条目
            item.setStatus(2);
            PriceItemActivity.this.adapter.notifyItemChanged(position);
            // Example: with row 2 picked, tapping row 4 leaves mPreviousPosition 2 and
            // mSelectedPosition 4, and both rows are redrawn before the request is sent.
            mPreviousPosition = mSelectedPosition;
            mSelectedPosition = position;
            //发送网络请求修改答题费率
            submitFeeRate(item);
        }
    };

    @Override
    public int getContentViewId() {
        // This screen has no layout resource; its view comes from getContentView.
        return 0;
    }

    @Override
    public View getContentView() {
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeeRateAdapter();
        recyclerView.setAdapter(adapter);
        // The click listener is attached as an item touch listener. adapter must exist before init
        // runs, because init adds the footer to it.
        recyclerView.addOnItemTouchListener(itemClickListener);
        return recyclerView;
    }

    @Override
    public void initView() {
        setBack();
        loadingDialog = new LoadingDialog2(this);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // A missing intent or extra keeps type 0, the video case.
        if (intent != null) mType = intent.getIntExtra("type", 0);
        setTitle(mType == 0 ? R.string.video_answer : R.string.voice_answer);
        TextView footerView = new TextView(this);
        footerView.setText(mType == 1 ? R.string.hint_price_setting_audio : R.string.hint_price_setting_video);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.space_15), 0, 0);
        adapter.addFooterView(footerView);
        // The stored READ_CACHE preference, false when unset, is passed straight to getFeeRates.
        boolean isCache = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false);
        LiveSettingRepository.getFeeRates(mType, isCache)
                .subscribe(new ApiListCallback() {
                    @Override
                    public void onNext(Object data) {
                        setFeeRates((List<FeeRate>) data);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showMessage(errorMsg);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void setFeeRates(List<FeeRate> datas) {
                        // Only the first row with status 2 is recorded. If no row has it,
                        // mSelectedPosition keeps its value, which is -1 on the first load.
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).getStatus() != 2) continue;
                            mSelectedPosition = i;//记录下当前选中了的item
                            break;
                        }
                        adapter.setNewData(datas);
                    }
                });
    }

    public void submitFeeRate(final FeeRate feeRate) {
        loadingDialog.show();
        LiveSettingRepository.updateFeeRate(mType, feeRate.getId())
                .subscribe(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        // On success the list stays as the tap left it, and the chosen rate's name
                        // goes into the saved user, which PriceSettingActivity reads on resume.
                        UserInfo userInfo = UserManager.getUserInfo();
                        if (userInfo != null) {
                            // Type 1 writes the voice rate and type 0 the video rate; any other
                            // type saves the user unchanged.
                            if (mType == 1) userInfo.setVoiceRate(feeRate.realmGet$name());
                            if (mType == 0) userInfo.setVideoRate(feeRate.realmGet$name());
                            UserManager.saveUserInfo(userInfo);
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showMessage(errorMsg);
                        // Undoes the tap. In the example, row 4 goes back to 1, row 2 back to 2,
                        // and mSelectedPosition returns to 2. If there was no earlier pick,
                        // previous is null and the list ends with nothing picked.
                        feeRate.setStatus(1);
                        FeeRate previous = adapter.getItem(mPreviousPosition);
                        if (previous != null) previous.setStatus(2);
                        mSelectedPosition = mPreviousPosition;
                        // A full refresh redraws every row whose status changed.
                        adapter.notifyDataSetChanged();
                        loadingDialog.dismiss();
                    }
                });
    }


    /**
     * Binds each FeeRate to list_item_fee_rate: its name, its description and a check icon.
     */
    static class FeeRateAdapter extends BaseQuickAdapter<FeeRate, BaseViewHolder> {
        public FeeRateAdapter() {
            super(R.layout.list_item_fee_rate);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, FeeRate feeRate) {
            // setGone gets status != 0, so status 0 rows handle the icon's visibility differently
            // from 1 and 2. Status 2 shows ic_check and every other status shows ic_uncheck.
            baseViewHolder.setText(R.id.tv_content, feeRate.realmGet$name())
                          .setText(R.id.tv_level, feeRate.realmGet$desc())
                          .setGone(R.id.iv_check, feeRate.getStatus() != 0)
                          .setImageResource(R.id.iv_check, feeRate.getStatus() == 2 ? R.mipmap.ic_check : R.mipmap.ic_uncheck);
        }
    }
}
