// Stand-in for Android's EGL context class (com.google.android.gles_jni.EGLContextImpl): the device's
// version builds a JNI GLImpl, which the host JVM cannot load. This one holds only its handle; the GL that
// libGDX draws with comes from gdxhost.GdxGamesHeadlessGL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLContext);
    }
}
