/*
 * Draws one texture as a quad, applying a model-view-projection matrix and a texture matrix.
 * ensureProgram picks the program by texture target, either plain 2D or external OES, and picks
 * again whenever setTextureTarget has changed the target. draw always clears first, while
 * drawTexture lets the caller skip the clear and draw over existing content. After drawing, both
 * methods disable the vertex attributes and unbind the texture on unit 0.
 */
package app.gles.render;

import android.opengl.GLES20;

import com.zalsaza.toolbox.gles.shaders.GLProgramManager;
import com.zalsaza.toolbox.gles.shaders.GLShaders;

import java.nio.FloatBuffer;

public class TextureRenderer extends GlRenderer {
    /**
     * Creates a manager on first use and marks it as owned so that release frees it. The program
     * is chosen again when it is null or when the target changed since the last choice.
     */
    public final void ensureProgram() {
        if (this.programManager == null) {
            this.programManager = new GLProgramManager();
            this.programOwned = true;
        }
        if (this.program == null || this.targetDirty) {
            int target = this.textureTarget;
            // For any target other than these two, program keeps its previous value, which is null
            // on first use, and drawTexture then returns without drawing; targetDirty is still
            // reset.
            if (target == GLES20.GL_TEXTURE_2D) {
                this.program = this.programManager.getProgram(GLProgramManager.ProgramType.ORIGIN_TEXTURE_PROGRAM);
            } else if (target == 36197) {
                // GL_TEXTURE_EXTERNAL_OES
                this.program = this.programManager.getProgram(GLProgramManager.ProgramType.ORIGIN_TEXTURE_EXT_PROGRAM);
            }
            this.targetDirty = false;
        }
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * The two count parameters are the components per vertex for the position buffer and for the
     * texture-coordinate buffer.
     */
    public void draw(int textureId, FloatBuffer vertexBuffer, int vertexAttribCount, FloatBuffer texCoordBuffer, int vertexAttribCount2, float[] mvpMatrix, float[] textureMatrix) {
        drawTexture(textureId, vertexBuffer, vertexAttribCount, texCoordBuffer, vertexAttribCount2, mvpMatrix, textureMatrix, true);
    }

    public void drawTexture(int textureId, FloatBuffer vertexBuffer, int positionAttribCount, FloatBuffer texCoordBuffer, int vertexAttribCount, float[] mvpMatrix, float[] textureMatrix, boolean clear) {
        ensureProgram();
        if (this.program == null) {
            return;
        }
        if (clear) {
            GLES20.glClearColor(this.clearRed, this.clearGreen, this.clearBlue, this.clearAlpha);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }
        // The program must be in use before its uniforms are set, so use() comes first.
        this.program.use();
        this.program.setUniformMatrix4("uModelViewProjMatrix", 1, false, mvpMatrix);
        this.program.setUniformMatrix4("uTextureMatrix", 1, false, textureMatrix);
        GLShaders.AttributeType positionAttribute = GLShaders.AttributeType.ATTRIBUTE_POSITION;
        GLES20.glVertexAttribPointer(positionAttribute.getValue(), positionAttribCount, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttribute.getValue());
        GLShaders.AttributeType texCoordAttribute = GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE;
        GLES20.glVertexAttribPointer(texCoordAttribute.getValue(), vertexAttribCount, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordAttribute.getValue());
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(this.textureTarget, textureId);
        this.program.setUniform1i("uInputImageTexture", 0);
        // Exactly four vertices are drawn, so both buffers must hold four entries of their stated
        // sizes.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionAttribute.getValue());
        GLES20.glDisableVertexAttribArray(texCoordAttribute.getValue());
        GLES20.glBindTexture(this.textureTarget, 0);
        this.program.unuse();
    }
}
