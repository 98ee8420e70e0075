/*
 * Compiles a textured-quad shader pair and looks up its uniform and attribute locations once. A
 * caller binds the texture to sTextureLoc, the matrix to uMVPMatrixLoc and vertex data to the two
 * attribute locations before drawing.
 */
package com.quaveren.program;

import android.opengl.GLES20;

/**
 * Draws a 2D texture (the watermark image) through a model-view-projection matrix.
 */
public class WaterSignSProgram extends ShaderProgram {
    /**
     * Each vertex is moved by uMVPMatrix, and only the first two texture coordinates reach the
     * fragment shader.
     */
    private static final String VERTEX = "uniform mat4 uMVPMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMVPMatrix * aPosition;\n"
            + "  vTextureCoord = aTextureCoord.xy;\n"
            + "}\n";
    private static final String FRAGMENT = "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    public final int sTextureLoc;
    public final int uMVPMatrixLoc;
    public final int aPositionLoc;
    public final int aTextureCoordLoc;

    public WaterSignSProgram() {
        super(VERTEX, FRAGMENT);
        // Locations are read after super has compiled and linked programId; a name the linker did
        // not keep gives -1.
        sTextureLoc = GLES20.glGetUniformLocation(programId, "sTexture");
        uMVPMatrixLoc = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        aPositionLoc = GLES20.glGetAttribLocation(programId, "aPosition");
        aTextureCoordLoc = GLES20.glGetAttribLocation(programId, "aTextureCoord");
    }
}
