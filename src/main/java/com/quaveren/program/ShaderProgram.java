/*
 * Holds the id of a GL program that ShaderHelper.buildProgram builds once, at construction, from
 * vertex and fragment shader source.
 */
package com.quaveren.program;

public class ShaderProgram {
    public final int programId;

    public ShaderProgram(String vertexSource, String fragmentSource) {
        programId = ShaderHelper.buildProgram(vertexSource, fragmentSource);
    }

    public int getShaderProgramId() {
        return programId;
    }
}
