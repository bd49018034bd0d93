// Stand-in for the KSYun live player's view: a plain TextureView (no network media plays here).
package com.ksyun.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class KSYTextureView extends TextureView {

    public KSYTextureView(Context context) {
        super(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
