/*
 * Holds one static Handler that receives the error Messages posted by the response code mapper;
 * dispatch drops messages until setHandler has stored a non-null handler.
 */
package app.net.response;

import android.os.Handler;
import android.os.Message;

/**
 * 消息派发器，用于当API层发生错误信息时分发消息
 */

public class MessageDispatcher {
    public static Handler handler;

    public static Handler getHandler() {
        return handler;
    }

    public static void dispatch(Message message) {
        if (handler == null) {
            return;
        }
        handler.sendMessage(message);
    }

    public static void setHandler(Handler handler) {
        MessageDispatcher.handler = handler;
    }
}
