/*
 * Wraps a native window in an EGL window surface with an OpenGL ES 2.0 context, created and made
 * current on the calling thread by the constructor. swapBuffer shows the frames drawn there, and
 * destroy unbinds and releases the context, surface and display. If surface creation or binding
 * fails, the partly built EGL objects are released before a RuntimeException carrying the EGL
 * error is thrown.
 */
package com.calnorel.facebeauty.egl;

import android.opengl.EGL14;
import android.opengl.GLUtils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class FBEGLSurface<T> {

    /**
     * T is passed unchanged to eglCreateWindowSurface, which takes the native window as a plain
     * Object. T must therefore be a window type EGL accepts, such as a Surface or SurfaceTexture.
     */
    public FBEGLSurface(T surface) {
        this.surface = surface;
        initEGL();
    }

    private void initEGL() {
        egl = (EGL10) EGLContext.getEGL();

        eglDisplay = egl.eglGetDisplay(EGL11.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL11.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed : "+ GLUtils.getEGLErrorString(egl.eglGetError()));
        }

        int versions[] = new int[2];
        if (!egl.eglInitialize(eglDisplay, versions)) {
            throw new RuntimeException("eglInitialize failed : "+GLUtils.getEGLErrorString(egl.eglGetError()));
        }

        int configsCount[] = new int[1];
        EGLConfig configs[] = new EGLConfig[1];
        int configSpec[] = new int[]{
                EGL11.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL11.EGL_SURFACE_TYPE, EGL11.EGL_WINDOW_BIT,
                EGL11.EGL_RED_SIZE, 8,
                EGL11.EGL_GREEN_SIZE, 8,
                EGL11.EGL_BLUE_SIZE, 8,
                EGL11.EGL_ALPHA_SIZE, 8,
                EGL11.EGL_NONE
        };

        if (!egl.eglChooseConfig(eglDisplay, configSpec, configs, 1, configsCount)) {
            throw new RuntimeException("eglChooseConfig failed : "+GLUtils.getEGLErrorString(egl.eglGetError()));
        }

        int ContextSpec[] = new int[]{
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };
        eglContext = egl.eglCreateContext(eglDisplay, configs[0], EGL11.EGL_NO_CONTEXT, ContextSpec);

        // No window attributes are set, so the surface size follows the native window.
        int surfaceAttr[] = new int[]{
                EGL11.EGL_NONE
        };

        eglSurface = egl.eglCreateWindowSurface(eglDisplay, configs[0], surface, surfaceAttr);

        if (eglSurface == null || eglSurface == EGL11.EGL_NO_SURFACE) {
            // The error is read before releasing, because the release calls would replace the
            // value that eglGetError reports.
            String error = GLUtils.getEGLErrorString(egl.eglGetError());
            releaseAfterFailure();
            throw new RuntimeException("eglCreateWindowSurface failed : "+error);
        }

        if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            String error = GLUtils.getEGLErrorString(egl.eglGetError());
            releaseAfterFailure();
            throw new RuntimeException("eglMakeCurrent failed : "+error);
        }
    }

    private void releaseAfterFailure() {
        // The surface is destroyed only when one was created. The context and display are released
        // in both failure paths.
        if (eglSurface != null && eglSurface != EGL11.EGL_NO_SURFACE) {
            egl.eglDestroySurface(eglDisplay, eglSurface);
        }
        egl.eglDestroyContext(eglDisplay, eglContext);
        egl.eglTerminate(eglDisplay);
    }

    public void destroy() {
        // egl is always set here: the constructor runs initEGL, and an object exists only if that
        // call succeeded.
        egl.eglMakeCurrent(eglDisplay, EGL11.EGL_NO_SURFACE, EGL11.EGL_NO_SURFACE, EGL11.EGL_NO_CONTEXT);
        egl.eglDestroyContext(eglDisplay, eglContext);
        egl.eglDestroySurface(eglDisplay, eglSurface);
        egl.eglTerminate(eglDisplay);

        eglDisplay = EGL11.EGL_NO_DISPLAY;
        eglSurface = EGL11.EGL_NO_SURFACE;
        eglContext = EGL11.EGL_NO_CONTEXT;
    }

    public void swapBuffer() {
        // Posts the frame drawn into the back buffer to the native window.
        egl.eglSwapBuffers(eglDisplay, eglSurface);
    }

    private final String TAG = "HTEGLSurface";

    private T surface;
    private EGL10 egl;
    private EGLSurface eglSurface = EGL11.EGL_NO_SURFACE;
    private EGLDisplay eglDisplay = EGL11.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL11.EGL_NO_CONTEXT;
}
