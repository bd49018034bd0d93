package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Result of club_send.php: the text as the server lets it through, and the chat settings.
 */
public class ClubSendMsgResult implements Serializable {
    @SerializedName("content") public String content;
    @SerializedName("danmu") public int danmu;
    @SerializedName("chat_screen") public int chat_screen;
    @SerializedName("chat_top") public int chat_top;
}
