// Stand-in for the device's EGL driver (the platform's EGL10 binding, whose natives can't load on this JVM; it takes the platform class's place on the class path): plain display, config, context and surface handles, a context current per thread, nothing drawn.
package com.google.android.gles_jni;

import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
    private final EGLDisplay display = new EGLDisplayImpl(1);
    private final EGLConfig config = new EGLConfigImpl(1);
    private final AtomicLong handles = new AtomicLong(1);
    /** As on a device, a context is current on the thread that made it so, and on no other. */
    private final ThreadLocal<EGLContext> current = ThreadLocal.withInitial(() -> EGL_NO_CONTEXT);

    @Override
    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return display;
    }

    @Override
    public boolean eglInitialize(EGLDisplay display, int[] version) {
        version[0] = 1;
        version[1] = 4;
        return true;
    }

    @Override
    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    /** The one config, whatever the spec asks for. */
    @Override
    public boolean eglChooseConfig(EGLDisplay display, int[] spec, EGLConfig[] configs, int size, int[] count) {
        return eglGetConfigs(display, configs, size, count);
    }

    @Override
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
        if (configs != null && size > 0) {
            configs[0] = config;
        }
        count[0] = 1;
        return true;
    }

    @Override
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        // A real driver fills value with the config's attribute; here every query fails and value
        // is left as it was.
        return false;
    }

    @Override
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] spec) {
        return new EGLContextImpl(handles.incrementAndGet());
    }

    @Override
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] spec) {
        return new EGLSurfaceImpl(handles.incrementAndGet());
    }

    @Override
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] spec) {
        return new EGLSurfaceImpl(handles.incrementAndGet());
    }

    @Override
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] spec) {
        return new EGLSurfaceImpl(handles.incrementAndGet());
    }

    @Override
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    @Override
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    @Override
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        // Any context and surfaces are accepted, including mismatched ones that a real driver
        // would reject.
        current.set(context);
        return true;
    }

    @Override
    public EGLContext eglGetCurrentContext() {
        return current.get();
    }

    @Override
    public EGLDisplay eglGetCurrentDisplay() {
        return current.get() == EGL_NO_CONTEXT ? EGL_NO_DISPLAY : display;
    }

    @Override
    public EGLSurface eglGetCurrentSurface(int readDraw) {
        // A real driver returns the surface bound by eglMakeCurrent; here it is always
        // EGL_NO_SURFACE.
        return EGL_NO_SURFACE;
    }

    @Override
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        return false;
    }

    @Override
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return false;
    }

    @Override
    public String eglQueryString(EGLDisplay display, int name) {
        // Vendor, version and extension strings are all empty, so any extension check finds
        // nothing.
        return "";
    }

    @Override
    public int eglGetError() {
        // Calls here never fail, so no error is ever recorded, unlike a real driver.
        return EGL_SUCCESS;
    }

    @Override
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    @Override
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object target) {
        return true;
    }

    @Override
    public boolean eglWaitGL() {
        return true;
    }

    @Override
    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }

    @Override
    public boolean eglReleaseThread() {
        current.remove();
        return true;
    }
}
