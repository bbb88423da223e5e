/*
 * Shared shader helpers: attribute slots 0 and 1 matching GLProgramManager's bindings, and a
 * rewrite that turns a 2D-sampler fragment shader into one that samples an external OES texture.
 */
package com.zalsaza.toolbox.gles.shaders;

public class GLShaders {

    public enum AttributeType {
        ATTRIBUTE_POSITION(0),
        ATTRIBUTE_TEXTURECOORDINATE(1);

        private final int value;

        private AttributeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static String toExternalOesSource(String ftshader) {
        String opshader = "#extension GL_OES_EGL_image_external : require\n" + new String(ftshader);
        opshader = opshader.replace("uniform sampler2D uInputImageTexture;", "uniform samplerExternalOES uInputImageTexture;");
        return opshader;
    }
}
