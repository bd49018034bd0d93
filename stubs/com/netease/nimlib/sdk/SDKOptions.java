// Stands in for the NetEase NIM IM SDK: the options the SDK is configured with.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String appKey;
    public ServerAddresses serverConfig;
}
