/*
 * Builds, caches and frees the GL shader programs the toolbox draws with, one per ProgramType.
 * getProgram looks the type up in the programs map and, on a miss, buildProgram compiles that
 * type's GLSL pair through GlProgram.initProgram. The external-texture variants first pass their
 * fragment source through GLShaders.toExternalOesSource. Only programs whose initProgram call
 * returns true reach registerProgram, which fixes aPosition and aTextureCoordinate to attribute
 * slots 0 and 1 and stores the program under its type. release frees every cached program and
 * empties the map, so calls need the GL context current on the calling thread.
 */
package com.zalsaza.toolbox.gles.shaders;

import com.zalsaza.toolbox.gles.utils.GlProgram;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GLProgramManager {
    /**
     * Cache keyed by program type; put replaces, so each type maps to at most one program. It is a
     * plain HashMap, so access from more than one thread needs outside locking.
     */
    public HashMap<ProgramType, GlProgram> programs = new HashMap<>();

    /**
     * Each constant needs its own case in buildProgram. A constant without one makes buildProgram
     * return an uninitialised GlProgram whose programId is 0, and that program is never cached.
     * The EXT variants sample an external OES texture instead of a 2D texture.
     */
    public enum ProgramType {
        ORIGIN_TEXTURE_PROGRAM,
        ORIGIN_TEXTURE_EXT_PROGRAM,
        YUV_PROGRAM,
        NV12_PROGRAM,
        MVP_TEXTURE_PROGRAM,
        MVP_TEXTURE_EXT_PROGRAM,
        FADE_BLEND_PROGRAM,
        CLIP_TEXTURE_FRAGMENT_PROGRAM,
        CLIP_TEXTURE_FRAGMENT_EXT_PROGRAM,
        // 按照不同需求，可以进行扩充
    }

    //TODO 以后在这里添加shader(见上面ProgramType的注释)
    public final GlProgram buildProgram(ProgramType type) {
        // A fresh GlProgram is made on every call and returned even when compilation fails. In
        // that case initProgram has already released it, so programId is 0, and it is not cached.
        GlProgram pgr = new GlProgram();
        switch (type) {
            case ORIGIN_TEXTURE_PROGRAM:
                // The vertex stage transforms the position by the model-view-projection matrix and
                // passes the texture coordinate through uTextureMatrix, keeping only xy. The
                // fragment stage copies the sampled colour unchanged.
                String vertexShader = "precision mediump float;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoordinate;\n" +
                        "varying vec2 vTextureCoordinate;\n" +
                        "uniform mat4 uModelViewProjMatrix;\n" +
                        "uniform mat4 uTextureMatrix;\n" +
                        "void main() {\n" +
                        "   gl_Position = uModelViewProjMatrix * aPosition;\n" +
                        "   vTextureCoordinate = (uTextureMatrix * aTextureCoordinate).xy;\n" +
                        "}\n";
                String ftShader = "precision mediump float;\n" +
                        "varying mediump vec2 vTextureCoordinate;\n" +
                        "uniform sampler2D uInputImageTexture;\n" +
                        "void main() {\n" +
                        "   vec4 textureColor = texture2D(uInputImageTexture, vTextureCoordinate);\n" +
                        "   gl_FragColor = textureColor;\n" +
                        "}\n";

                // Registration happens only when initProgram reports success, so a failed build
                // leaves the map untouched and the next getProgram for this type tries again.
                if (pgr.initProgram(vertexShader, ftShader)) {
                    registerProgram(pgr, type);
                }
                break;
            case ORIGIN_TEXTURE_EXT_PROGRAM:
                // Same vertex and fragment text as ORIGIN_TEXTURE_PROGRAM; the only difference is
                // the rewrite applied to the fragment source below.
                String originVertexShader = "precision mediump float;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoordinate;\n" +
                        "varying vec2 vTextureCoordinate;\n" +
                        "uniform mat4 uModelViewProjMatrix;\n" +
                        "uniform mat4 uTextureMatrix;\n" +
                        "void main() {\n" +
                        "   gl_Position = uModelViewProjMatrix * aPosition;\n" +
                        "   vTextureCoordinate = (uTextureMatrix * aTextureCoordinate).xy;\n" +
                        "}\n";
                String originFtShader = "precision mediump float;\n" +
                        "varying mediump vec2 vTextureCoordinate;\n" +
                        "uniform sampler2D uInputImageTexture;\n" +
                        "void main() {\n" +
                        "   vec4 textureColor = texture2D(uInputImageTexture, vTextureCoordinate);\n" +
                        "   gl_FragColor = textureColor;\n" +
                        "}\n";

                // toExternalOesSource adds the OES external-image extension line and swaps the
                // uInputImageTexture sampler to samplerExternalOES. This program therefore samples
                // a texture bound to GL_TEXTURE_EXTERNAL_OES rather than GL_TEXTURE_2D.
                if (pgr.initProgram(originVertexShader, GLShaders.toExternalOesSource(originFtShader))) {
                    registerProgram(pgr, type);
                }
                break;
            case YUV_PROGRAM:
                // This vertex stage takes a vec2 coordinate and applies no texture matrix, so
                // coordinates reach the fragment stage exactly as supplied.
                String yuvVertexShader = "precision mediump float;\n" +
                        "precision mediump int;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec2 aTextureCoordinate;\n" +
                        "varying vec2 vTextureCoordinate;\n" +
                        "uniform mat4 uModelViewProjMatrix;\n" +
                        "void main() {\n" +
                        "   gl_Position = uModelViewProjMatrix * aPosition;\n" +
                        "   vTextureCoordinate = aTextureCoordinate;\n" +
                        "}\n";
                // Y, U and V come from three separate textures, each read from its red channel.
                // When uIsFullRange is not 1, 0.0625 is taken off Y, and chroma is always centred
                // by subtracting 0.5. Example: a limited-range sample with Y 0.5, U 0.5 and V 0.5
                // gives yuv (0.4375, 0, 0). uColorConversionMatrix then turns that into rgb, with
                // alpha fixed at 1.
                String yuvFtshader =  "precision mediump float;\n" +
                        "precision mediump int;\n" +
                        "varying vec2 vTextureCoordinate;\n" +
                        "uniform sampler2D uInputTextureY;\n" +
                        "uniform sampler2D uInputTextureU;\n" +
                        "uniform sampler2D uInputTextureV;\n" +
                        "uniform int uIsFullRange;\n" +
                        "uniform mat3 uColorConversionMatrix; \n" +
                        "void main(void) {\n" +
                        "   vec3 rgb, yuv;\n" +
                        "   if (uIsFullRange == 1) {\n" +
                        "       yuv.x = texture2D(uInputTextureY, vTextureCoordinate).r;\n" +
                        "   } else {\n" +
                        "       yuv.x = texture2D(uInputTextureY, vTextureCoordinate).r - 0.0625;\n" +
                        "   }\n" +
                        "   yuv.y = texture2D(uInputTextureU, vTextureCoordinate).r - 0.5;\n" +
                        "   yuv.z = texture2D(uInputTextureV, vTextureCoordinate).r - 0.5;\n" +
                        "   rgb = uColorConversionMatrix * yuv;\n" +
                        "   gl_FragColor = vec4(rgb, 1.0);\n" +
                        "}\n";

                if (pgr.initProgram(yuvVertexShader, yuvFtshader)) {
                    registerProgram(pgr, type);
                }
                break;
            case NV12_PROGRAM:
                // Same pass-through vertex stage as YUV_PROGRAM.
                String nv12VertexShader = "precision mediump float;\n" +
                        "precision mediump int;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec2 aTextureCoordinate;\n" +
                        "varying vec2 vTextureCoordinate;\n" +
                        "uniform mat4 uModelViewProjMatrix;\n" +
                        "void main() {\n" +
                        "   gl_Position = uModelViewProjMatrix * aPosition;\n" +
                        "   vTextureCoordinate = aTextureCoordinate;\n" +
                        "}\n";

                // Y comes from its own texture as in YUV_PROGRAM, but U and V share one texture. U
                // is read from the red channel and V from the alpha channel, and both are centred
                // by 0.5. After the matrix product, the components are written to the output in
                // reversed order, rgb.z first.
                String nv12FragmentShader = "precision mediump float;   \n" +
                        "precision mediump int;     \n" +
                        "varying vec2 vTextureCoordinate;   \n" +
                        "uniform sampler2D uInputTextureY;  \n" +
                        "uniform sampler2D uInputTextureUV; \n" +
                        "uniform int uIsFullRange;\n" +
                        "uniform mat3 uColorConversionMatrix; \n" +
                        "void main(void) {\n" +
                        "   vec3 rgb, yuv; \n" +
                        "   if (uIsFullRange == 1) {\n" +
                        "       yuv.x = texture2D(uInputTextureY, vTextureCoordinate).r;\n" +
                        "   } else {\n" +
                        "       yuv.x = texture2D(uInputTextureY, vTextureCoordinate).r - 0.0625;\n" +
                        "   }\n" +
                        "   yuv.yz = texture2D(uInputTextureUV, vTextureCoordinate).ra - vec2(0.5, 0.5); \n" +
                        "   rgb = uColorConversionMatrix * yuv;\n" +
                        "   gl_FragColor = vec4(rgb.z, rgb.y, rgb.x, 1.0);  \n" +
                        "}\n";

                if (pgr.initProgram(nv12VertexShader, nv12FragmentShader)) {
                    registerProgram(pgr, type);
                }
                break;
            case MVP_TEXTURE_PROGRAM:
                // Same shader text as ORIGIN_TEXTURE_PROGRAM, cached under its own key, so each
                // type owns a separate GL program object.
                String vertexShader2d = "" +
                        "precision mediump float;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoordinate;\n" +
                        "varying vec2 vTextureCoordinate;\n" +
                        "uniform mat4 uModelViewProjMatrix;\n" +
                        "uniform mat4 uTextureMatrix;\n" +
                        "void main() {\n" +
                        "    gl_Position = uModelViewProjMatrix * aPosition;\n" +
                        "    vTextureCoordinate = (uTextureMatrix * aTextureCoordinate).xy;\n" +
                        "}";
                String ftShader2d = "" +
                        "precision mediump float;\n" +
                        "varying mediump vec2 vTextureCoordinate;\n" +
                        "uniform sampler2D uInputImageTexture;\n" +
                        "void main() {\n" +
                        "   vec4 textureColor = texture2D(uInputImageTexture, vTextureCoordinate);\n" +
                        "   gl_FragColor = textureColor;\n" +
                        "}\n";

                if (pgr.initProgram(vertexShader2d, ftShader2d)) {
                    registerProgram(pgr, type);
                }
                break;
            case MVP_TEXTURE_EXT_PROGRAM:
                // External-texture counterpart of MVP_TEXTURE_PROGRAM, built through the same OES
                // rewrite as ORIGIN_TEXTURE_EXT_PROGRAM.
                String vertexExtShader = "" +
                        "precision mediump float;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoordinate;\n" +
                        "varying vec2 vTextureCoordinate;\n" +
                        "uniform mat4 uModelViewProjMatrix;\n" +
                        "uniform mat4 uTextureMatrix;\n" +
                        "void main() {\n" +
                        "    gl_Position = uModelViewProjMatrix * aPosition;\n" +
                        "    vTextureCoordinate = (uTextureMatrix * aTextureCoordinate).xy;\n" +
                        "}";
                String ftExtShader = "" +
                        "precision mediump float;\n" +
                        "varying mediump vec2 vTextureCoordinate;\n" +
                        "uniform sampler2D uInputImageTexture;\n" +
                        "void main() {\n" +
                        "   vec4 textureColor = texture2D(uInputImageTexture, vTextureCoordinate);\n" +
                        "   gl_FragColor = textureColor;\n" +
                        "}\n";

                if (pgr.initProgram(vertexExtShader, GLShaders.toExternalOesSource(ftExtShader))) {
                    registerProgram(pgr, type);
                }
                break;
            case FADE_BLEND_PROGRAM:
                // There is no model-view-projection matrix here: aPosition goes straight to
                // gl_Position. Vertex positions must therefore already be in clip space, where -1
                // to 1 spans the viewport.
                String blendVextexShader = "" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoordinate;\n" +
                        "varying vec2 vTextureCoordinate;\n" +
                        "uniform mat4 uTextureMatrix;\n" +
                        "void main() {\n" +
                        "   gl_Position = aPosition;\n" +
                        "   vTextureCoordinate = (uTextureMatrix * aTextureCoordinate).xy;\n" +
                        "}\n";

                // mix blends the two samples linearly by uTweenFactor, and both textures are read
                // at the same coordinate. A factor of 0 yields uInputImageTexture only and 1
                // yields uInputImageTexture2 only. A factor of 0.25 gives 75 percent of the first
                // plus 25 percent of the second.
                String ftBlendShader = "" +
                        "precision mediump float; \n" +
                        "varying mediump vec2 vTextureCoordinate; \n" +
                        "uniform float uTweenFactor; \n" +
                        "uniform sampler2D uInputImageTexture; \n" +
                        "uniform sampler2D uInputImageTexture2; \n" +
                        "void main() {\n" +
                        "   gl_FragColor = mix(texture2D(uInputImageTexture, vTextureCoordinate), texture2D(uInputImageTexture2, vTextureCoordinate), uTweenFactor);\n" +
                        "}\n";

                // No OES rewrite is applied, so both samplers stay sampler2D and expect
                // GL_TEXTURE_2D textures.
                if (pgr.initProgram(blendVextexShader, ftBlendShader)) {
                    registerProgram(pgr, type);
                }
                break;
            case CLIP_TEXTURE_FRAGMENT_PROGRAM:
                String cropVertexShader = "" +
                        "precision mediump float;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoordinate;\n" +
                        "varying vec2 vTextureCoordinate;\n" +
                        "uniform mat4 uModelViewProjMatrix;\n" +
                        "uniform mat4 uTextureMatrix;\n" +
                        "void main() {\n" +
                        "    gl_Position = uModelViewProjMatrix * aPosition;\n" +
                        "    vTextureCoordinate = (uTextureMatrix * aTextureCoordinate).xy;\n" +
                        "}";

                // Maps the incoming coordinate into the window bounded by the four clip uniforms,
                // given in texture coordinates. Example: with uClipLeft 0.25 and uClipRight 0.75,
                // x 0 samples at 0.25, x 0.5 at 0.5 and x 1 at 0.75. y maps the same way from
                // uClipBottom to uClipTop. This stage uses highp float, unlike the mediump of the
                // other fragment shaders.
                String ftCropShader = "" +
                        "precision highp float;\n" +
                        "\n" +
                        "varying vec2 vTextureCoordinate;\n" +
                        "\n" +
                        "uniform sampler2D uInputImageTexture;\n" +
                        "\n" +
                        "uniform float uClipBottom;\n" +
                        "uniform float uClipTop;\n" +
                        "uniform float uClipLeft;\n" +
                        "uniform float uClipRight;\n" +
                        "\n" +
                        "\n" +
                        "void main(void)\n" +
                        "{\n" +
                        "    vec2 pos = vec2(uClipLeft + vTextureCoordinate.x * (uClipRight - uClipLeft), uClipBottom + vTextureCoordinate.y * (uClipTop - uClipBottom));\n" +
                        "    gl_FragColor = vec4(texture2D(uInputImageTexture, pos));\n" +
                        "}\n";

                if (pgr.initProgram(cropVertexShader, ftCropShader)) {
                    registerProgram(pgr, type);
                }
                break;
            case CLIP_TEXTURE_FRAGMENT_EXT_PROGRAM:
                // Same vertex stage as CLIP_TEXTURE_FRAGMENT_PROGRAM.
                String ftExtCropVertexShader = "" +
                        "precision mediump float;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoordinate;\n" +
                        "varying vec2 vTextureCoordinate;\n" +
                        "uniform mat4 uModelViewProjMatrix;\n" +
                        "uniform mat4 uTextureMatrix;\n" +
                        "void main() {\n" +
                        "    gl_Position = uModelViewProjMatrix * aPosition;\n" +
                        "    vTextureCoordinate = (uTextureMatrix * aTextureCoordinate).xy;\n" +
                        "}";

                String ftExtCropShader = "precision highp float;\n" +
                        "\n" +
                        "varying vec2 vTextureCoordinate;\n" +
                        "\n" +
                        "uniform sampler2D uInputImageTexture;\n" +
                        "\n" +
                        "uniform float uClipBottom;\n" +
                        "uniform float uClipTop;\n" +
                        "uniform float uClipLeft;\n" +
                        "uniform float uClipRight;\n" +
                        "\n" +
                        "\n" +
                        "void main(void)\n" +
                        "{\n" +
                        "    vec2 pos = vec2(uClipLeft + vTextureCoordinate.x * (uClipRight - uClipLeft), uClipBottom + vTextureCoordinate.y * (uClipTop - uClipBottom));\n" +
                        "    gl_FragColor = vec4(texture2D(uInputImageTexture, pos));\n" +
                        "}\n";

                // The crop fragment source declares its sampler with exactly the text
                // toExternalOesSource searches for, so the swap to samplerExternalOES applies here
                // too.
                if (pgr.initProgram(ftExtCropVertexShader, GLShaders.toExternalOesSource(ftExtCropShader))) {
                    registerProgram(pgr, type);
                }
                break;
        }
        return pgr;
    }

    public GlProgram getProgram(ProgramType type) {
        // Returns the cached program if one exists; otherwise it builds one, and buildProgram
        // caches it on success.
        GlProgram pro = programs.get(type);
        if (pro == null) {
            pro = buildProgram(type);
        }
        return pro;
    }

    public final void registerProgram(GlProgram glprogram, ProgramType type) {
        // Slots 0 and 1 match the values of GLShaders.AttributeType's ATTRIBUTE_POSITION and
        // ATTRIBUTE_TEXTURECOORDINATE, so callers can feed vertex data at those fixed indices.
        glprogram.bindAttribLocation("aPosition", 0);
        glprogram.bindAttribLocation("aTextureCoordinate", 1);
        programs.put(type, glprogram);
    }

    public void release() {
        // Each cached program deletes its GL objects, which needs the context that created them to
        // be current on this thread. Clearing afterwards means later getProgram calls rebuild from
        // scratch.
        Iterator iter = programs.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<ProgramType, GlProgram> entry = (Map.Entry) iter.next();
            GlProgram glprogram = entry.getValue();
            glprogram.release();
        }
        programs.clear();
    }
}
