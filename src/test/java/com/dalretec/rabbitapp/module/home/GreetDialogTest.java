package com.dalretec.rabbitapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.rabbitapp.dialog.GreetDialog;
import com.dalretec.rabbitapp.module.MainActivity;
import com.pingan.baselibs.base.BaseDialogFragment;

import api.NearbyService;
import app.net.response.ResponseTransformer;
import cn.valtaren.xianyu.R;
import io.reactivex.observers.TestObserver;

/** The bulk greeting: nothing in the app opens it yet, so it is shown with the offer its code reads. */
public class GreetDialogTest extends HomeTest {

    @Test
    public void thePickedPhraseGoesToEachTickedUserOnce() throws Exception {
        LoginInfo ann = person("13900000501", "Ann", 2);
        LoginInfo bea = person("13900000502", "Bea", 2);
        MainActivity main = openMain("13800000501", 1);
        TestObserver<GreetResult> offer = ApiGenerator.getApi(NearbyService.class).getGreetInfo()
                .compose(ResponseTransformer.<GreetResult>forType(GreetResult.class)).test();
        idleUntil(5, () -> offer.valueCount() > 0);
        GreetDialog dialog = new GreetDialog().setGreetResult(offer.values().get(0));
        BaseDialogFragment.showDialogFragment(main, dialog);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dialog.adapter.getData().size());

        // Bea is unticked; two quick taps send once, and a user without gold is asked to top up.
        tap(dialog.rv_greet.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_check));
        assertTrue(dialog.adapter.getData().get(1).unChecked);
        String phrase = dialog.sp_content.getSelectedItem().toString();
        dialog.btn_greet.performClick();
        dialog.btn_greet.performClick();
        idleUntil(5, () -> dialog.dismissed);
        assertTrue(recentOf(ann).contains(phrase));
        assertTrue(recentOf(ann).contains("\"unread\":1"));
        assertEquals("[]", recentOf(bea));
        assertNotNull(started(ChargeCoinActivity.class));

        // A tap after the dialog is gone sends nothing.
        dialog.onClick(dialog.btn_greet);
        idleUntil(1, () -> false);
        assertTrue(recentOf(ann).contains("\"unread\":1"));
    }
}
