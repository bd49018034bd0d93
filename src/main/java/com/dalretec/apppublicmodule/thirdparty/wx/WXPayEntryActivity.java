/*
 * Runs a WeChat Pay purchase and receives its result in the same activity. When started with a
 * serialized Product under the "product" extra, it asks the pay API for a "wxpay" order, builds a
 * PayReq from the order's payParams and sends it through the WeChat SDK. When WeChat returns, the
 * SDK routes the result intent to onResp, which toasts the outcome, opens ChargeCoinActivity on
 * success and closes. The SDK handle is static, so the instance that receives the result can reach
 * the handle created by the instance that sent the request; onDestroy releases and clears it.
 */
package com.dalretec.apppublicmodule.thirdparty.wx;

import android.content.Intent;

import logging.Logger;
import cn.valtaren.xianyu.R;
import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import loading.LoadingDialog;
import api.PayApi;
import app.net.response.ResponseTransformer;
import app.net.response.SimpleSingleObserver;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.data.model.Order;
import com.dalretec.modellib.data.model.Product;
import AppContext.AppContextHolder;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	private LoadingDialog loadingDialog;
	/**
	 * Null until an order arrives; init and onNewIntent test it to tell a WeChat result intent
	 * from a fresh launch.
	 */
	private static IWXAPI api;

	@Override
	public int getContentViewId() {
		return 0;
	}

	@Override
	public void init() {
		// Created before either path runs, since onResp and onError both dismiss it.
		loadingDialog = new LoadingDialog(this);
		// handleIntent returns true only for an intent the SDK recognises, and it then dispatches
		// that intent to onResp; anything else falls through to start a new payment.
		if (api != null && api.handleIntent(getIntent(), this)) {
			return;
		}
		startPayment();
	}

	private void startPayment() {
		Product product = (Product) getIntent().getSerializableExtra("product");
		if (product == null) {
			ToastUtil.showToast(R.string.param_error);
			finish();
			return;
		}
		loadingDialog.show();

		ApiGenerator.getApi(PayApi.class).createOrder(product.id,"wxpay",1,null,null).compose(ResponseTransformer.<Order>forType(Order.class)).subscribe(new SimpleSingleObserver<Order>() {
			@Override
			public void onSuccess(Order data) {
				sendPayRequest(data);
			}

			public void sendPayRequest(Order payOrder) {
				// The app id comes from the server order, and registerApp must run before sendReq.
				api = WXAPIFactory.createWXAPI(AppContextHolder.getContext(),payOrder.payParams.appId,true);
				api.registerApp(payOrder.payParams.appId);
				PayReq request = new PayReq();
				request.appId = payOrder.payParams.appId;
				request.partnerId = payOrder.payParams.partnerId;
				request.prepayId = payOrder.payParams.prepayId;
				request.packageValue = payOrder.payParams.packageValue;
				request.nonceStr = payOrder.payParams.nonceStr;
				request.timeStamp = payOrder.payParams.timeStamp;
				request.sign = payOrder.payParams.sign;
				// No WeChat client takes the request: the payment fails.
				if (!api.sendReq(request)) {
					onError((String) null);
				}
			}

			@Override
			public void onError(String msg) {
				WXPayEntryActivity.this.loadingDialog.dismiss();
				ToastUtil.showToast(R.string.pay_failed);
				WXPayEntryActivity.this.finish();
			}
		});
	}

	@Override
	public void initView() {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (api != null) {
			api.handleIntent(intent, this);
		} else {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int errCode = resp.errCode;
		Logger.i("onPayFinish, errCode = %s", errCode);
		// Only pay responses get a toast; any other response type still dismisses the dialog and
		// finishes below.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (errCode) {
				case 0:
					ToastUtil.showToast(R.string.pay_success);
					startActivity(new Intent(this, ChargeCoinActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					break;
				case -2:
					ToastUtil.showToast(R.string.pay_cancel);
					break;
				case -1:
				default:
					ToastUtil.showToast(R.string.pay_failed);
					break;
			}
		}
		loadingDialog.dismiss();
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (api != null) {
			api.unregisterApp();
			api.detach();
			api = null;
		}
	}
}
