package gltransition

import android.opengl.GLES20
import app.util2.AppHelper
import effect.filter.ShaderFilter

/**
 * Transition that reveals the next image (sTexture1) through growing dots over the current one
 * (sTexture); iTime is the transition progress.
 */
class TransitionDotsFilter(
    filterType: String = "TransitionDotsFilter",
) : ShaderFilter() {

    override fun onPreDraw(textUnit: Int) {
        super.onPreDraw(textUnit)
        // The sampler sTexture1 reads unit 1, which must match the GL_TEXTURE1 unit bound just
        // below.
        GLES20.glUniform1i(uniformLocation("sTexture1"), 1)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        val t = GLES20.glGetUniformLocation(program, "iTime")
        GLES20.glUniform1f(t, this.time)
    }

    override fun onInit(frameTime: Int) {
        this.fragmentShader = AppHelper.application.assets.open("animation/shader/transition_dots.frag")
            .bufferedReader().use {
                it.readText()
            }
        // The shader source is assigned before super.onInit runs, so that call sees it.
        super.onInit(frameTime)
    }
}
