package effects.gl

import android.opengl.GLES20
import app.util2.AppHelper

/**
 * Clones part of the image. Its fragment shader is the asset animation/shader/clone_part.frag,
 * read on init like the transition filters' shaders; iTime is the seconds elapsed.
 */
class ClonePartFilter(filterType: String = "ClonePartFilter") : Filter2() {

    override fun onInit(textureIndex: Int) {
        fragmentShader = AppHelper.application.assets.open("animation/shader/clone_part.frag")
            .bufferedReader().use {
                it.readText()
            }
        // The shader source is assigned before super.onInit runs, so that call sees it.
        super.onInit(textureIndex)
    }

    override fun updateUniforms(frameTime: Int) {
        super.updateUniforms(frameTime)
        GLES20.glUniform1f(uniformLocation("iTime"), elapsedTime)
    }
}
