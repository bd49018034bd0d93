package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The full-screen greeting offer (nearby/fullscreen/say_hello.php): the users to greet and the
 * phrases the user may send them.
 */
public class GreetResult implements Serializable {
    @SerializedName("list")
    public List<GreetUserInfo> list;

    @SerializedName("send_message")
    public List<String> send_message;
}
