package effect.filter

import android.opengl.GLES20
import app.util2.AppHelper

/**
 * Transition that burns through the current image (sTexture) like film into the next (sTexture1);
 * iTime is the transition progress. FilterFactory builds it for the key TransitionFilmBurnFilter.
 */
class FilmBurnFilter(
    filterType: String = "TransitionFilmBurnFilter",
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
        this.fragmentShader = AppHelper.application.assets.open("animation/shader/transition_film_burn.frag")
            .bufferedReader().use {
                it.readText()
            }
        // The shader source is assigned before super.onInit runs, so that call sees it.
        super.onInit(frameTime)
    }
}
