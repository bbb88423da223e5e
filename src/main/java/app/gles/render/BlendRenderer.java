/*
 * Draws a cross-fade of two textures into the current framebuffer. ensureProgram creates a program
 * manager on first use and marks it as owned, so the inherited release frees it; it then fetches
 * the fade-blend program once. blend clears with the inherited clear color and binds the two
 * textures to units 0 and 1. It passes ratio as the tween factor and draws one four-vertex
 * triangle strip, then disables both attributes and unbinds the texture on the active unit.
 */
package app.gles.render;

import android.opengl.GLES20;

import com.zalsaza.toolbox.gles.shaders.GLProgramManager;
import com.zalsaza.toolbox.gles.shaders.GLShaders;
import com.zalsaza.toolbox.gles.utils.GLConstants;

import java.nio.FloatBuffer;

public class BlendRenderer extends GlRenderer {
    public static final String TAG = TextureRenderer.class.getSimpleName();

    /**
     * The program is fetched only while it is null. Once a fetch succeeds, later calls change
     * nothing.
     */
    public final void ensureProgram() {
        if (this.programManager == null) {
            this.programManager = new GLProgramManager();
            this.programOwned = true;
        }
        if (this.program == null) {
            this.program = this.programManager.getProgram(GLProgramManager.ProgramType.FADE_BLEND_PROGRAM);
            this.targetDirty = false;
        }
    }

    @Override
    public void release() {
        super.release();
    }

    public void blend(int fromTextureId, int toTextureId, float ratio, FloatBuffer vertexBuffer, int coordsPerVertex, FloatBuffer texCoordBuffer, int texCoordsPerVertex) {
        ensureProgram();
        // If the manager returned no program, nothing is cleared or drawn.
        if (this.program == null) {
            return;
        }
        // Color and depth are cleared before drawing, so the framebuffer's old content is replaced
        // rather than blended over.
        GLES20.glClearColor(this.clearRed, this.clearGreen, this.clearBlue, this.clearAlpha);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        this.program.use();
        GLShaders.AttributeType positionAttribute = GLShaders.AttributeType.ATTRIBUTE_POSITION;
        GLES20.glVertexAttribPointer(positionAttribute.getValue(), coordsPerVertex, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttribute.getValue());
        GLShaders.AttributeType texCoordAttribute = GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE;
        GLES20.glVertexAttribPointer(texCoordAttribute.getValue(), texCoordsPerVertex, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordAttribute.getValue());
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Both textures are bound with the inherited textureTarget, so the from and to textures
        // must be of the same kind.
        GLES20.glBindTexture(this.textureTarget, fromTextureId);
        this.program.setUniform1i("uInputImageTexture", 0);
        // 33985 is GL_TEXTURE1. The second sampler uniform is set to 1 so that it reads from this
        // unit.
        GLES20.glActiveTexture(33985);
        GLES20.glBindTexture(this.textureTarget, toTextureId);
        this.program.setUniform1i("uInputImageTexture2", 1);
        this.program.setUniformMatrix4("uTextureMatrix", 1, false, GLConstants.IDENTITY_MATRIX);
        // ratio is passed through as given, with no clamping.
        this.program.setUniform1f("uTweenFactor", ratio);
        // Four vertices form one quad as a triangle strip, so each buffer must hold at least four
        // entries of its stated component count.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionAttribute.getValue());
        GLES20.glDisableVertexAttribArray(texCoordAttribute.getValue());
        // This unbinds only on the last active unit, unit 1; unit 0 keeps the from texture bound.
        GLES20.glBindTexture(this.textureTarget, 0);
        this.program.unuse();
    }
}
