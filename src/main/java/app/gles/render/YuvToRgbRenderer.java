/*
 * Converts planar YUV frames (Y plane, then U, then V) to RGB on the GPU. On first use,
 * renderFrame sets up the YUV program, three single-channel plane textures and a vertex buffer
 * object. Whenever the frame or plane size changes, it rewrites the vertex data. Each frame it
 * copies the three planes out of the caller's buffer into reusable direct buffers, uploads them to
 * texture units 0 to 2 and draws one quad. The range flag and color matrix from setColorConversion
 * are sent as uniforms every frame. All GL calls need a current GL context on the calling thread.
 */
package app.gles.render;

import android.opengl.GLES20;

import com.zalsaza.toolbox.gles.shaders.GLProgramManager;
import com.zalsaza.toolbox.gles.shaders.GLShaders;
import com.zalsaza.toolbox.gles.utils.GLConstants;
import com.zalsaza.toolbox.gles.utils.GLTraceUtils;
import com.zalsaza.toolbox.gles.utils.GlTexture;
import com.zalsaza.toolbox.log.LogUtil2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class YuvToRgbRenderer extends ServiceLocator2 {

    // set when the plane size changed and textures must be reallocated
    public boolean textureSizeChanged;

    public static final String TAG = "\u3d03";

    /**
     * A native-order direct buffer of 64 bytes, 16 floats, holding four vertices of x, y, s and t
     * each.
     */
    public FloatBuffer vertexBuffer = null;

    /**
     * Becomes true only after the program, the textures and the vertex buffer all exist; until
     * then ensureInitialized tries again on every call.
     */
    public boolean initialized = false;

    /**
     * One texture per plane: index 0 is Y, 1 is U and 2 is V, on texture units 0, 1 and 2.
     */
    public GlTexture[] planeTextures = new GlTexture[3];

    /**
     * -1 means no GL buffer exists; deleteVertexBuffer resets the field to this value.
     */
    public int vertexBufferId = -1;

    /**
     * Allocated on the first accepted frame, sized for that frame, and reallocated when a larger
     * frame arrives.
     */
    public ByteBuffer[] planeBuffers = null;

    /**
     * Sent unchanged each frame as the uIsFullRange integer uniform.
     */
    public int fullRange = 0;

    /**
     * A 3x3 matrix sent each frame as uColorConversionMatrix. setColorConversion stores the
     * caller's array reference without copying it, so later edits to that array show up in later
     * frames.
     */
    public float[] colorMatrix = new float[9];

    public int frameWidth = 0;

    /**
     * When the plane width exceeds frameWidth, only the left frameWidth/planeWidth share of each
     * texture is sampled.
     */
    public int planeWidth = 0;

    public int frameHeight = 0;

    public int planeHeight = 0;

    /**
     * FULL_QUAD_VERTICES must fit in 16 floats, or put throws BufferOverflowException. The rewind
     * lets createVertexBuffer upload from the start.
     */
    public YuvToRgbRenderer() {
        this.vertexBuffer = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(GLConstants.FULL_QUAD_VERTICES).rewind();
        init();
    }

    /**
     * Null slots are skipped, and every slot ends up null.
     */
    public final void releaseTextures() {
        for (int i = 0; i < this.planeTextures.length; i++) {
            GlTexture glTexture = this.planeTextures[i];
            if (glTexture != null) {
                glTexture.release();
            }
            this.planeTextures[i] = null;
        }
    }

    /**
     * Needs at least 16 floats, or an ArrayIndexOutOfBoundsException is thrown. It logs one vertex
     * per row as x, y, s, t.
     */
    public final void logVertexInfo(float[] vertices) {
        String message = String.format("[GLYuvToRgbRenderer] frameSize:%dx%d, planeSize:%dx%d,\nVertex =\n%.6f, %.6f, %.6f, %.6f\n%.6f, %.6f, %.6f, %.6f\n%.6f, %.6f, %.6f, %.6f\n%.6f, %.6f, %.6f, %.6f\n", Integer.valueOf(this.frameWidth), Integer.valueOf(this.frameHeight), Integer.valueOf(this.planeWidth), Integer.valueOf(this.planeHeight), Float.valueOf(vertices[0]), Float.valueOf(vertices[1]), Float.valueOf(vertices[2]), Float.valueOf(vertices[3]), Float.valueOf(vertices[4]), Float.valueOf(vertices[5]), Float.valueOf(vertices[6]), Float.valueOf(vertices[7]), Float.valueOf(vertices[8]), Float.valueOf(vertices[9]), Float.valueOf(vertices[10]), Float.valueOf(vertices[11]), Float.valueOf(vertices[12]), Float.valueOf(vertices[13]), Float.valueOf(vertices[14]), Float.valueOf(vertices[15]));
        LogUtil2.debug(TAG, message);
    }

    public final void updateVertexBuffer() {
        float[] baseVertices = GLConstants.BASE_VERTICES;
        // The array starts zeroed with the base length, so only its size comes from BASE_VERTICES.
        // It needs at least 16 entries for the two fill methods.
        float[] vertices = new float[baseVertices.length];
        this.vertexBuffer.put(baseVertices).rewind();
        // The two fill methods write disjoint indices: texture coordinates at 2, 3, 6, 7, 10, 11,
        // 14, 15 and positions at the rest. Their order therefore does not matter.
        fillScaleMatrix(vertices);
        fillVertexPositions(vertices);
        this.vertexBuffer.put(vertices).rewind();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vertexBufferId);
        // Uploads all 64 bytes. GL reads from vertexBuffer's position, which the rewind above has
        // set to 0.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 64, this.vertexBuffer, GLES20.GL_STATIC_DRAW);
        GLTraceUtils.checkError("glBufferData()");
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        logVertexInfo(vertices);
    }

    /**
     * Uploads the constructor's full-quad data as the buffer's first content. On the first frame
     * with nonzero sizes, updateVertexBuffer replaces it, because the stored sizes start at 0.
     */
    public final void createVertexBuffer() {
        int[] buffers = new int[1];
        GLES20.glGenBuffers(1, buffers, 0);
        this.vertexBufferId = buffers[0];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vertexBufferId);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 64, this.vertexBuffer, GLES20.GL_STATIC_DRAW);
        GLTraceUtils.checkError("glBufferData()");
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public final void createTextures() {
        // 33984 to 33986 are GL_TEXTURE0 to GL_TEXTURE2, so texture i is created while unit i is
        // active.
        int[] textureUnits = {33984, 33985, 33986};
        for (int i = 0; i < this.planeTextures.length; i++) {
            GLES20.glActiveTexture(textureUnits[i]);
            this.planeTextures[i] = new GlTexture();
        }
    }

    public final void setupTextureData(int width, int height, ByteBuffer data) {
        // Example: a 640x480 plane gives Y 307200 bytes, each chroma plane 76800 bytes, and 460800
        // in total for all three planes.
        int ySize = width * height;
        int chromaSize = ySize >> 2;
        try {
            // If the buffer's limit is below the total, the frame is skipped without upload or
            // log, and textureSizeChanged stays set.
            if (data.limit() >= (ySize * 3) / 2) {
                int yEnd = data.position() + ySize;
                // Narrowing the limit makes each put copy exactly one plane and move data's
                // position to the next plane's start. The caller's buffer is left with its
                // position and limit changed.
                data.limit(yEnd);
                // Buffers are reallocated only when Y outgrows its capacity; a smaller frame
                // reuses the larger buffers.
                if (this.planeBuffers == null || this.planeBuffers[0].capacity() < ySize) {
                    this.planeBuffers = new ByteBuffer[3];
                    this.planeBuffers[0] = ByteBuffer.allocateDirect(ySize).order(ByteOrder.nativeOrder());
                    this.planeBuffers[1] = ByteBuffer.allocateDirect(chromaSize).order(ByteOrder.nativeOrder());
                    this.planeBuffers[2] = ByteBuffer.allocateDirect(chromaSize).order(ByteOrder.nativeOrder());
                }
                // clear resets the position so each copy starts at byte 0; rewind then lets GL
                // read from the start.
                this.planeBuffers[0].clear();
                this.planeBuffers[0].put(data).rewind();
                int uEnd = yEnd + chromaSize;
                data.limit(uEnd);
                this.planeBuffers[1].clear();
                this.planeBuffers[1].put(data).rewind();
                data.limit(uEnd + chromaSize);
                this.planeBuffers[2].clear();
                this.planeBuffers[2].put(data).rewind();
                uploadPlaneTexture(width, height, this.planeBuffers[0], 33984, "uInputTextureY", 0, this.planeTextures[0].getTextureId());
                // Chroma planes are half size in each direction; for 640x480, U and V are 320x240,
                // which matches chromaSize.
                int chromaWidth = width >> 1;
                int chromaHeight = height >> 1;
                uploadPlaneTexture(chromaWidth, chromaHeight, this.planeBuffers[1], 33985, "uInputTextureU", 1, this.planeTextures[1].getTextureId());
                uploadPlaneTexture(chromaWidth, chromaHeight, this.planeBuffers[2], 33986, "uInputTextureV", 2, this.planeTextures[2].getTextureId());
                // This is reset only after all three uploads succeed, so an exception leaves full
                // allocation pending for the next frame.
                this.textureSizeChanged = false;
            }
        } catch (Exception e) {
            LogUtil2.debug(TAG, "setupTextureData error:" + e.getMessage());
        }
    }

    /**
     * textureUnit is the GL enum for the unit to activate, while texUnit is the plain index given
     * to the sampler uniform. The sub-image path needs the size to match the last full allocation.
     */
    public final void uploadPlaneTexture(int width, int height, ByteBuffer pixels, int textureUnit, String uniformName, int texUnit, int planeId) {
        GLES20.glActiveTexture(textureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, planeId);
        if (this.textureSizeChanged) {
            // rows not a multiple of 4 bytes need byte alignment
            if ((width & 3) != 0) {
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            } else {
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
            }
            // GL_LUMINANCE stores one byte per texel, so each plane becomes a single-channel
            // texture. The alignment set above stays in GL state for later sub-image updates too.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, pixels);
        } else {
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, pixels);
        }
        // The program must already be in use; renderFrame calls use() before setupTextureData.
        this.program.setUniform1i(uniformName, texUnit);
    }

    /**
     * Positions span -0.5 to 0.5 before the model-view-projection matrix is applied. They run
     * bottom-left, bottom-right, top-left, top-right, the order a triangle strip needs to form one
     * quad.
     */
    public void fillVertexPositions(float[] vertices) {
        vertices[0] = -0.5f;
        vertices[1] = -0.5f;
        vertices[4] = 0.5f;
        vertices[5] = -0.5f;
        vertices[8] = -0.5f;
        vertices[9] = 0.5f;
        vertices[12] = 0.5f;
        vertices[13] = 0.5f;
    }

    /**
     * Texture coordinates run from 0 to the frame/plane ratio, floored to two decimals. Example:
     * frame 636 and plane 640 give 0.99375, which becomes 99.375 after scaling, floors to 99 and
     * yields s up to 0.99.
     */
    public void fillScaleMatrix(float[] vertices) {
        float widthRatio = (float) this.frameWidth / this.planeWidth;
        float heightRatio = (float) this.frameHeight / this.planeHeight;
        float scaleX = ((float) Math.floor(widthRatio * 100.0d)) / 100.0f;
        float scaleY = ((float) Math.floor(heightRatio * 100.0d)) / 100.0f;
        vertices[2] = 0.0f;
        vertices[3] = 0.0f;
        vertices[6] = scaleX;
        vertices[7] = 0.0f;
        vertices[10] = 0.0f;
        vertices[11] = scaleY;
        vertices[14] = scaleX;
        vertices[15] = scaleY;
    }

    @Override
    public void release() {
        // Inherited program state is released first, then the vertex buffer and the plane
        // textures.
        super.release();
        deleteVertexBuffer();
        releaseTextures();
    }

    public final void deleteVertexBuffer() {
        int bufferId = this.vertexBufferId;
        if (bufferId != -1) {
            GLES20.glDeleteBuffers(1, new int[]{bufferId}, 0);
            this.vertexBufferId = -1;
        }
    }

    public void setColorConversion(int fullRange, float[] colorMatrix) {
        this.fullRange = fullRange;
        this.colorMatrix = colorMatrix;
    }

    /**
     * If no program can be obtained, this logs an error and returns with nothing created, so the
     * next call tries again.
     */
    public final void ensureInitialized() {
        if (this.initialized) {
            return;
        }
        if (this.programManager == null) {
            this.programManager = new GLProgramManager();
            this.programOwned = true;
        }
        if (this.program == null) {
            this.program = this.programManager.getProgram(GLProgramManager.ProgramType.YUV_PROGRAM);
        }
        if (this.program == null) {
            LogUtil2.error(TAG, "I420 program init failed");
            return;
        }
        createTextures();
        createVertexBuffer();
        this.initialized = true;
    }

    /**
     * A plane size of zero means the plane equals the frame in that direction. Example:
     * renderFrame(636, 480, 640, 0, data) uses a 640x480 plane.
     */
    public void renderFrame(int width, int height, int planeWidth, int planeHeight, ByteBuffer data) {
        ensureInitialized();
        if (planeWidth == 0) {
            planeWidth = width;
        }
        if (planeHeight == 0) {
            planeHeight = height;
        }
        // Any change in the four sizes rebuilds the vertex data and forces full texture
        // allocation. The first frame counts as a change unless all sizes are 0, because the
        // stored sizes start at 0.
        if (width != this.frameWidth || height != this.frameHeight || planeWidth != this.planeWidth || planeHeight != this.planeHeight) {
            this.frameWidth = width;
            this.frameHeight = height;
            this.planeWidth = planeWidth;
            this.planeHeight = planeHeight;
            LogUtil2.info(this, " GLYuvToRgbRenderer mWidth:" + this.frameWidth + ", mHeight:" + this.frameHeight + ", mPlanWidth:" + this.planeWidth + ", mPlanHeight:" + this.planeHeight);
            updateVertexBuffer();
            this.textureSizeChanged = true;
        }
        setTextureSize(this.planeWidth, this.planeHeight, this.frameWidth, this.frameHeight);
        ensureProgram();
        GLES20.glClearColor(this.clearRed, this.clearGreen, this.clearBlue, this.clearAlpha);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // The program must be in use for the uniforms below and for the sampler uniforms set
        // inside setupTextureData.
        this.program.use();
        this.program.setUniformMatrix4("uModelViewProjMatrix", 1, false, this.mvpMatrix);
        this.program.setUniform1i("uIsFullRange", this.fullRange);
        this.program.setUniformMatrix3("uColorConversionMatrix", 1, false, this.colorMatrix);
        GLTraceUtils.checkError("setUniformMatrix3fv()");
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vertexBufferId);
        GLShaders.AttributeType positionAttribute = GLShaders.AttributeType.ATTRIBUTE_POSITION;
        // With the vertex buffer bound, the last argument is a byte offset into it; the 16-byte
        // stride interleaves x, y at offset 0 with s, t at offset 8.
        GLES20.glVertexAttribPointer(positionAttribute.getValue(), 2, GLES20.GL_FLOAT, false, 16, 0);
        GLES20.glEnableVertexAttribArray(positionAttribute.getValue());
        GLTraceUtils.checkError("glEnableVertexAttribArray()");
        GLShaders.AttributeType texCoordAttribute = GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE;
        GLES20.glVertexAttribPointer(texCoordAttribute.getValue(), 2, GLES20.GL_FLOAT, false, 16, 8);
        GLES20.glEnableVertexAttribArray(texCoordAttribute.getValue());
        GLTraceUtils.checkError("glEnableVertexAttribArray()");
        // Planes are uploaded after the program is active, so their sampler uniforms are set on
        // this program.
        setupTextureData(this.planeWidth, this.planeHeight, data);
        GLTraceUtils.checkError("setupTextureData()");
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLTraceUtils.checkError("glDrawArrays()");
        GLES20.glDisableVertexAttribArray(positionAttribute.getValue());
        GLES20.glDisableVertexAttribArray(texCoordAttribute.getValue());
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        this.program.unuse();
        // Units 1 and 2 are unbound first, and the sequence ends on unit 0, which stays active for
        // later GL code.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
