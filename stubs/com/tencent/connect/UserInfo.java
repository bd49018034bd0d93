// Stand-in for the QQ open SDK's UserInfo request: QQ's servers can't be reached here, so it reports an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        UnionInfo.unreachable(token, listener);
    }
}
