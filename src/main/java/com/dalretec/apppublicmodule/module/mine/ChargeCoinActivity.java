/*
 * Shows the user's gold coin balance and a list of coin products, and sends a tapped product
 * either to SelectChargeWayActivity or to the ExpressionParser from ServiceProvider. initView
 * builds the title bar entry and the product list once. loadData runs from init and again from
 * onNewIntent; it zips the account request with the shop request and writes both results into the
 * views in one step. The wallet, the adapter and the latest LoadingDialog are fields shared
 * between these callbacks.
 */
package com.dalretec.apppublicmodule.module.mine;

import android.content.Intent;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import cn.valtaren.xianyu.R;
import app.bridge.ExpressionParser;
import router.ServiceProvider;
import com.dalretec.apppublicmodule.module.mine.adapter.CoinProductAdapter;
import loading.LoadingDialog;
import api.PayApi;
import app.net.response.ResponseTransformer;
import app.net.response.SimpleSingleObserver;
import com.dalretec.modellib.net.ApiGenerator;
import app.user.MyAccountCache;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.data.model.ChargeShop;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.net.ErrorMessageResolver;
import app.net.response.SafeNextSubscriber;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.List;

/**
 * Shows the coin balance and the coin products. A product with a target goes through the app's
 * ExpressionParser instead of the pay-way screen.
 */
public class ChargeCoinActivity extends BaseActivity {

    /**
     * Filled only inside the zip combiner of loadData, which replaces the adapter's whole data set
     * with the shop list on each load.
     */
    private CoinProductAdapter productAdapter;

    @BindView(R.id.tv_rest_money)
    TextView tvRestMoney;

    @BindView(R.id.rcyclv_product)
    RecyclerView rcyclvProduct;

    /**
     * Set in the same combiner as the balance text, so it holds the account from the last load in
     * which both requests emitted.
     */
    private MyAccount wallet;

    private LoadingDialog loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_charge_coin;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.charge_coin);
        // The coin detail entry does nothing when ServiceProvider has no parser.
        getTitleBar().setRightText(R.string.str_coin_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpressionParser sender = ServiceProvider.getParser();
                if (sender != null){
                    String h5 = "https://pay.host.example/history.php?type=gold";
                    sender.openBrowserWithAction(ChargeCoinActivity.this, h5, null, true, null);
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
                    // SelectChargeWayActivity. Any other value goes to handleUrlIntercept,
                    // and nothing happens when there is no sender.
                    if (TextUtils.isEmpty(product.target)){
                        // The Product goes along as the "product" extra, which
                        // SelectChargeWayActivity reads back in its init.
                        startActivity(new Intent(ChargeCoinActivity.this, SelectChargeWayActivity.class).putExtra("product", product));
                    } else {
                        ExpressionParser sender = ServiceProvider.getParser();
                        if (sender != null) {
                            sender.handleUrlIntercept(ChargeCoinActivity.this, product.target);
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
     * Each call makes a new LoadingDialog, and the callbacks dismiss that latest one.
     */
    private void loadData(){
        loadingDialog = new LoadingDialog(this);
        // zip emits a combined value only when both sources emit. If the account request fails,
        // the toast is shown and the empty Flowable makes zip complete without calling the
        // combiner, so the balance and list keep their old values and onComplete dismisses the
        // dialog. A failure of the shop request has no such fallback and reaches onError.
        Flowable.zip(
                ApiGenerator.getApi(PayApi.class).getMyAccount("gold").compose(ResponseTransformer.<MyAccount>forType(MyAccount.class)).doOnSuccess(MyAccountCache::save).toFlowable().onErrorResumeNext(new Function<Throwable, Publisher<? extends MyAccount>>() {
                    @Override
                    public Publisher<? extends MyAccount> apply(Throwable throwable) throws Exception {
                        ToastUtil.showToast(ErrorMessageResolver.resolve(throwable));
                        return Flowable.empty();
                    }
                }),
                ApiGenerator.getApi(PayApi.class).listChargeShops(100, 0, null).compose(ResponseTransformer.<ChargeShop>forType(ChargeShop.class)).toFlowable(),
                new BiFunction<MyAccount, ChargeShop, Boolean>() {
                    @Override
                    public Boolean apply(MyAccount userWallet, ChargeShop productData) throws Exception {
                        wallet = userWallet;
                        tvRestMoney.setText(String.format(getString(R.string.format_coin), userWallet.realmGet$gold()));
                        productAdapter.setNewData(productData.list);
                        // The Boolean only gives zip a value to emit; the subscriber below does
                        // not override onNext.
                        return true;
                    }
                }).subscribe(new SafeNextSubscriber<Boolean>() {

            // onError and onComplete both dismiss the dialog, so either ending of the stream
            // closes it.
            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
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
        // The balance and product list are fetched again each time a new intent arrives.
        loadData();
    }
}
