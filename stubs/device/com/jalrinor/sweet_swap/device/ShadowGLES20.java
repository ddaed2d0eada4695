// Stand-in for the device's OpenGL ES 2.0 driver: a Robolectric shadow of android.opengl.GLES20
// (registered with shadows= in src/test/resources/robolectric.properties, in the place of
// Robolectric's own small ShadowGLES20). It has the GLES20 calls that a run of the game makes
// (through libGDX 1.11.0's AndroidGL20; the game draws only through Gdx.gl). Nothing is drawn: each
// call is a no-op; objects get ids from a counter, shaders compile and programs link, framebuffers
// are complete, and the version strings are those of a plain OpenGL ES 2.0 phone.
package com.jalrinor.sweet_swap.device;

import static android.opengl.GLES20.*;

import android.opengl.GLES20;
import java.nio.Buffer;
import java.nio.IntBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class ShadowGLES20 {
    private static int ids;

    private static String string(int name) {
        switch (name) {
            case GL_VERSION: return "OpenGL ES 2.0";
            case GL_SHADING_LANGUAGE_VERSION: return "OpenGL ES GLSL ES 1.00";
            case GL_VENDOR: return "stand-in";
            case GL_RENDERER: return "stand-in GLES20";
            // Any other name, GL_EXTENSIONS included, gives an empty string here, where a real
            // driver lists its extensions and gives null for a name it does not know.
            default: return "";
        }
    }

    @Implementation protected static void _nativeClassInit() {}
    @Implementation protected static void glActiveTexture(int p0) {}
    @Implementation protected static void glAttachShader(int p0, int p1) {}
    @Implementation protected static void glBindFramebuffer(int p0, int p1) {}
    @Implementation protected static void glBindRenderbuffer(int p0, int p1) {}
    @Implementation protected static void glBindTexture(int p0, int p1) {}
    @Implementation protected static void glBlendFuncSeparate(int p0, int p1, int p2, int p3) {}
    @Implementation protected static int glCheckFramebufferStatus(int p0) { return GL_FRAMEBUFFER_COMPLETE; }
    @Implementation protected static void glClear(int p0) {}
    @Implementation protected static void glClearColor(float p0, float p1, float p2, float p3) {}
    @Implementation protected static void glCompileShader(int p0) {}
    @Implementation protected static int glCreateProgram() { return ++ids; }
    @Implementation protected static int glCreateShader(int p0) { return ++ids; }
    @Implementation protected static void glDeleteFramebuffers(int p0, int[] p1, int p2) {}
    @Implementation protected static void glDeleteProgram(int p0) {}
    @Implementation protected static void glDeleteShader(int p0) {}
    @Implementation protected static void glDeleteTextures(int p0, int[] p1, int p2) {}
    @Implementation protected static void glDepthMask(boolean p0) {}
    @Implementation protected static void glDisable(int p0) {}
    @Implementation protected static void glDisableVertexAttribArray(int p0) {}
    @Implementation protected static void glDrawElements(int p0, int p1, int p2, Buffer p3) {}
    @Implementation protected static void glEnable(int p0) {}
    @Implementation protected static void glEnableVertexAttribArray(int p0) {}
    @Implementation protected static void glFramebufferTexture2D(int p0, int p1, int p2, int p3, int p4) {}
    @Implementation protected static void glGenFramebuffers(int p0, int[] p1, int p2) { for (int i = 0; i < p0; i++) p1[p2 + i] = ++ids; }
    @Implementation protected static void glGenTextures(int p0, int[] p1, int p2) { for (int i = 0; i < p0; i++) p1[p2 + i] = ++ids; }
    @Implementation protected static void glGenerateMipmap(int p0) {}
    /**
     * Each call takes a fresh counter value, so locations keep growing and never repeat, where a
     * driver gives a program's attribute or uniform a small fixed location, or -1 for a name it
     * lacks.
     */
    @Implementation protected static int glGetAttribLocation(int p0, String p1) { return ++ids; }
    @Implementation protected static void glGetProgramiv(int p0, int p1, IntBuffer p2) { p2.put(p2.position(), (p1 == GL_COMPILE_STATUS || p1 == GL_LINK_STATUS || p1 == GL_VALIDATE_STATUS) ? GL_TRUE : 0); }
    /**
     * Status queries give GL_TRUE whatever the source, and any other parameter, such as
     * GL_INFO_LOG_LENGTH, gives 0.
     */
    @Implementation protected static void glGetShaderiv(int p0, int p1, IntBuffer p2) { p2.put(p2.position(), (p1 == GL_COMPILE_STATUS || p1 == GL_LINK_STATUS || p1 == GL_VALIDATE_STATUS) ? GL_TRUE : 0); }
    @Implementation protected static String glGetString(int p0) { return string(p0); }
    @Implementation protected static int glGetUniformLocation(int p0, String p1) { return ++ids; }
    @Implementation protected static void glLinkProgram(int p0) {}
    @Implementation protected static void glPixelStorei(int p0, int p1) {}
    @Implementation protected static void glScissor(int p0, int p1, int p2, int p3) {}
    @Implementation protected static void glShaderSource(int p0, String p1) {}
    @Implementation protected static void glTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, Buffer p8) {}
    @Implementation protected static void glTexParameteri(int p0, int p1, int p2) {}
    @Implementation protected static void glUniform1f(int p0, float p1) {}
    @Implementation protected static void glUniform1i(int p0, int p1) {}
    @Implementation protected static void glUniformMatrix4fv(int p0, int p1, boolean p2, float[] p3, int p4) {}
    @Implementation protected static void glUseProgram(int p0) {}
    @Implementation protected static void glVertexAttribPointerBounds(int p0, int p1, int p2, boolean p3, int p4, Buffer p5, int p6) {}
    @Implementation protected static void glViewport(int p0, int p1, int p2, int p3) {}
}
