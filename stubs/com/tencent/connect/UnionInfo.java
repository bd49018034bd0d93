// Stand-in for the QQ open SDK's UnionInfo request: QQ's servers can't be reached here, so it reports an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UnionInfo {
    final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUnionId(IUiListener listener) {
        unreachable(token, listener);
    }

    static void unreachable(QQToken token, IUiListener listener) {
        String detail = token.isSessionValid() ? "no QQ server here" : "session not valid";
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(-1, "request failed", detail)));
    }
}
