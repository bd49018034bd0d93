/*
 * Static OpenGL ES helpers: a device check for ES 2.0 support, a renderer name query, creation of
 * an external OES texture, and shader compilation and program linking. Except for isSupportES2,
 * each call needs a GL context current on the calling thread, such as one made by the EGL wrappers
 * in this package.
 */
package com.calnorel.facebeauty.egl;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLES10;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import androidx.annotation.Keep;

import javax.microedition.khronos.opengles.GL10;

public class FBGLUtils {

    /**
     * @return true 支持2.0
     */
    public static boolean isSupportES2(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // reqGlEsVersion packs the major version into the upper 16 bits, so 2.0 is 0x20000, and
        // 3.0 (0x30000) also passes.
        return null != activityManager && (activityManager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000);
    }

    public static String getGPUString(){
        return GLES10.glGetString(GLES10.GL_RENDERER);
    }

    @Keep
    public static int getExternalOESTextureID(){
        int [] textures = new int[1];

        GLES20.glGenTextures(1,textures,0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,textures[0]);

        // Minification is set to linear because external OES textures allow no mipmap filtering.
        // Both axes clamp to the edge.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GL10.GL_TEXTURE_WRAP_S,GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GL10.GL_TEXTURE_WRAP_T,GL10.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,0);
        return textures[0];
    }

    @Keep
    public static int loadProgram(String vertexSource, String fragmentSource) {

        int vertexShader = loadShader(vertexSource, GLES20.GL_VERTEX_SHADER);
        int pixelShader = loadShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, pixelShader);
        GLES20.glLinkProgram(program);

        //Clean shader
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(pixelShader);

        return program;
    }

    public static int loadShader(String shaderStr, int shaderType) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, shaderStr);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
