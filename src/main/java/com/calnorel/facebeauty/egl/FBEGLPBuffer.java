/*
 * Sets up an offscreen EGL rendering target. initEGL creates an OpenGL ES 2.0 context with an
 * RGBA8888 pbuffer surface of the given size and makes both current on the calling thread, and
 * destroy releases them. GL calls made on that thread between the two render into the pbuffer.
 * initEGL throws a RuntimeException with the EGL error string whenever a checked step fails.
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

public class FBEGLPBuffer {

    public void destroy() {
        // egl is only set by initEGL, so calling destroy before initEGL does nothing.
        if(null == egl){
            return;
        }
        // The context and surface are unbound first, so they are released at once rather than
        // deferred while current.
        egl.eglMakeCurrent(eglDisplay, EGL11.EGL_NO_SURFACE, EGL11.EGL_NO_SURFACE, EGL11.EGL_NO_CONTEXT);
        egl.eglDestroyContext(eglDisplay, eglContext);
        egl.eglDestroySurface(eglDisplay, eglSurface);
        egl.eglTerminate(eglDisplay);

        // Resetting to the NO_* sentinels leaves the fields as they were before initEGL.
        eglDisplay = EGL11.EGL_NO_DISPLAY;
        eglSurface = EGL11.EGL_NO_SURFACE;
        eglContext = EGL11.EGL_NO_CONTEXT;
    }

    public void initEGL(int width, int height) {
        egl = (EGL10) EGLContext.getEGL();

        eglDisplay = egl.eglGetDisplay(EGL11.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL11.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed : "+ GLUtils.getEGLErrorString(egl.eglGetError()));
        }

        int versions[] = new int[2];
        // versions receives the EGL major and minor version; they are not used further.
        if (!egl.eglInitialize(eglDisplay, versions)) {
            throw new RuntimeException("eglInitialize failed : "+GLUtils.getEGLErrorString(egl.eglGetError()));
        }

        int configsCount[] = new int[1];
        EGLConfig configs[] = new EGLConfig[1];
        int configSpec[] = new int[]{
                EGL11.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL11.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL11.EGL_RED_SIZE, 8,
                EGL11.EGL_GREEN_SIZE, 8,
                EGL11.EGL_BLUE_SIZE, 8,
                EGL11.EGL_ALPHA_SIZE, 8,
                EGL11.EGL_NONE
        };

        // Only the first matching config is requested and used.
        if (!egl.eglChooseConfig(eglDisplay, configSpec, configs, 1, configsCount)) {
            throw new RuntimeException("eglChooseConfig failed : "+GLUtils.getEGLErrorString(egl.eglGetError()));
        }

        int contextSpec[] = new int[]{
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };
        // The current eglContext field is passed as the share context. On a first call it is
        // EGL_NO_CONTEXT, so no objects are shared.
        eglContext = egl.eglCreateContext(eglDisplay, configs[0], eglContext, contextSpec);

        int surfaceAttr[] = new int[]{
                EGL11.EGL_WIDTH, width,
                EGL11.EGL_HEIGHT, height,
                EGL11.EGL_NONE
        };

        eglSurface = egl.eglCreatePbufferSurface(eglDisplay, configs[0], surfaceAttr);

        if (eglSurface == null || eglSurface == EGL11.EGL_NO_SURFACE) {
            throw new RuntimeException("eglCreatePbufferSurface failed : "+GLUtils.getEGLErrorString(egl.eglGetError()));
        }

        if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw new RuntimeException("eglMakeCurrent failed : "+GLUtils.getEGLErrorString(egl.eglGetError()));
        }
    }

    public void swapBuffer() {
        egl.eglSwapBuffers(eglDisplay, eglSurface);
    }

    private final String TAG = "HTEGLPBuffer";

    private int width;
    private int height;
    private EGL10 egl;
    private EGLSurface eglSurface = EGL11.EGL_NO_SURFACE;
    private EGLDisplay eglDisplay = EGL11.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL11.EGL_NO_CONTEXT;
}
