// Stand-in for the NIM avchat SDK's texture renderer: a plain TextureView that the engine is told to draw into.
package com.netease.nimlib.sdk.avchat.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AVChatTextureViewRenderer extends TextureView {

    public AVChatTextureViewRenderer(Context context) {
        super(context);
    }

    public AVChatTextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
