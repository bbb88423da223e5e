/*
 * Wraps one GL program object compiled from a vertex and a fragment shader source. initProgram
 * creates the program, compiles both stages with compileShader, attaches them and calls link,
 * which deletes the shader objects once linking is done. Any failure along the way calls release,
 * so the ids drop back to 0. After that, use makes the program current, the setUniform helpers
 * look up a uniform by name and write it, and release deletes whatever ids are still nonzero.
 */
package com.zalsaza.toolbox.gles.utils;

import android.opengl.GLES20;

import com.zalsaza.toolbox.log.LogUtil2;

/** 通过vertexShader、FragmentShader创建一个opengl program用于渲染 */
public class GlProgram {
    public static final String TAG = "\u0853";

    /**
     * Zero means there is no live GL object behind each of these ids; release and link reset them
     * to 0 after deleting.
     */
    public int programId = 0;
    public int vertexShader = 0;
    public int fragmentShader = 0;

    public boolean linked = false;

    /** Links the program and then deletes the attached shaders. */
    public boolean link() {
        int[] linkStatus = new int[1];
        GLES20.glLinkProgram(programId);
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // A failed link deletes the program and both shaders and zeroes their ids, leaving nothing
        // for release to free later.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            LogUtil2.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(programId));
            GLES20.glDeleteProgram(programId);
            programId = 0;
            if (vertexShader != 0) {
                GLES20.glDeleteShader(vertexShader);
                vertexShader = 0;
            }
            if (fragmentShader != 0) {
                GLES20.glDeleteShader(fragmentShader);
                fragmentShader = 0;
            }
            return false;
        }
        // Deleting attached shaders only flags them for deletion; GL frees them when the program
        // goes, so the linked program keeps working.
        if (vertexShader != 0) {
            GLES20.glDeleteShader(vertexShader);
            vertexShader = 0;
        }
        if (fragmentShader != 0) {
            GLES20.glDeleteShader(fragmentShader);
            fragmentShader = 0;
        }
        linked = true;
        return true;
    }

    public final int compileShader(int shaderType, String source) {
        // Returns 0 when compilation fails, after logging the driver's info log and deleting the
        // shader; initProgram treats 0 as failure.
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);

        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0) {
            LogUtil2.e(TAG, "Could not compile shader:" + shaderType + "->" + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }

    /**
     * Bind a attribute name to the specified location.
     * @param name the attribute to be bound
     * @param index the location to bound
     */
    public void bindAttribLocation(String name, int index) {
        GLES20.glBindAttribLocation(programId, index, name);
    }

    /**
     * 创建program
     * @param vertexStr 顶点shader代码
     * @param fragmentStr 片元shader代码
     * @return 创建program成功，返回true，否则返回false
     */
    public boolean initProgram(String vertexStr, String fragmentStr) {
        // Steps run in a fixed order: create, compile vertex, compile fragment, attach, link. Each
        // early exit calls release to delete whatever the earlier steps created.
        programId = GLES20.glCreateProgram();
        if (programId == 0) {
            LogUtil2.e(TAG, "Could not create program");
            release();
            return false;
        }

        vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexStr);
        if (vertexShader == 0) {
            release();
            return false;
        }

        fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentStr);
        if (fragmentShader == 0) {
            release();
            return false;
        }

        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        link();
        return true;
    }

    /**
     * 使用program
     */
    public void use() {
        // Does nothing while programId is 0, so a released or failed program leaves the previously
        // current program in place.
        if (programId != 0) {
            GLES20.glUseProgram(programId);
        }
    }

    /**
     * 该program不再使用
     */
    public void unuse() {
        // Unbinds whatever program is current, not only this one.
        GLES20.glUseProgram(0);
    }

    /**
     * 释放当前创建的GL对象
     */
    public void release() {
        // Each id is deleted only if it is nonzero and is then zeroed, so repeated calls do
        // nothing after the first.
        if (vertexShader != 0) {
            GLES20.glDeleteShader(vertexShader);
            vertexShader = 0;
        }
        if (fragmentShader != 0) {
            GLES20.glDeleteShader(fragmentShader);
            fragmentShader = 0;
        }
        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
    }

    public int getUniformLocation(String location) {
        // GL returns -1 for a name it cannot find, which includes a uniform the compiler dropped
        // as unused. The value is logged and still returned.
        int loc = GLES20.glGetUniformLocation(programId, location);
        if (loc == -1) {
            LogUtil2.e(TAG, "Failed to locate:" + location);
        }
        return loc;
    }

    public void setUniform1i(String name, int x) {
        // glUniform writes to the program currently in use, so use must be called first. A
        // location of -1 makes GL ignore the write.
        int loc = getUniformLocation(name);
        GLES20.glUniform1i(loc, x);
    }

    public void setUniform1f(String name, float x) {
        int loc = getUniformLocation(name);
        GLES20.glUniform1f(loc, x);
    }

    public void setUniformMatrix3(String name, int count, boolean transpose, float[] value) {
        int loc = getUniformLocation(name);
        // value is read from offset 0 and must hold count 3x3 matrices of nine floats each.
        GLES20.glUniformMatrix3fv(loc, count, transpose, value, 0);
    }

    public void setUniformMatrix4(String name, int count, boolean transpose, float[] value) {
        int loc = getUniformLocation(name);
        // value is read from offset 0 and must hold count 4x4 matrices of sixteen floats each.
        GLES20.glUniformMatrix4fv(loc, count, transpose, value, 0);
    }
}
