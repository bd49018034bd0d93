/*
 * Sends one red packet and walks it through three accounts. A credited sender sends it to a room.
 * A second, new account completes its profile, is offered the packet on the main screen, opens it,
 * and sees both its balance and the packet's detail list. A third new account is offered the same
 * packet only after it has been taken. Each account comes from clearing the stored user and
 * logging in the next phone, so the steps only work in this order. The main-thread scheduler is
 * switched between inline running and the default around the blocking server calls.
 */
package com.dalretec.rabbitapp.module.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.rabbitapp.module.MainActivity;

import api.PayApi;
import api.UserApi;
import app.net.response.ResponseTransformer;
import cn.valtaren.xianyu.R;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import storage.UserDataStore;

/** A new account's first screen offers it a red packet that another user sent. */
public class RedPacketTest extends LoginScreensTest {

    @Test
    public void theRedPacketOpensIntoTheBalanceAndItsDetailsListWhoTookIt() throws Exception {
        LoginInfo sender = logIn("13800000091", true);
        // The sender needs a balance of at least the 30 it sends; 50 covers it.
        stub.credit(sender.realmGet$userid(), 50);
        // The packet's id is kept for the details screen, which is opened with it at the end.
        String packet = ApiGenerator.getApi(UserApi.class).sendRedPacket("room91", "30", "1", "恭喜发财")
                .compose(ResponseTransformer.<RedPacketInfo>forType(RedPacketInfo.class)).blockingGet().redpacket.redpacketId;

        UserDataStore.getInstance().clearUserData();
        // Passing false leaves this account's profile incomplete, so the app starts on the profile
        // screen that completeProfile fills in.
        logIn("13800000092", false);
        RedPacketDialog offer = offeredOnMain(completeProfile());
        assertEquals("Momo的红包", offer.tvName.getText().toString());
        assertEquals("恭喜发财", offer.tv_remark.getText().toString());
        tap(offer.btnOpen);
        // Opening is answered asynchronously, so the test idles until the opened layout shows.
        idleUntil(5, () -> offer.layoutOpened.getVisibility() == View.VISIBLE);
        assertEquals("30", offer.tvOpened.getText().toString());
        // Main-thread scheduled work now runs inline, so any part of the blocking account fetch
        // posted to the main thread cannot wait on the idle looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        assertEquals(30, account().realmGet$gold());

        // The default scheduler is restored so the details screen's fetch answers on the main
        // looper, which idleUntil then drives.
        RxAndroidPlugins.reset();
        RedPacketDetailActivity details = Robolectric.buildActivity(RedPacketDetailActivity.class,
                new Intent().putExtra("data", packet)).setup().get();
        idleUntil(5, () -> details.adapter.getData().size() > 0);
        // The second account is the only taker, so it is the first row, with the whole 30 and the
        // isoptimal mark.
        assertEquals("30金币", details.adapter.getData().get(0).goldnum);
        assertEquals(1, details.adapter.getData().get(0).isoptimal);

        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        UserDataStore.getInstance().clearUserData();
        logIn("13800000093", false);
        RedPacketDialog late = offeredOnMain(completeProfile());
        // With the packet already taken, the third account gets no open button, only the late
        // message.
        assertEquals(View.GONE, late.btnOpen.getVisibility());
        assertEquals("来晚了，红包已被抢完", late.tvError.getText().toString());
    }

    /** Completes the profile of the account logged in last, from the app's start. */
    private static MainActivity completeProfile() throws Exception {
        CompleteInfoActivity complete = (CompleteInfoActivity) startApp();
        tap(complete.rb_female);
        // The nickname field fills in asynchronously; starting before it is filled would submit an
        // empty nickname.
        idleUntil(5, () -> complete.nick_name_et.length() > 0);
        tap(complete.btn_start);
        // Confirming the underage dialog is what actually saves the profile and opens the main
        // screen.
        tap(complete.underageDialog.getView().findViewById(R.id.btn_save));
        return opened(MainActivity.class);
    }

    private static RedPacketDialog offeredOnMain(MainActivity main) {
        // Takes the first red packet dialog among the main screen's fragments; get() throws,
        // failing the test, if none was offered.
        return (RedPacketDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof RedPacketDialog).findFirst().get();
    }

    private static MyAccount account() {
        return ApiGenerator.getApi(PayApi.class).getMyAccount("gold")
                .compose(ResponseTransformer.<MyAccount>forType(MyAccount.class)).blockingGet();
    }
}
