// Stand-in for the NIM avchat SDK's AVChatAudioFrame (one captured audio frame handed to the observer's audio filter).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
}
