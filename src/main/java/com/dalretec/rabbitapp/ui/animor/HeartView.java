/*
 * Image view for one animated flower. setDrawable decodes the given resource into its own bitmap,
 * while the colour path returns a single bitmap decoded once and shared by every instance.
 */
package com.dalretec.rabbitapp.ui.animor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.valtaren.xianyu.R;

public class HeartView extends AppCompatImageView {

    public static final Canvas canvas = new Canvas();
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Static, so after the first getBitmap call all HeartViews reuse this one bitmap.
     */
    public static Bitmap cachedBitmap;
    public int drawableRes = R.drawable.ic_gift_flower;

    public HeartView(Context context) {
        super(context);
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The result is always the shared bitmap decoded from drawableRes, whatever pColor is.
     */
    public Bitmap getBitmap(int pColor) {
        if (null == cachedBitmap) {
            cachedBitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
        }
        return cachedBitmap;
    }

    public void setColor(int pColor) {
        Bitmap bitmap = getBitmap(pColor);
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public void setDrawable(int resId) {
        // Decodes the resource again on every call, and each flower holds its own bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

}
