/*
 * Builds an OpenGL ES 2.0 program from vertex and fragment source. Each shader is compiled and
 * checked on its own, then both are attached and the program is linked. A compile or link failure
 * deletes the failed object and throws a RuntimeException carrying the driver's info log. Every
 * call needs a current GL context on the calling thread.
 */
package com.quaveren.program;

import android.opengl.GLES20;

import com.quaveren.GlUtil;

public final class ShaderHelper {
    private ShaderHelper() {
    }

    /** Compiles both shaders and links them into a program; throws with the GL log on failure. */
    public static int buildProgram(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        GlUtil.checkGlError("glCreateProgram");
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // Link status must be GL_TRUE; the program is deleted before throwing, so no failed
        // program is returned.
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("link failed: " + log);
        }
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A status of 0 means the compile failed; the shader is deleted and its log becomes the
        // exception message.
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("compile failed: " + log);
        }
        return shader;
    }
}
