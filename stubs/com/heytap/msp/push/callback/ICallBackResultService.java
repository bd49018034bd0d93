// Stands in for OPPO/Heytap push's result callback.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    void onRegister(int responseCode, String registerID, String appKey, String serialNumber);

    void onUnRegister(int responseCode, String packageName, String extra);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onError(int errorCode, String message, String packageName, String extra);
}
