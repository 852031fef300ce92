/*
 * Overlays a fixed translucent black layer.
 */
package effect.filter

import android.content.Context
import effects.gl.Filter2

/**
 * The fragment shader outputs black at alpha 0.15 for every pixel and samples no texture, so the
 * darkening it produces depends on the blend state active when it draws.
 */
class BlackBlendFilter(
    context: Context? = null,
    filterType: String = "BlackBlendFilter"
) : Filter2(
    null,
    vertexShaderCode = """
                uniform mat4 uMVPMatrix;
                attribute vec4 aPosition;
                attribute vec2 aTextureCoord;
                varying vec2 vTextureCoord;
                void main() {
                    vTextureCoord = aTextureCoord;
                    gl_Position = uMVPMatrix * aPosition;
                }
                """,

    fragmentShaderCode = """
            precision mediump float;
          
            void main() {
                gl_FragColor = vec4(0.0,0.0,0.0,0.15);
            }
        """

) {


}
