// Stand-in for the device's OpenGL ES 2.0 driver: a Robolectric shadow of android.opengl.GLES20
// (registered with shadows= in src/test/resources/robolectric.properties, in the place of
// Robolectric's own small ShadowGLES20). It has every GLES20 call that libGDX 1.11.0's AndroidGL20
// makes (the game draws only through Gdx.gl). Nothing is drawn: each call is a no-op; objects get
// ids from a counter, shaders compile and programs link, framebuffers are complete, and the
// version and sizes are those of a plain OpenGL ES 2.0 phone.
package com.jalrinor.sweet_swap.device;

import static android.opengl.GLES20.*;

import android.opengl.GLES20;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class ShadowGLES20 {
    private static int ids;
    private static int[] viewport = {0, 0, 0, 0};

    private static String string(int name) {
        switch (name) {
            case GL_VERSION: return "OpenGL ES 2.0";
            case GL_SHADING_LANGUAGE_VERSION: return "OpenGL ES GLSL ES 1.00";
            case GL_VENDOR: return "stand-in";
            case GL_RENDERER: return "stand-in GLES20";
            default: return "";
        }
    }

    private static void integer(int name, IntBuffer out) {
        int p = out.position();
        switch (name) {
            case GL_VIEWPORT: case GL_SCISSOR_BOX: for (int i = 0; i < 4; i++) out.put(p + i, viewport[i]); return;
            case GL_MAX_VIEWPORT_DIMS: out.put(p, 4096); out.put(p + 1, 4096); return;
            case GL_MAX_TEXTURE_SIZE: case GL_MAX_RENDERBUFFER_SIZE: case GL_MAX_CUBE_MAP_TEXTURE_SIZE: out.put(p, 4096); return;
            case GL_MAX_TEXTURE_IMAGE_UNITS: case GL_MAX_VERTEX_ATTRIBS: case GL_MAX_VARYING_VECTORS: case GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS: out.put(p, 16); return;
            case GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS: out.put(p, 32); return;
            case GL_MAX_VERTEX_UNIFORM_VECTORS: case GL_MAX_FRAGMENT_UNIFORM_VECTORS: out.put(p, 256); return;
            default: out.put(p, 0);
        }
    }

    @Implementation protected static void _nativeClassInit() {}
    @Implementation protected static void glActiveTexture(int p0) {}
    @Implementation protected static void glAttachShader(int p0, int p1) {}
    @Implementation protected static void glBindAttribLocation(int p0, int p1, String p2) {}
    @Implementation protected static void glBindBuffer(int p0, int p1) {}
    @Implementation protected static void glBindFramebuffer(int p0, int p1) {}
    @Implementation protected static void glBindRenderbuffer(int p0, int p1) {}
    @Implementation protected static void glBindTexture(int p0, int p1) {}
    @Implementation protected static void glBlendColor(float p0, float p1, float p2, float p3) {}
    @Implementation protected static void glBlendEquation(int p0) {}
    @Implementation protected static void glBlendEquationSeparate(int p0, int p1) {}
    @Implementation protected static void glBlendFunc(int p0, int p1) {}
    @Implementation protected static void glBlendFuncSeparate(int p0, int p1, int p2, int p3) {}
    @Implementation protected static void glBufferData(int p0, int p1, Buffer p2, int p3) {}
    @Implementation protected static void glBufferSubData(int p0, int p1, int p2, Buffer p3) {}
    @Implementation protected static int glCheckFramebufferStatus(int p0) { return GL_FRAMEBUFFER_COMPLETE; }
    @Implementation protected static void glClear(int p0) {}
    @Implementation protected static void glClearColor(float p0, float p1, float p2, float p3) {}
    @Implementation protected static void glClearDepthf(float p0) {}
    @Implementation protected static void glClearStencil(int p0) {}
    @Implementation protected static void glColorMask(boolean p0, boolean p1, boolean p2, boolean p3) {}
    @Implementation protected static void glCompileShader(int p0) {}
    @Implementation protected static void glCompressedTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, Buffer p7) {}
    @Implementation protected static void glCompressedTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, Buffer p8) {}
    @Implementation protected static void glCopyTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7) {}
    @Implementation protected static void glCopyTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7) {}
    @Implementation protected static int glCreateProgram() { return ++ids; }
    @Implementation protected static int glCreateShader(int p0) { return ++ids; }
    @Implementation protected static void glCullFace(int p0) {}
    @Implementation protected static void glDeleteBuffers(int p0, IntBuffer p1) {}
    @Implementation protected static void glDeleteBuffers(int p0, int[] p1, int p2) {}
    @Implementation protected static void glDeleteFramebuffers(int p0, IntBuffer p1) {}
    @Implementation protected static void glDeleteFramebuffers(int p0, int[] p1, int p2) {}
    @Implementation protected static void glDeleteProgram(int p0) {}
    @Implementation protected static void glDeleteRenderbuffers(int p0, IntBuffer p1) {}
    @Implementation protected static void glDeleteRenderbuffers(int p0, int[] p1, int p2) {}
    @Implementation protected static void glDeleteShader(int p0) {}
    @Implementation protected static void glDeleteTextures(int p0, IntBuffer p1) {}
    @Implementation protected static void glDeleteTextures(int p0, int[] p1, int p2) {}
    @Implementation protected static void glDepthFunc(int p0) {}
    @Implementation protected static void glDepthMask(boolean p0) {}
    @Implementation protected static void glDepthRangef(float p0, float p1) {}
    @Implementation protected static void glDetachShader(int p0, int p1) {}
    @Implementation protected static void glDisable(int p0) {}
    @Implementation protected static void glDisableVertexAttribArray(int p0) {}
    @Implementation protected static void glDrawArrays(int p0, int p1, int p2) {}
    @Implementation protected static void glDrawElements(int p0, int p1, int p2, int p3) {}
    @Implementation protected static void glDrawElements(int p0, int p1, int p2, Buffer p3) {}
    @Implementation protected static void glEnable(int p0) {}
    @Implementation protected static void glEnableVertexAttribArray(int p0) {}
    @Implementation protected static void glFinish() {}
    @Implementation protected static void glFlush() {}
    @Implementation protected static void glFramebufferRenderbuffer(int p0, int p1, int p2, int p3) {}
    @Implementation protected static void glFramebufferTexture2D(int p0, int p1, int p2, int p3, int p4) {}
    @Implementation protected static void glFrontFace(int p0) {}
    @Implementation protected static void glGenBuffers(int p0, IntBuffer p1) { for (int i = 0; i < p0; i++) p1.put(p1.position() + i, ++ids); }
    @Implementation protected static void glGenBuffers(int p0, int[] p1, int p2) { for (int i = 0; i < p0; i++) p1[p2 + i] = ++ids; }
    @Implementation protected static void glGenFramebuffers(int p0, IntBuffer p1) { for (int i = 0; i < p0; i++) p1.put(p1.position() + i, ++ids); }
    @Implementation protected static void glGenFramebuffers(int p0, int[] p1, int p2) { for (int i = 0; i < p0; i++) p1[p2 + i] = ++ids; }
    @Implementation protected static void glGenRenderbuffers(int p0, IntBuffer p1) { for (int i = 0; i < p0; i++) p1.put(p1.position() + i, ++ids); }
    @Implementation protected static void glGenRenderbuffers(int p0, int[] p1, int p2) { for (int i = 0; i < p0; i++) p1[p2 + i] = ++ids; }
    @Implementation protected static void glGenTextures(int p0, IntBuffer p1) { for (int i = 0; i < p0; i++) p1.put(p1.position() + i, ++ids); }
    @Implementation protected static void glGenTextures(int p0, int[] p1, int p2) { for (int i = 0; i < p0; i++) p1[p2 + i] = ++ids; }
    @Implementation protected static void glGenerateMipmap(int p0) {}
    @Implementation protected static void glGetActiveAttrib(int p0, int p1, int p2, int[] p3, int p4, int[] p5, int p6, int[] p7, int p8, byte[] p9, int p10) {}
    @Implementation protected static void glGetActiveUniform(int p0, int p1, int p2, int[] p3, int p4, int[] p5, int p6, int[] p7, int p8, byte[] p9, int p10) {}
    @Implementation protected static void glGetAttachedShaders(int p0, int p1, IntBuffer p2, IntBuffer p3) {}
    @Implementation protected static int glGetAttribLocation(int p0, String p1) { return ++ids; }
    @Implementation protected static void glGetBooleanv(int p0, IntBuffer p1) {}
    @Implementation protected static void glGetBufferParameteriv(int p0, int p1, IntBuffer p2) {}
    @Implementation protected static int glGetError() { return 0; }
    @Implementation protected static void glGetFloatv(int p0, FloatBuffer p1) {}
    @Implementation protected static void glGetFramebufferAttachmentParameteriv(int p0, int p1, int p2, IntBuffer p3) {}
    @Implementation protected static void glGetIntegerv(int p0, IntBuffer p1) { integer(p0, p1); }
    @Implementation protected static String glGetProgramInfoLog(int p0) { return ""; }
    @Implementation protected static void glGetProgramiv(int p0, int p1, IntBuffer p2) { p2.put(p2.position(), (p1 == GL_COMPILE_STATUS || p1 == GL_LINK_STATUS || p1 == GL_VALIDATE_STATUS) ? GL_TRUE : 0); }
    @Implementation protected static void glGetRenderbufferParameteriv(int p0, int p1, IntBuffer p2) {}
    @Implementation protected static String glGetShaderInfoLog(int p0) { return ""; }
    @Implementation protected static void glGetShaderPrecisionFormat(int p0, int p1, IntBuffer p2, IntBuffer p3) { p2.put(p2.position(), 127); p2.put(p2.position() + 1, 127); p3.put(p3.position(), 23); }
    @Implementation protected static void glGetShaderiv(int p0, int p1, IntBuffer p2) { p2.put(p2.position(), (p1 == GL_COMPILE_STATUS || p1 == GL_LINK_STATUS || p1 == GL_VALIDATE_STATUS) ? GL_TRUE : 0); }
    @Implementation protected static String glGetString(int p0) { return string(p0); }
    @Implementation protected static void glGetTexParameterfv(int p0, int p1, FloatBuffer p2) {}
    @Implementation protected static void glGetTexParameteriv(int p0, int p1, IntBuffer p2) {}
    @Implementation protected static int glGetUniformLocation(int p0, String p1) { return ++ids; }
    @Implementation protected static void glGetUniformfv(int p0, int p1, FloatBuffer p2) {}
    @Implementation protected static void glGetUniformiv(int p0, int p1, IntBuffer p2) {}
    @Implementation protected static void glGetVertexAttribfv(int p0, int p1, FloatBuffer p2) {}
    @Implementation protected static void glGetVertexAttribiv(int p0, int p1, IntBuffer p2) {}
    @Implementation protected static void glHint(int p0, int p1) {}
    @Implementation protected static boolean glIsBuffer(int p0) { return true; }
    @Implementation protected static boolean glIsEnabled(int p0) { return false; }
    @Implementation protected static boolean glIsFramebuffer(int p0) { return true; }
    @Implementation protected static boolean glIsProgram(int p0) { return true; }
    @Implementation protected static boolean glIsRenderbuffer(int p0) { return true; }
    @Implementation protected static boolean glIsShader(int p0) { return true; }
    @Implementation protected static boolean glIsTexture(int p0) { return true; }
    @Implementation protected static void glLineWidth(float p0) {}
    @Implementation protected static void glLinkProgram(int p0) {}
    @Implementation protected static void glPixelStorei(int p0, int p1) {}
    @Implementation protected static void glPolygonOffset(float p0, float p1) {}
    @Implementation protected static void glReadPixels(int p0, int p1, int p2, int p3, int p4, int p5, Buffer p6) {}
    @Implementation protected static void glReleaseShaderCompiler() {}
    @Implementation protected static void glRenderbufferStorage(int p0, int p1, int p2, int p3) {}
    @Implementation protected static void glSampleCoverage(float p0, boolean p1) {}
    @Implementation protected static void glScissor(int p0, int p1, int p2, int p3) {}
    @Implementation protected static void glShaderBinary(int p0, IntBuffer p1, int p2, Buffer p3, int p4) {}
    @Implementation protected static void glShaderSource(int p0, String p1) {}
    @Implementation protected static void glStencilFunc(int p0, int p1, int p2) {}
    @Implementation protected static void glStencilFuncSeparate(int p0, int p1, int p2, int p3) {}
    @Implementation protected static void glStencilMask(int p0) {}
    @Implementation protected static void glStencilMaskSeparate(int p0, int p1) {}
    @Implementation protected static void glStencilOp(int p0, int p1, int p2) {}
    @Implementation protected static void glStencilOpSeparate(int p0, int p1, int p2, int p3) {}
    @Implementation protected static void glTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, Buffer p8) {}
    @Implementation protected static void glTexParameterf(int p0, int p1, float p2) {}
    @Implementation protected static void glTexParameterfv(int p0, int p1, FloatBuffer p2) {}
    @Implementation protected static void glTexParameteri(int p0, int p1, int p2) {}
    @Implementation protected static void glTexParameteriv(int p0, int p1, IntBuffer p2) {}
    @Implementation protected static void glTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, Buffer p8) {}
    @Implementation protected static void glUniform1f(int p0, float p1) {}
    @Implementation protected static void glUniform1fv(int p0, int p1, FloatBuffer p2) {}
    @Implementation protected static void glUniform1fv(int p0, int p1, float[] p2, int p3) {}
    @Implementation protected static void glUniform1i(int p0, int p1) {}
    @Implementation protected static void glUniform1iv(int p0, int p1, IntBuffer p2) {}
    @Implementation protected static void glUniform1iv(int p0, int p1, int[] p2, int p3) {}
    @Implementation protected static void glUniform2f(int p0, float p1, float p2) {}
    @Implementation protected static void glUniform2fv(int p0, int p1, FloatBuffer p2) {}
    @Implementation protected static void glUniform2fv(int p0, int p1, float[] p2, int p3) {}
    @Implementation protected static void glUniform2i(int p0, int p1, int p2) {}
    @Implementation protected static void glUniform2iv(int p0, int p1, IntBuffer p2) {}
    @Implementation protected static void glUniform2iv(int p0, int p1, int[] p2, int p3) {}
    @Implementation protected static void glUniform3f(int p0, float p1, float p2, float p3) {}
    @Implementation protected static void glUniform3fv(int p0, int p1, FloatBuffer p2) {}
    @Implementation protected static void glUniform3fv(int p0, int p1, float[] p2, int p3) {}
    @Implementation protected static void glUniform3i(int p0, int p1, int p2, int p3) {}
    @Implementation protected static void glUniform3iv(int p0, int p1, IntBuffer p2) {}
    @Implementation protected static void glUniform3iv(int p0, int p1, int[] p2, int p3) {}
    @Implementation protected static void glUniform4f(int p0, float p1, float p2, float p3, float p4) {}
    @Implementation protected static void glUniform4fv(int p0, int p1, FloatBuffer p2) {}
    @Implementation protected static void glUniform4fv(int p0, int p1, float[] p2, int p3) {}
    @Implementation protected static void glUniform4i(int p0, int p1, int p2, int p3, int p4) {}
    @Implementation protected static void glUniform4iv(int p0, int p1, IntBuffer p2) {}
    @Implementation protected static void glUniform4iv(int p0, int p1, int[] p2, int p3) {}
    @Implementation protected static void glUniformMatrix2fv(int p0, int p1, boolean p2, FloatBuffer p3) {}
    @Implementation protected static void glUniformMatrix2fv(int p0, int p1, boolean p2, float[] p3, int p4) {}
    @Implementation protected static void glUniformMatrix3fv(int p0, int p1, boolean p2, FloatBuffer p3) {}
    @Implementation protected static void glUniformMatrix3fv(int p0, int p1, boolean p2, float[] p3, int p4) {}
    @Implementation protected static void glUniformMatrix4fv(int p0, int p1, boolean p2, FloatBuffer p3) {}
    @Implementation protected static void glUniformMatrix4fv(int p0, int p1, boolean p2, float[] p3, int p4) {}
    @Implementation protected static void glUseProgram(int p0) {}
    @Implementation protected static void glValidateProgram(int p0) {}
    @Implementation protected static void glVertexAttrib1f(int p0, float p1) {}
    @Implementation protected static void glVertexAttrib1fv(int p0, FloatBuffer p1) {}
    @Implementation protected static void glVertexAttrib2f(int p0, float p1, float p2) {}
    @Implementation protected static void glVertexAttrib2fv(int p0, FloatBuffer p1) {}
    @Implementation protected static void glVertexAttrib3f(int p0, float p1, float p2, float p3) {}
    @Implementation protected static void glVertexAttrib3fv(int p0, FloatBuffer p1) {}
    @Implementation protected static void glVertexAttrib4f(int p0, float p1, float p2, float p3, float p4) {}
    @Implementation protected static void glVertexAttrib4fv(int p0, FloatBuffer p1) {}
    @Implementation protected static void glVertexAttribPointer(int p0, int p1, int p2, boolean p3, int p4, int p5) {}
    @Implementation protected static void glVertexAttribPointerBounds(int p0, int p1, int p2, boolean p3, int p4, Buffer p5, int p6) {}
    @Implementation protected static void glViewport(int p0, int p1, int p2, int p3) { viewport = new int[] {p0, p1, p2, p3}; }
}
