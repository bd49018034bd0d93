/*
 * Checks that login waits for the user's agreement. On a fresh launch the login screen opens the
 * agreement dialog, and until the user agrees, tapping login shows a toast and starts nothing. The
 * agreement text's links open the terms and privacy pages in the browser screen, and agreeing
 * stores the flag that later launches read.
 */
package com.dalretec.rabbitapp.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.rabbitapp.dialog.AgreementTipsDialog;
import com.dalretec.rabbitapp.web.BrowserActivity;
import com.pingan.baselibs.utils.PropertiesUtil;

import cn.valtaren.xianyu.R;

/** Nothing logs in before the user agrees; the first launch asks, the links show the terms. */
public class AgreementTest extends LoginScreensTest {

    @Test
    public void loginWaitsForTheAgreementWhichTheFirstLaunchDialogGives() throws Exception {
        TPLoginActivity login = (TPLoginActivity) startApp();
        // On a first launch the agreement dialog is the screen's first fragment.
        AgreementTipsDialog dialog = (AgreementTipsDialog) login.getSupportFragmentManager().getFragments().get(0);

        tap(login.findViewById(LOGIN));
        assertEquals("请勾选同意再进行登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The agreement text carries clickable spans: the first opens the terms, the second the
        // privacy page. Each click starts a screen that is popped from the started-activity queue
        // in order.
        ClickableSpan[] links = ((Spanned) login.tv_agreement.getText()).getSpans(0, login.tv_agreement.length(), ClickableSpan.class);
        links[0].onClick(login.tv_agreement);
        Intent terms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        links[1].onClick(login.tv_agreement);
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("https://app.example/help/policy.html", terms.getStringExtra("url"));
        // The privacy URL ends in a _t parameter whose value varies, so only its prefix is
        // compared.
        assertTrue(privacy.getStringExtra("url").startsWith("https://app.example/help/privacy.php?_t="));

        // Agreeing stores the agreement flag, clears the screen's pending-init state and rewrites
        // the agreement text.
        tap(dialog.getView().findViewById(R.id.tv_agree));
        assertTrue(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false));
        assertFalse(login.initPending);
        assertTrue(login.tv_agreement.getText().toString().startsWith("我已阅读并同意"));
    }
}
