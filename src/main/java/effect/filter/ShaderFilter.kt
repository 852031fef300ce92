package effect.filter

import effects.gl.Filter2

/**
 * A filter whose fragment shader is set by the subclass before onInit, drawing a second texture,
 * textureId, beside the input texture.
 */
open class ShaderFilter : Filter2() {
    /** The second texture the shader samples; 0 until one is handed over. */
    var textureId = 0
}
