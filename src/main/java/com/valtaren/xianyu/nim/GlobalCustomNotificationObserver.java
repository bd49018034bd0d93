/*
 * Receives custom notifications from the IM SDK, parses their content into a custom message, and
 * dispatches on its type. Payment, VIP and video verification messages update the locally cached
 * account or current user, a red packet message opens the main screen with it, and guard,
 * extension-update and tooltip messages go to a dialog, the properties store or the blog focus
 * manager. Empty or unparseable content is dropped.
 */
package com.valtaren.xianyu.nim;

import android.text.TextUtils;

import app.user.MyAccountCache;
import app.user.UserRepository;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import app.navigation.IntentNavigator;
import com.dalretec.rabbitapp.module.blogs.BlogFocusManager;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GuardMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PaymentMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PaymentVIPMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ToolTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateExtMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.VideoVerifyMsg;
import com.netease.nim.uikit.rabbit.guard.GuardUtils;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import AppContext.AppContextHolder;
import com.pingan.baselibs.utils.PropertiesUtil;

public class GlobalCustomNotificationObserver implements Observer<CustomNotification> {

    @Override
    public void onEvent(CustomNotification message) {
        // The handled/not-handled result is discarded here.
        handleRabbitCustomNotification(message);
    }

    //返回false 业务接受， true表示不接收
    private boolean handleRabbitCustomNotification(CustomNotification message) {
        String content = message.getContent();
        // Empty content returns before any parsing is attempted.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        BaseCustomMsg repMsg = CustomMsgParser.parseMsg(content);
        // The parser returns null when the content cannot be read as a known message.
        if (repMsg ==  null) {
            return  false; //解析异常
        }
        if (repMsg instanceof PaymentMsg) {
            PaymentMsg paymentMsg = (PaymentMsg) repMsg;
            MyAccount userWallet = MyAccountCache.get();
            if (userWallet != null) {
                // The cached gold balance is replaced with the value from the message; if no
                // account is cached, nothing is saved but the message still counts as handled.
                userWallet.realmSet$gold(paymentMsg.goldcoin);
                MyAccountCache.save(userWallet);
            }
            return  true;//处理 不接收
        }else if (repMsg instanceof PaymentVIPMsg) {
            PaymentVIPMsg paymentVIPMsg = (PaymentVIPMsg) repMsg;
            UserInfo info = UserRepository.getCurrentUser();
            if (info != null) {
                info.vip = paymentVIPMsg.vip;
                UserRepository.saveUser(info);
            }
            return  true;//处理 不接收
        } else if (repMsg instanceof  VideoVerifyMsg) {
            VideoVerifyMsg videoVerifyMsg = (VideoVerifyMsg) repMsg;
            UserInfo info = UserRepository.getCurrentUser();
            if (info != null) {
                // Only status 1 marks the user verified; any other value, such as 2, stores 0.
                info.videoVerified = (videoVerifyMsg.status == 1) ? 1 : 0;
                UserRepository.saveUser(info);
            }
            return true;
        } else if (repMsg instanceof  RedPacketMsg) {
            RedPacketMsg redPacketMsg = (RedPacketMsg) repMsg;
            // The application-wide context is used because the observer has none of its own.
            IntentNavigator.openMainWithRedPacket(AppContextHolder.getContext(), redPacketMsg.toRedpacket());
            return  true;
        } else if (repMsg instanceof  GuardMsg) {
            GuardMsg guardMsg = (GuardMsg) repMsg;
            // This branch and the two below fall through to return false.
            GuardUtils.showGuardSuccessDialog(guardMsg);
        } else if (repMsg instanceof  UpdateExtMsg) {
            UpdateExtMsg updateExtMsg = (UpdateExtMsg) repMsg;
            // The whole message is stored as JSON under the user id key, so a later message for
            // the same user overwrites it.
            PropertiesUtil.getInstance().putString(updateExtMsg.userid, repMsg.toJson(false));
        } else if (repMsg instanceof ToolTipsMsg) {
            BlogFocusManager.getInstance().handleNewsMsg((ToolTipsMsg) repMsg);
        }
        return false;
    }
}
