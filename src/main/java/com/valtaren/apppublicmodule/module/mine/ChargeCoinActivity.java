package com.valtaren.apppublicmodule.module.mine;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valtaren.apppublicmodule.R;
import com.valtaren.apppublicmodule.bridge.GiftSender;
import com.valtaren.apppublicmodule.bridge.GiftSenderProvider;
import com.valtaren.apppublicmodule.module.mine.adapter.CoinProductAdapter;
import com.valtaren.apppublicmodule.widget.LoadingDialog2;
import com.valtaren.modellib.api.PayApi;
import com.valtaren.modellib.data.model.Product;
import com.valtaren.modellib.data.model.UserWallet;
import com.valtaren.modellib.net.ErrorHelper;
import com.valtaren.modellib.net.callback.ApiListCallback;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.List;

/**
 * Shows the coin balance and the coin products. A product with a target goes through GiftSender
 * instead of the pay-way screen.
 */
public class ChargeCoinActivity extends BaseActivity {

    private CoinProductAdapter productAdapter;

    @BindView(R.id.tv_rest_money)
    TextView tvRestMoney;

    @BindView(R.id.rcyclv_product)
    RecyclerView rcyclvProduct;

    private UserWallet wallet;

    private LoadingDialog2 loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_charge_coin;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.charge_coin);
        // The coin detail entry does nothing when GiftSenderProvider returns null.
        getTitleBar().setRightText(R.string.str_coin_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftSender sender = GiftSenderProvider.get();
                if (sender != null){
                    String h5 = "https://pay.host.example/history.php?type=gold";
                    sender.openWebPage(ChargeCoinActivity.this, h5, null, true, null);
                }
            }
        });
        productAdapter = new CoinProductAdapter();
        rcyclvProduct.setLayoutManager(new LinearLayoutManager(this));
        rcyclvProduct.addItemDecoration(new DividerItemDecoration(this, OrientationHelper.VERTICAL));
        rcyclvProduct.setAdapter(productAdapter);
        rcyclvProduct.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                if (item != null && item instanceof Product){
                    Product product = (Product) item;
                    // An empty or null target means a plain purchase through
                    // SelectChargeWayActivity. Any other value goes to GiftSender.handleTarget,
                    // and nothing happens when there is no sender.
                    if (TextUtils.isEmpty(product.target)){
                        startActivity(new Intent(ChargeCoinActivity.this, SelectChargeWayActivity.class).putExtra("product", product));
                    } else {
                        GiftSender sender = GiftSenderProvider.get();
                        if (sender != null) {
                            sender.handleTarget(ChargeCoinActivity.this, product.target);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void init() {
        loadData();
    }

    /**
     * Runs from init and again from onNewIntent, so the wallet and the list refresh each time.
     * Each call makes a new LoadingDialog2, and the callbacks dismiss that latest one.
     */
    private void loadData(){
        loadingDialog = new LoadingDialog2(this);
        // Both requests read READ_CACHE at call time, and it defaults to false when unset.
        Flowable.a(
                PayApi.getWallet(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false)).onErrorResumeNext(new Function<Throwable, Publisher<? extends UserWallet>>() {
                    @Override
                    public Publisher<? extends UserWallet> apply(Throwable throwable) throws Exception {
                        // A wallet failure is reported with a toast here. The products request has
                        // no handler of its own.
                        ToastUtil.showToast(ErrorHelper.getErrorMessage(throwable));
                        return Flowable.wW();
                    }
                }),
                PayApi.getProducts(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false)),
                new BiFunction<UserWallet, List<Product>, Boolean>() {
                    @Override
                    public Boolean apply(UserWallet userWallet, List<Product> productData) throws Exception {
                        // Stores the wallet, writes the balance with format_coin and replaces the
                        // product list in one step. userWallet.coin is read directly, so the
                        // wallet must not be null here.
                        wallet = userWallet;
                        tvRestMoney.setText(String.format(getString(R.string.format_coin), userWallet.coin));
                        productAdapter.setNewData(productData);
                        return true;
                    }
                }).a(new ApiListCallback<Boolean>() {

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
                // Both end paths dismiss the dialog.
                loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {
                loadingDialog.dismiss();
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadData();
    }
}
