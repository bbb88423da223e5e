/*
 * Holds state shared by the renderers: the current shader program, whether this renderer owns the
 * program manager, the texture target with a dirty flag, and the clear color. Subclasses create
 * the manager lazily, and release frees it only when this renderer created it.
 */
package app.gles.render;

import android.opengl.GLES20;

import com.zalsaza.toolbox.gles.shaders.GLProgramManager;
import com.zalsaza.toolbox.gles.utils.GlProgram;

public abstract class GlRenderer {
    public GlProgram program = null;
    public boolean ready = false;
    public boolean programOwned = false;
    public GLProgramManager programManager = null;
    public int textureTarget = GLES20.GL_TEXTURE_2D;
    public boolean targetDirty = false;
    public float clearRed = 0.0f;
    public float clearGreen = 0.0f;
    public float clearBlue = 0.0f;
    public float clearAlpha = 0.0f;

    /**
     * The target is marked dirty only on a real change, so a subclass that reselects its program
     * on that flag skips the work when the same value is set again.
     */
    public void setTextureTarget(int target) {
        if (textureTarget == target) {
            return;
        }
        textureTarget = target;
        targetDirty = true;
    }

    public void setClearColor(float red, float green, float blue, float alpha) {
        clearRed = red;
        clearGreen = green;
        clearBlue = blue;
        clearAlpha = alpha;
    }

    /**
     * A manager supplied from outside (programOwned false) is left untouched, and program keeps
     * its value.
     */
    public void release() {
        if (programOwned && programManager != null) {
            programManager.release();
            programManager = null;
            program = null;
        }
    }

    public int getTextureTarget() {
        return textureTarget;
    }
}
