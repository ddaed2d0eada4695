// Stand-in for Android's com.google.android.gles_jni.EGLContextImpl (an EGL context held by native
// code). A plain class before android-all on the test class path; it has no GL of its own.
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
        // Gives null here, where Android's EGLContextImpl returns its GLImpl object.
        return null;
    }
}
