// Stands in for the NetEase NIM IM SDK: the address of the IM server the SDK connects to.
package com.netease.nimlib.sdk;

public class ServerAddresses {
    /** Base URL of the IM server (here the app's backend, whose /stub/nim/ endpoints keep the messages). */
    public String defaultLink;
}
