package com.dalretec.apppublicmodule.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dalretec.apppublicmodule.thirdparty.wx.WXPayEntryActivity;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.ui.activity.CoinChargeSsActivity;

import app.user.MyAccountCache;
import cn.valtaren.xianyu.R;
import router.ServiceProvider;

/**
 * Alipay and WeChat open an order on the backend that no pay stand-in pays; once the test
 * marks the order paid, the payment's notification updates the coins kept and the shop shows them.
 */
public class OrderPayTest extends PayScreensTest {

    @Test
    public void ordersStayUnpaidUntilTheBackendMarksThemPaid() throws Exception {
        MainActivity main = startLoggedIn("13800000152");
        String userid = login.realmGet$userid();
        tapMineRow(main, "pay");
        ChargeCoinActivity shop = opened(ChargeCoinActivity.class);
        idleUntil(10, () -> shop.rcyclvProduct.getAdapter().getItemCount() > 0);

        Activity alipay = pay(shop, 1);
        assertTrue(toasted(string(R.string.pay_failed)));
        assertTrue(alipay.isFinishing());

        pay(shop, 0);
        WXPayEntryActivity weChat = opened(WXPayEntryActivity.class);
        assertTrue(toasted(string(R.string.pay_failed)));
        assertTrue(weChat.isFinishing());

        List<JsonObject> orders = stub.orders(userid);
        assertEquals(2, orders.size());
        assertEquals("alipay", orders.get(0).get("paymode").getAsString());
        assertEquals("wxpay", orders.get(1).get("paymode").getAsString());
        assertEquals("unpaid", orders.get(1).get("status").getAsString());
        assertEquals("0金币", balance(main));

        // The payment's notification brings the coins kept on the device up to date.
        stub.markPaid(userid, orders.get(1).get("orderid").getAsString());
        idleUntil(10, () -> MyAccountCache.get().realmGet$gold() == 60);
        assertEquals(60, MyAccountCache.get().realmGet$gold());
        assertEquals("60金币", balance(main));

        ServiceProvider.getParser().openCoinChargeFromActivity(shop, "60");
        assertEquals("60金币充值成功", opened(CoinChargeSsActivity.class).tv_hint.getText().toString());

        // Checked: WeChat pay started with no product orders nothing.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().isFinishing());
        assertTrue(toasted(string(R.string.param_error)));
        assertEquals(2, stub.orders(userid).size());
    }

    /** The balance that the coin shop shows when opened again from the mine tab. */
    private static String balance(MainActivity main) throws InterruptedException {
        tapMineRow(main, "pay");
        ChargeCoinActivity shop = opened(ChargeCoinActivity.class);
        idleUntil(10, () -> shop.rcyclvProduct.getAdapter().getItemCount() > 0);
        return shop.tvRestMoney.getText().toString();
    }

    /** Picks the first product, the pay way at row way and taps the pay button. */
    private static SelectChargeWayActivity pay(ChargeCoinActivity shop, int way) throws InterruptedException {
        tapItem(shop.rcyclvProduct, 0);
        SelectChargeWayActivity ways = opened(SelectChargeWayActivity.class);
        tapItem(ways.rcyclvWay, way);
        // The footer row holds the adapter's footer layout, which holds the pay button.
        ViewGroup footer = (ViewGroup) ways.rcyclvWay.findViewHolderForAdapterPosition(2).itemView;
        tap(((ViewGroup) footer.getChildAt(0)).getChildAt(0));
        return ways;
    }
}
