/*
 * Holds the logged-in account and the app-wide team and contact observables, and opens chat
 * screens. init registers CustomMsgParser so that custom attachments come back as the app's
 * message classes. P2P and team sessions both open P2PMessageActivity, which is told the session
 * id and type through extras.
 */
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * The UIKit's entry point: the logged-in account and the chat screens.
 */
public class NimUIKit {

    /**
     * Stays null until setAccount is called.
     */
    private static String account;

    /**
     * These are single instances for the whole process, so every screen registers on the same
     * observables.
     */
    private static final TeamProvider teamProvider = new TeamProvider();
    private static final TeamChangedObservable teamChangedObservable = new TeamChangedObservable();
    private static final ContactChangedObservable contactChangedObservable = new ContactChangedObservable();

    /** The app's custom messages travel as JSON; CustomMsgParser turns them back into their classes. */
    public static void init(Context context) {
        // The parser should be registered before custom messages are received, or they will not
        // come back as the app's classes.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(CustomMsgParser::parseMsg);
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static void startP2PSession(Context context, String account) {
        startSession(context, account, SessionTypeEnum.P2P);
    }

    public static void startTeamSession(Context context, String teamId) {
        startSession(context, teamId, SessionTypeEnum.Team);
    }

    /**
     * Both session types open the same activity, which reads EXTRA_TYPE to decide whether the id
     * names an account or a team.
     */
    private static void startSession(Context context, String sessionId, SessionTypeEnum type) {
        Intent intent = new Intent(context, P2PMessageActivity.class)
                .putExtra(P2PMessageActivity.EXTRA_ACCOUNT, sessionId)
                .putExtra(P2PMessageActivity.EXTRA_TYPE, type);
        // Android requires a new task when an activity is started from a context that is not an
        // Activity, such as an application or service context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return teamChangedObservable;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }
}
