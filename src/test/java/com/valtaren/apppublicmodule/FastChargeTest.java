/*
 * Fetches the charge products from the stub backend through the app's PayApi and passes them as a
 * JSON string in the "data" extra to two separately built FastChargeActivity screens. Each tap is
 * then judged by the intent the screen starts next and by whether the screen is finishing.
 */
package com.valtaren.apppublicmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import com.dalretec.apppublicmodule.module.mine.PayScreensTest;
import com.dalretec.apppublicmodule.module.mine.SelectChargeWayActivity;
import com.dalretec.modellib.data.model.ChargeShop;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.rabbitapp.ui.activity.ConfirmPayActivity;

import api.PayApi;
import cn.valtaren.xianyu.R;

/**
 * The fast charge screen, started with the backend's products as its "data", pays for the
 * picked one or opens the coin shop; with none picked, pay does nothing.
 */
public class FastChargeTest extends PayScreensTest {

    @Test
    public void fastChargePaysThePickedProductOrOpensTheShop() throws Exception {
        startLoggedIn("13800000153");
        // blockingGet waits on this thread for the backend's answer, so the products are in hand
        // before any screen is built.
        ChargeShop shop = ApiGenerator.getApi(PayApi.class).listChargeShops(100, 0, null).blockingGet().data;
        // The list goes in as a Gson string rather than as objects, so the screen has to parse it
        // back itself.
        Intent start = new Intent().putExtra("data", new Gson().toJson(shop.list));

        Activity fast = Robolectric.buildActivity(FastChargeActivity.class, start).setup().get();
        // No row has been tapped yet, so pay should start nothing and leave the screen open.
        tap(fast.findViewById(R.id.btn_pay));
        assertNull(shadowOf(fast).getNextStartedActivity());
        assertFalse(fast.isFinishing());

        // Taps the second row (position 1); the check below expects its product id to be "p300",
        // so this test depends on the order in which the stub lists its products.
        tapItem(fast.findViewById(R.id.rv_product), 1);
        tap(fast.findViewById(R.id.btn_pay));
        // Robolectric's getNextStartedActivity removes the intent it returns from the queue, so a
        // second call here would give the following intent or null.
        Intent pay = shadowOf(fast).getNextStartedActivity();
        assertEquals(SelectChargeWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("p300", ((Product) pay.getSerializableExtra("product")).id);
        assertTrue(fast.isFinishing());

        // A fresh screen is built from the same start intent because the first one is already
        // finishing.
        Activity more = Robolectric.buildActivity(FastChargeActivity.class, start).setup().get();
        tap(more.findViewById(R.id.tv_more_product));
        assertEquals(ChargeCoinActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        assertTrue(more.isFinishing());

        // Built with no extras, this checks only the title that the confirm screen shows by
        // itself.
        ConfirmPayActivity confirm = Robolectric.buildActivity(ConfirmPayActivity.class).setup().get();
        assertEquals("充值金币", ((android.widget.TextView) confirm.findViewById(R.id.tv_title_name)).getText().toString());
    }
}
