/*
 * Picks the preview text for a recent session from its last message. Text and tip messages show
 * their content, notifications show a fixed label, and custom attachments show their own digest.
 */
package com.netease.nim.uikit.api.model.recent;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * The preview line of a recent session, from the type of its last message.
 */
public class RecentCustomization {

    public String getDefaultDigest(RecentContact recent) {
        switch (recent.getMsgType()) {
            case text:
                return recent.getContent();
            case tip:
                // A tip without content falls back to a placeholder label.
                return recent.getContent() == null ? "[提醒消息]" : recent.getContent();
            case notification:
                return "[通知消息]";
            // Every other type lands here. Only a BaseCustomMsg attachment with a non-null digest
            // gets its own text; anything else gets the generic custom-message label.
            default:
                if (recent.getAttachment() instanceof BaseCustomMsg) {
                    String digest = ((BaseCustomMsg) recent.getAttachment()).getDigest();
                    if (digest != null) {
                        return digest;
                    }
                }
                return "[自定义消息]";
        }
    }
}
