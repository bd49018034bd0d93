// Stand-in for the platform's EGL context handle, whose GL binding (GLImpl) is native and can't load on this JVM: a plain handle with no GL behind it.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    final long handle;

    public EGLContextImpl(long handle) {
        this.handle = handle;
    }

    /** No GL driver here: nothing draws through a context. */
    @Override
    public GL getGL() {
        return null;
    }
}
