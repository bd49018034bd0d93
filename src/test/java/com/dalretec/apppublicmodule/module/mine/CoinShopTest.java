/*
 * Drives the coin shop as a logged-in user. The test credits the account on the stub backend,
 * opens the shop from the mine tab and checks the balance and product list. It then opens a
 * product's pay ways and the title bar's right button. The helpers for starting, tapping and
 * waiting come from PayScreensTest.
 */
package com.dalretec.apppublicmodule.module.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.web.BrowserActivity;

import cn.valtaren.xianyu.R;

/** The mine row pay opens the coin shop with the balance and products from the backend. */
public class CoinShopTest extends PayScreensTest {

    @Test
    public void coinShopShowsBalanceAndProductsAndOpensThePayWays() throws Exception {
        MainActivity main = startLoggedIn("13800000151");
        stub.credit(login.realmGet$userid(), 120);
        tapMineRow(main, "pay");
        ChargeCoinActivity shop = opened(ChargeCoinActivity.class);
        // Products come from the backend after the screen opens, so the looper is run until the
        // list fills before any count is checked.
        idleUntil(10, () -> shop.rcyclvProduct.getAdapter().getItemCount() > 0);
        // The 120 coins credited above appear as the balance text.
        assertEquals("120金币", shop.tvRestMoney.getText().toString());
        assertEquals(3, shop.rcyclvProduct.getAdapter().getItemCount());

        // Taps the second product; the pay ways screen then shows that product's coin amount, 300.
        tapItem(shop.rcyclvProduct, 1);
        SelectChargeWayActivity ways = opened(SelectChargeWayActivity.class);
        assertEquals("300金币", ways.tvCoin.getText().toString());
        assertEquals(3, ways.rcyclvWay.getAdapter().getItemCount());
        // Rows 0 and 1 are the two pay ways, checked by their titles.
        assertEquals(string(R.string.pay_by_weixin), text(ways.rcyclvWay, 0));
        assertEquals(string(R.string.pay_by_zfb), text(ways.rcyclvWay, 1));

        // The right button starts the browser; the next started activity that Robolectric recorded
        // is checked by its class name.
        tap(shop.getTitleBar().findViewById(R.id.tv_title_right));
        Intent history = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), history.getComponent().getClassName());
    }

    private static String text(androidx.recyclerview.widget.RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that isn't laid out, and the test
        // would then end with an exception.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }
}
