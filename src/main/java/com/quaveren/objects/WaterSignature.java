/*
 * Draws a watermark texture with OpenGL ES 2.0 as a textured four-vertex strip into a small
 * viewport of the target surface. setCameraInfo must run first: it builds the vertex and texture
 * buffers for the front or back camera and resets the matrices. setShaderProgram supplies the
 * program whose attribute and uniform locations drawFrame uses. drawFrame places the viewport from
 * the watermark's orientation and margins, binds the texture to unit 0, uploads the combined
 * matrix, draws, and then restores the attribute, texture and program state.
 */
package com.quaveren.objects;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.quaveren.GlUtil;
import com.quaveren.program.WaterSignSProgram;
import com.quaveren.watermark.Watermark;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class WaterSignature {
    /**
     * Both quads cover the full clip space in strip order, and each is paired with the matching
     * TEX_COORDS array below.
     */
    public static final float[] BACK_FULL_RECTANGLE_COORDS = new float[]{1f, 1f, -1f, 1f, 1f, -1f, -1f, -1f};
    public static final float[] FRONT_FULL_RECTANGLE_COORDS = new float[]{1f, -1f, -1f, -1f, 1f, 1f, -1f, 1f};

    /**
     * In both pairings u follows the vertex y and v follows the vertex x, so the texture lies a
     * quarter turn across the quad. The front pairing also inverts both axes: vertex (1,1) gets
     * (0,1) on the back camera but (1,0) on the front, a further half turn.
     */
    public static final float[] BACK_FULL_RECTANGLE_TEX_COORDS = new float[]{0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f};
    public static final float[] FRONT_FULL_RECTANGLE_TEX_COORDS = new float[]{0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};

    /**
     * These counts and strides are set only by setCameraInfo, and drawFrame reads them.
     */
    public int mCoordsPerVertex;
    public int mVertexCount;
    public int mCoordsPerTexture;

    public int mVertexStride;
    public int mTexCoordStride;

    /**
     * setCameraInfo resets all four matrices to identity; getFinalMatrix combines them into
     * mMVPMatrix.
     */
    public float[] mProjectionMatrix = new float[16];
    public float[] mViewMatrix = new float[16];
    public float[] mModelMatrix = new float[16];
    public float[] mMVPMatrix = new float[16];

    public FloatBuffer mTexCoordArray;
    public FloatBuffer mVertexArray;
    public WaterSignSProgram mProgram;

    public boolean isFrontCamera;

    private FloatBuffer createFloatBuffer(float[] coords) {
        // Each float takes 4 bytes; a direct, native-order buffer is what glVertexAttribPointer
        // reads from.
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        ((Buffer) fb).position(0);
        return fb;
    }

    private float[] getFinalMatrix() {
        // The two products give projection × view × model, in that order.
        Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
        return mMVPMatrix;
    }

    /**
     * The viewport is watermark.height wide and watermark.width tall, matching the quarter-turned
     * texture. Camera and orientation choose the corner, and hMargin and wMargin offset it
     * horizontally and vertically. For example, with the back camera, orientation 4, a 1080×1920
     * target, a watermark 200 wide and 100 high, hMargin 20 and wMargin 30, the viewport is x=960,
     * y=30, 100×200, which is the bottom-right corner since GL's origin is bottom-left.
     */
    private void setGLViewport(Watermark watermark, int width, int height) {
        if (isFrontCamera) {
            switch (watermark.orientation) {
                case 1:
                    GLES20.glViewport(width - watermark.height - watermark.hMargin,
                            watermark.wMargin,
                            watermark.height,
                            watermark.width);
                    break;
                case 4:
                    GLES20.glViewport(watermark.hMargin,
                            height - watermark.width - watermark.wMargin,
                            watermark.height,
                            watermark.width);
                    break;
                case 3:
                    GLES20.glViewport(watermark.hMargin,
                            watermark.wMargin,
                            watermark.height,
                            watermark.width);
                    break;
                case 2:
                // On the front camera, orientation 2 and any unlisted value use the top-right
                // corner.
                default:
                    GLES20.glViewport(width - watermark.height - watermark.hMargin,
                            height - watermark.width - watermark.wMargin,
                            watermark.height,
                            watermark.width);
                    break;
            }
        } else {
            switch (watermark.orientation) {
                case 1:
                    GLES20.glViewport(watermark.hMargin,
                            height - watermark.width - watermark.wMargin,
                            watermark.height,
                            watermark.width);
                    break;
                case 2:
                    GLES20.glViewport(watermark.hMargin,
                            watermark.wMargin,
                            watermark.height,
                            watermark.width);
                    break;
                case 4:
                    GLES20.glViewport(width - watermark.height - watermark.hMargin,
                            watermark.wMargin,
                            watermark.height,
                            watermark.width);
                    break;
                case 3:
                    GLES20.glViewport(width - watermark.height - watermark.hMargin,
                            height - watermark.width - watermark.wMargin,
                            watermark.height,
                            watermark.width);
                    break;
                // On the back camera, unlisted orientations use the bottom-left corner, the same
                // as orientation 2.
                default:
                    GLES20.glViewport(watermark.hMargin,
                            watermark.wMargin,
                            watermark.height,
                            watermark.width);
                    break;
            }
        }
    }

    /**
     * Requires a current GL context and earlier calls to setCameraInfo and setShaderProgram; width
     * and height are the target size and are used only to place the viewport.
     */
    public void drawFrame(int textureId, Watermark watermark, int width, int height) {
        setGLViewport(watermark, width, height);

        GLES20.glUseProgram(mProgram.getShaderProgramId());
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Sampler unit 0 matches the GL_TEXTURE0 activated above.
        GLES20.glUniform1i(mProgram.sTextureLoc, 0);
        GlUtil.checkGlError("GL_TEXTURE_2D sTexture");

        GLES20.glUniformMatrix4fv(mProgram.uMVPMatrixLoc, 1, false, getFinalMatrix(), 0);
        GlUtil.checkGlError("glUniformMatrix4fv uMVPMatrixLoc");

        // vertex point
        GLES20.glEnableVertexAttribArray(mProgram.aPositionLoc);
        // A stride of 8 bytes is two floats, one x,y pair per vertex.
        GLES20.glVertexAttribPointer(mProgram.aPositionLoc, mCoordsPerVertex, GLES20.GL_FLOAT, false, mVertexStride, mVertexArray);
        GlUtil.checkGlError("VAO aPositionLoc");

        //texture point
        GLES20.glEnableVertexAttribArray(mProgram.aTextureCoordLoc);
        GLES20.glVertexAttribPointer(mProgram.aTextureCoordLoc, mCoordsPerTexture, GLES20.GL_FLOAT, false, mTexCoordStride, mTexCoordArray);
        GlUtil.checkGlError("VAO aTextureCoordLoc");

        // Four vertices in a triangle strip make the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, mVertexCount);

        // Disabling the arrays and unbinding afterwards stops later draws with other programs from
        // inheriting this state.
        GLES20.glDisableVertexAttribArray(mProgram.aPositionLoc);
        GLES20.glDisableVertexAttribArray(mProgram.aTextureCoordLoc);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    public void setCameraInfo(boolean isFront) {
        isFrontCamera = isFront;
        if (isFront) {
            mVertexArray = createFloatBuffer(FRONT_FULL_RECTANGLE_COORDS);
            mCoordsPerVertex = 2;
            mCoordsPerTexture = 2;
            // Eight floats at two per vertex give four vertices.
            mVertexCount = FRONT_FULL_RECTANGLE_COORDS.length / mCoordsPerVertex;

            mTexCoordArray = createFloatBuffer(FRONT_FULL_RECTANGLE_TEX_COORDS);
            mTexCoordStride = 8;
            mVertexStride = 8;
        } else {
            mVertexArray = createFloatBuffer(BACK_FULL_RECTANGLE_COORDS);
            mCoordsPerVertex = 2;
            mCoordsPerTexture = 2;
            mVertexCount = BACK_FULL_RECTANGLE_COORDS.length / mCoordsPerVertex;

            mTexCoordArray = createFloatBuffer(BACK_FULL_RECTANGLE_TEX_COORDS);
            mTexCoordStride = 8;
            mVertexStride = 8;
        }

        // Identity matrices make the MVP an identity, so clip-space coordinates pass through
        // unchanged.
        Matrix.setIdentityM(mProjectionMatrix, 0);
        Matrix.setIdentityM(mViewMatrix, 0);
        Matrix.setIdentityM(mModelMatrix, 0);
        Matrix.setIdentityM(mMVPMatrix, 0);
    }

    public void setShaderProgram(WaterSignSProgram program) {
        mProgram = program;
    }
}
