/*
 * Has the stub answer this user's profile submissions with three server prompts in turn, and
 * checks how each one shows on the calling screen. Code 207 builds a dialog from JSON, where a
 * button with a delay shows a countdown and ignores taps until the countdown ends. Code 202 shows
 * a plain dialog with the content. Code 303 logs the user out and goes back to the third-party
 * login screen. The notices are set one at a time, each before the submit that should receive it.
 */
package com.dalretec.rabbitapp.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.rabbitapp.dialog.ErrorCode207Dialog;

import app.user.UserRepository;
import cn.valtaren.xianyu.R;

/** The server answers a call with a prompt: a dialog (207), a hint (202) or a logout (303). */
public class ServerPromptTest extends LoginScreensTest {

    @Test
    public void theServersPromptsShowOnTheScreenThatCalled() throws Exception {
        // Passing false lands the app on the profile screen, whose submit is the call that
        // receives the prompts.
        LoginInfo account = logIn("13800000101", false);
        CompleteInfoActivity complete = (CompleteInfoActivity) startApp();
        idleUntil(5, () -> complete.nick_name_et.length() > 0);
        tap(complete.rb_female);

        JsonObject dialog = new JsonObject();
        dialog.addProperty("status", "vip");
        dialog.addProperty("title", "开通会员");
        dialog.addProperty("content", "会员可以先看到谁喜欢你");
        JsonArray buttons = new JsonArray();
        // A delay of 2 shows the button as "稍后再说 （2s）" and keeps it from closing the dialog until
        // two seconds pass.
        buttons.add(button("稍后再说", "closepopup", 2));
        buttons.add(button("去开通", "https://pay.example/pay/vipshop.php", 0));
        dialog.add("button", buttons);
        // The stub is told to answer this user's calls with code 207, the given message and this
        // dialog body.
        stub.notice(account.realmGet$userid(), 207, "开通会员", dialog);
        submit(complete);
        ErrorCode207Dialog prompt = (ErrorCode207Dialog) complete.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ErrorCode207Dialog).findFirst().get();
        assertEquals("开通会员", prompt.tv_title.getText().toString());
        assertEquals("会员可以先看到谁喜欢你", prompt.tv_content.getText().toString());
        Button later = (Button) prompt.ll_option.getChildAt(0);
        assertEquals("稍后再说 （2s）", later.getText().toString());
        tap(later);
        // A tap during the countdown leaves the dialog up.
        assertTrue(prompt.getDialog().isShowing());
        // Running the main looper two seconds ahead lets the countdown finish, which removes the
        // suffix from the label.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("稍后再说", later.getText().toString());
        tap(later);
        assertTrue(prompt.dismissed);

        JsonObject hint = new JsonObject();
        hint.addProperty("content", "今天的资料修改次数已用完");
        hint.add("button", button("知道了", "closepopup", 0));
        stub.notice(account.realmGet$userid(), 202, "今天的资料修改次数已用完", hint);
        submit(complete);
        // The 202 hint is a plain dialog, so it is found as the latest dialog rather than among
        // the fragments.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("今天的资料修改次数已用完", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());

        stub.notice(account.realmGet$userid(), 303, "账号已在其他设备登录", null);
        submit(complete);
        opened(TPLoginActivity.class);
        // The 303 answer also clears the current login, not just the screen.
        assertNull(UserRepository.getCurrentLoginInfo());
    }

    /**
     * Builds one prompt button from its label, its tag ("closepopup" or a link) and its delay in
     * seconds.
     */
    private static JsonObject button(String text, String tag, int delay) {
        JsonObject button = new JsonObject();
        button.addProperty("text", text);
        button.addProperty("tag", tag);
        button.addProperty("delay", delay);
        return button;
    }

    /** Saves the profile, which the server answers with what it has for this user. */
    private static void submit(CompleteInfoActivity complete) throws InterruptedException {
        tap(complete.btn_start);
        tap(complete.underageDialog.getView().findViewById(R.id.btn_save));
        // The loading dialog closing marks the server's answer as handled, so the prompt it brings
        // is already showing.
        idleUntil(5, () -> !complete.loadingDialog.isShowing());
    }
}
