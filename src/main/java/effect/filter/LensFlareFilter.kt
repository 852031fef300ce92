package effect.filter

import android.opengl.GLES20
import app.util2.AppHelper
import effects.gl.Filter2

/**
 * A lens flare over the image. Its fragment shader is the asset animation/shader/lens_flare.frag,
 * read on init like the transition filters' shaders; iTime is the seconds elapsed.
 */
class LensFlareFilter(filterType: String = "LensFlare1Filter") : Filter2() {

    override fun onInit(textureIndex: Int) {
        fragmentShader = AppHelper.application.assets.open("animation/shader/lens_flare.frag")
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
