package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * Reports that the user entered (cmd ENTER_SCENE) or quit (QUIT_SCENE) a scene such as a call.
 */
public class SceneMsg extends BaseCustomMsg {

    public static final String ENTER = "ENTER_SCENE";
    public static final String QUIT = "QUIT_SCENE";

    public String scene;
}
