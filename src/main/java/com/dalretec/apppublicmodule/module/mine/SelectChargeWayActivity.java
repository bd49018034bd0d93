/*
 * Lets the user pick WeChat or Alipay for a coin Product passed in the "product" extra, then
 * starts payment with it. initView builds the LoadingDialog and a pay Button in code. init then
 * reads the product, fills the texts, builds the PayWay list from the product's payModes and
 * attaches the Button as the list's footer. The selected row index lives in WayAdapter and is read
 * by the Button's click handler, which opens WXPayEntryActivity for WeChat, or creates an Alipay
 * order and hands its order info to AlipayPayer.
 */
package com.dalretec.apppublicmodule.module.mine;

import android.content.Intent;
import android.graphics.Color;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import cn.valtaren.xianyu.R;
import com.dalretec.apppublicmodule.pay.AlipayPayer;
import com.dalretec.apppublicmodule.thirdparty.wx.WXPayEntryActivity;
import loading.LoadingDialog;
import api.PayApi;
import app.net.response.ResponseTransformer;
import app.net.response.SimpleSingleObserver;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.data.model.Order;
import com.dalretec.modellib.data.model.Product;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectChargeWayActivity extends BaseActivity {

    /**
     * One row of the way list. The type tells the pay button's handler which path to take, and the
     * two resource ids fill the row.
     */
    static class PayWay {
        // 0: WeChat, 1: Alipay
        int type;
        int iconResId;
        int titleResId;

        public PayWay(int type, int iconResId, int titleResId) {
            this.type = type;
            this.iconResId = iconResId;
            this.titleResId = titleResId;
        }


    }

    /**
     * Keeps a single selected index. It starts at 0, so the first listed way is checked before any
     * tap.
     */
    static class WayAdapter extends BaseQuickAdapter {

        private int selectedPosition;

        public WayAdapter(List data) {
            super(R.layout.list_item_pay_way, data);

        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (PayWay) item);
        }

        /**
         * The checkbox is checked only on the row whose adapter position equals selectedPosition,
         * so after a selection change every row must be rebound for the old check to clear.
         */
        protected void bindItem(BaseViewHolder helper, PayWay payWay){
            helper.setText(R.id.tv_title, payWay.titleResId)
                    .setImageResource(R.id.iv_ic, payWay.iconResId)
                    .setChecked(R.id.cbx_pay, selectedPosition == helper.getAdapterPosition());
        }
    }

    @BindView(R.id.tv_coin)
    TextView tvCoin;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.rcyclv_way)
    RecyclerView rcyclvWay;

    private WayAdapter wayAdapter;

    private Product product;

    /**
     * Built in initView and used in init for its text and as the footer, so init needs initView to
     * have run first.
     */
    private Button payButton;

    private LoadingDialog loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_charge_way;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.charge_coin);
        loadingDialog = new LoadingDialog(this);
        rcyclvWay.setLayoutManager(new LinearLayoutManager(this));
        rcyclvWay.addItemDecoration(new DividerItemDecoration(this, OrientationHelper.VERTICAL));
        // Made in code and later added as the adapter's footer, so it sits below the last way row.
        payButton = new Button(this);
        payButton.setBackgroundResource(R.mipmap.bg_pay);
        payButton.setTextColor(Color.WHITE);
        payButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        payButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.pay_btn_height));
        // The left and right margins both use pay_btn_left_margin, so the button is inset equally
        // on both sides, with no bottom margin.
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.pay_btn_left_margin)
                , getResources().getDimensionPixelSize(R.dimen.pay_btn_top_margin)
                , getResources().getDimensionPixelSize(R.dimen.pay_btn_left_margin)
                , 0);
        payButton.setLayoutParams(layoutParams);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected index comes from WayAdapter. The null checks below stop the click
                // when the product is missing or getItem yields no way.
                PayWay payWay = (PayWay) wayAdapter.getItem(wayAdapter.getSelectedPosition());
                if (product != null && payWay != null){
                    if (payWay.type == 0) {
                        startActivity(new Intent(SelectChargeWayActivity.this, WXPayEntryActivity.class).putExtra("product", product));
                    } else if (payWay.type == 1){
                        loadingDialog.show();
                        // Order creation is asynchronous, and the dialog shown above stays up
                        // until one of the two callbacks dismisses it.
                        ApiGenerator.getApi(PayApi.class).createOrder(product.id, "alipay", 1, null, null).compose(ResponseTransformer.<Order>forType(Order.class)).subscribe(new SimpleSingleObserver<Order>() {
                            @Override
                            public void onSuccess(Order order) {
                                loadingDialog.dismiss();
                                // Without an order or a non-empty orderInfo, the dialog just
                                // closes and the activity stays open, unlike on error.
                                if (order != null && !TextUtils.isEmpty(order.orderInfo)) {
                                    AlipayPayer payer = new AlipayPayer(SelectChargeWayActivity.this);
                                    payer.pay(order.orderInfo);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                loadingDialog.dismiss();
                                ToastUtil.showToastRes(R.string.pay_failed);
                                // A failed order closes this screen after the toast.
                                finish();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null){
            // Without an intent or product, nothing below runs: no texts are set, no adapter is
            // attached and the pay button is never added to the list.
            product = (Product) intent.getSerializableExtra("product");
            if (product != null){
                tvCoin.setText(product.title);
                tvMoney.setText(getString(R.string.format_price_text, product.priceText));
                payButton.setText(getString(R.string.format_confirm_pay, product.priceText));
                List<PayWay> payWayList = new ArrayList<>();
                // payModes is matched by substring, so any string containing "wxpay" or "alipay"
                // enables that way. A non-empty value that contains neither gives an empty list.
                if (!TextUtils.isEmpty(product.payModes)) {
                    if (product.payModes.contains("wxpay")) {
                        payWayList.add(new PayWay(0, R.mipmap.ic_weixin, R.string.pay_by_weixin));
                    }
                    if (product.payModes.contains("alipay")) {
                        payWayList.add(new PayWay(1, R.mipmap.ic_zfb, R.string.pay_by_zfb));
                    }
                    // list Alipay first when the modes begin with it
                    if (product.payModes.startsWith("alipay") && payWayList.size() > 1) {
                        Collections.reverse(payWayList);
                    }
                } else {
                    // An empty or null payModes offers both ways, with WeChat first.
                    payWayList.add(new PayWay(0, R.mipmap.ic_weixin, R.string.pay_by_weixin));
                    payWayList.add(new PayWay(1, R.mipmap.ic_zfb, R.string.pay_by_zfb));
                }
                wayAdapter = new WayAdapter(payWayList);
                rcyclvWay.setAdapter(wayAdapter);
                rcyclvWay.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // notifyDataSetChanged rebinds every row, so the previous checkbox is
                        // cleared and the tapped one is checked.
                        wayAdapter.setSelectedPosition(position);
                        wayAdapter.notifyDataSetChanged();
                    }
                });
                wayAdapter.addFooterView(payButton);

            }
        }
    }


}
