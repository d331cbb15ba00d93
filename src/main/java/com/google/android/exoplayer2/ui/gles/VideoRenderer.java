package com.google.android.exoplayer2.ui.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the external video texture on a flat 16:9 quad in front of the eye (model 15, "normal")
 * or on the inside of a sphere around it (every other model). Its GL objects are made on the first
 * frame, on the thread whose context is current.
 */
public class VideoRenderer implements Renderer {
    private static final int NORMAL_MODEL = 15;
    private static final int ROWS = 32;
    private static final int COLUMNS = 64;
    private static final float RADIUS = 50f;
    private static final String VERTEX_SHADER =
            "uniform mat4 uMvp;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMvp * aPosition;\n"
            + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES uTexture;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}\n";

    private final boolean flat;
    /** x, y, z, u, v of each vertex of GL_TRIANGLES. */
    private final float[] mesh;
    private final float[] modelView = new float[16];
    private final float[] mvp = new float[16];
    private int program;
    private int buffer;

    public VideoRenderer(int videoModel) {
        flat = videoModel == NORMAL_MODEL;
        mesh = flat ? quad() : sphere();
    }

    private static float[] quad() {
        return new float[]{
                -1.6f, -0.9f, -2f, 0f, 0f, 1.6f, -0.9f, -2f, 1f, 0f, 1.6f, 0.9f, -2f, 1f, 1f,
                -1.6f, -0.9f, -2f, 0f, 0f, 1.6f, 0.9f, -2f, 1f, 1f, -1.6f, 0.9f, -2f, 0f, 1f};
    }

    /**
     * A UV sphere: latitude rows from the top pole, longitude columns; the middle of the picture
     * (u = 0.5) lies straight ahead, down -z.
     */
    private static float[] sphere() {
        float[] m = new float[ROWS * COLUMNS * 6 * 5];
        int[] corners = {0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1};
        int k = 0;
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                for (int i = 0; i < corners.length; i += 2) {
                    double theta = Math.PI * (r + corners[i + 1]) / ROWS;
                    double phi = 2 * Math.PI * (c + corners[i]) / COLUMNS;
                    m[k++] = (float) (-RADIUS * Math.sin(theta) * Math.sin(phi));
                    m[k++] = (float) (RADIUS * Math.cos(theta));
                    m[k++] = (float) (RADIUS * Math.sin(theta) * Math.cos(phi));
                    m[k++] = (float) (c + corners[i]) / COLUMNS;
                    m[k++] = 1f - (float) (r + corners[i + 1]) / ROWS;
                }
            }
        }
        return m;
    }

    @Override
    public void onDrawFrame(int textureId, float[] textureMatrix, float[] model, float[] view, float[] projection) {
        if (program == 0) {
            setUp();
        }
        Matrix.multiplyMM(modelView, 0, view, 0, model, 0);
        Matrix.multiplyMM(mvp, 0, projection, 0, modelView, 0);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMvp"), 1, false, mvp, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, textureMatrix, 0);

        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 20, 0);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 20, 12);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mesh.length / 5);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    private void setUp() {
        int vertexShader = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Attached shaders are freed with the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            release();
            throw new IllegalStateException("video program does not link: " + log);
        }
        FloatBuffer data = ByteBuffer.allocateDirect(mesh.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        data.put(mesh).position(0);
        int[] ids = new int[1];
        GLES20.glGenBuffers(1, ids, 0);
        buffer = ids[0];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, mesh.length * 4, data, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new IllegalStateException("video shader does not compile: " + log);
        }
        return shader;
    }

    @Override
    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        if (buffer != 0) {
            GLES20.glDeleteBuffers(1, new int[]{buffer}, 0);
            buffer = 0;
        }
    }
}
