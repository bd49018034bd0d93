package com.valtaren.xianyu.nim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.rabbitapp.module.login.RedPacketDialog;
import com.dalretec.rabbitapp.module.msg.MessagesTest;
import com.pingan.baselibs.utils.PropertiesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.user.MyAccountCache;
import app.user.UserRepository;

/** The server's own notifications reach the app whatever screen is open, once IM has started. */
public class GlobalCustomNotificationObserverTest extends MessagesTest {

    @Test
    public void serverNotificationsUpdateTheDeviceAndOpenWhatTheyBring() throws Exception {
        Activity main = startMain("13800000161");
        String userid = me.realmGet$userid();
        // The server holds what it then notifies: a payment, a VIP membership, a passed video
        // verification. What the screens fetched before lands first, as it would before the
        // notifications come, and what they fetch later agrees with them.
        stub.credit(userid, 110);
        stub.grantVip(userid);
        stub.approveVideoVerify(userid);
        idleUntilAnswered(10);

        // The coins last seen (the gift panel keeps them) follow a payment.
        MyAccount account = new MyAccount();
        account.realmSet$gold(10);
        MyAccountCache.save(account);
        stub.notifyUser(userid, "{\"cmd\":\"payment\",\"goldcoin\":110}");
        idleUntil(10, () -> MyAccountCache.get().realmGet$gold() == 110);
        assertEquals(110, MyAccountCache.get().realmGet$gold());

        stub.notifyUser(userid, "{\"cmd\":\"payment_vip\",\"vip\":1}");
        stub.notifyUser(userid, "{\"cmd\":\"video_verify\",\"status\":1}");
        idleUntil(10, () -> UserRepository.getCurrentUser().videoVerified == 1);
        assertEquals(1, UserRepository.getCurrentUser().vip);
        assertEquals(1, UserRepository.getCurrentUser().videoVerified);

        stub.notifyUser(userid, "{\"cmd\":\"update_ext\",\"userid\":\"" + userid + "\"}");
        idleUntil(10, () -> PropertiesUtil.getInstance().getString(userid, null) != null);
        assertTrue(PropertiesUtil.getInstance().getString(userid, null).contains("update_ext"));

        // A guard tells so over the screen in front.
        stub.notifyUser(userid, "{\"cmd\":\"guard\",\"msg\":\"你已成为Momo的守护\"}");
        idleUntil(10, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog guard = ShadowDialog.getLatestDialog();
        assertEquals("你已成为Momo的守护", ((TextView) guard.findViewById(android.R.id.message)).getText().toString());

        // A red packet brings the main screen up with it open.
        stub.notifyUser(userid, "{\"cmd\":\"redpacket\",\"redpacketId\":\"rp1\",\"money\":\"8\",\"nickname\":\"Bob\"}");
        Intent[] opened = new Intent[1];
        idleUntil(10, () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        FragmentActivity withPacket = (FragmentActivity) Robolectric.buildActivity(main.getClass(), opened[0]).setup().get();
        assertTrue(withPacket.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RedPacketDialog));
    }
}
