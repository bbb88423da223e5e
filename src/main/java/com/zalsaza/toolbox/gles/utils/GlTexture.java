/*
 * Owns one GL texture and its last known size. Every constructor allocates the texture through
 * generateTexture, which records the target, sets linear filtering and edge clamping, and reserves
 * storage when given a nonzero size. The Bitmap and ByteBuffer constructors then upload pixels.
 * upload and uploadBuffer act only on GL_TEXTURE_2D textures and choose a full reallocation or an
 * in-place update by comparing the new size with width and height. release deletes the texture and
 * resets id and size.
 */
package com.zalsaza.toolbox.gles.utils;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLES31;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;

public class GlTexture {
    /**
     * -1 marks no texture, and release tests for it. setTextureId can point this object at a
     * texture it did not create, and release will then delete that texture.
     */
    public int textureId = -1;
    public int width = 0;
    public int height = 0;
    public int target = 0;

    public final int createTexture(boolean external) {
        if (external) {
            return generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, 0, 0);
        } else {
            return generateTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, 0, 0);
        }
    }

    public final int createSizedTexture(int width, int height) {
        return generateTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, width, height);
    }

    public GlTexture(boolean external) {
        textureId = createTexture(external);
    }

    public GlTexture() {
        textureId = createTexture(false);
    }

    public GlTexture(Bitmap bitmap, boolean recycled) {
        textureId = createTexture(false);
        upload(bitmap, recycled);
    }

    public GlTexture(ByteBuffer image, int width, int height, int format, int type) {
        textureId = createTexture(false);
        uploadBuffer(image, width, height, format, type);
    }

    public GlTexture(int width, int height) {
        // Setting the size before allocation means a first upload of the same size goes through
        // the sub-image path instead of reallocating.
        this.width = width;
        this.height = height;
        textureId = createSizedTexture(width, height);
    }

    public int getTextureId() {
        return textureId;
    }

    public void setTextureId(int id) {
        textureId = id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 释放纹理
     */
    public void release() {
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
            width = 0;
            height = 0;
        }
    }

    /**
     * 上传Bitmap数据
     */
    public void upload(Bitmap bitmap, boolean recycled) {
        if (bitmap == null) {
            return;
        }

        // Returns without binding anything when target is not GL_TEXTURE_2D, as for a texture
        // created as external OES.
        if (target != GLES20.GL_TEXTURE_2D) {
            return;
        }

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textureId);

        // Example: a new texture has width 0, so a 640x480 bitmap allocates storage through
        // texImage2D. A second 640x480 bitmap then updates the same storage with texSubImage2D.
        if (width != bitmap.getWidth() || height != bitmap.getHeight()) {
            GLUtils.texImage2D(target, 0, bitmap, 0);
        } else {
            GLUtils.texSubImage2D(target, 0, 0, 0, bitmap);
        }
        GLES20.glBindTexture(target, 0);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // Recycling happens only after the pixels have been handed to GL and the size has been
        // read.
        if (recycled) {
            bitmap.recycle();
        }
    }

    /**
     * 上传buffer数据
     */
    public void uploadBuffer(ByteBuffer image, int width, int height, int format, int type) {
        if (target != GLES20.GL_TEXTURE_2D) {
            return;
        }
        GLES20.glBindTexture(target, textureId);

        // format serves as both the internal and the pixel format. A null buffer still records the
        // new width and height without changing texture storage, so the next upload of that size
        // takes the sub-image path.
        if (image != null) {
            if (this.width != width || this.height != height) {
                GLES20.glTexImage2D(this.target, 0, format, width, height, 0, format, type, image);
            } else {
                GLES20.glTexSubImage2D(this.target, 0, 0, 0, width, height, format, type, image);
            }
        }

        GLES20.glBindTexture(this.target, 0);
        this.width = width;
        this.height = height;
    }

    public final int generateTexture(int target, int internalFormat, int format, int width, int height) {
        int[] textures = new int[1];
        int result = 0;
        GLES20.glGenTextures(1, textures, 0);
        result = textures[0];
        GLES20.glBindTexture(target, result);
        // Storage is reserved only when both width and height are nonzero; a zero size leaves the
        // texture empty until the first upload.
        if ((width != 0) && (height != 0)) {
            if (format == GLES20.GL_UNSIGNED_BYTE) {
                GLES20.glTexImage2D(target, 0, internalFormat, width, height, 0, internalFormat, format, null);
            } else if (format == GLES30.GL_RGBA16F) {
                GLES31.glTexStorage2D(target, 1, format, width, height);
            }

        }
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(target, 0);
        GlErrorChecker.checkGlError("GLTextureUtils createTexture failed width:" + width + ", height:" + height);
        // target is assigned here, which is what lets upload and uploadBuffer pass their
        // GL_TEXTURE_2D check.
        this.target = target;
        return result;
    }
}
