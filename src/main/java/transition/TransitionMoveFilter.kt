/*
 * Draws a move transition from a fragment shader in the app's assets. onInit reads the shader
 * source before the base init runs, so it is in place by then. Before each draw, textureId is
 * bound on texture unit 1 as sTexture1, iTime gets the filter's time, and direction is fixed at
 * (0, 1).
 */
package transition

import android.opengl.GLES20
import app.util2.AppHelper
import effect.filter.ShaderFilter

class TransitionMoveFilter(
    filterType: String = "TransitionMoveFilter",
) : ShaderFilter() {

    override fun onPreDraw(textUnit: Int) {
        super.onPreDraw(textUnit)
        GLES20.glUniform1i(uniformLocation("sTexture1"), 1)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        val t = GLES20.glGetUniformLocation(program, "iTime")
        GLES20.glUniform1f(t, this.time)

        val sz = GLES20.glGetUniformLocation(program, "direction")
        // The direction is constant, (0, 1), for every frame.
        GLES20.glUniform2f(sz, 0f, 1f)
    }

    override fun onInit(frameTime: Int) {
        fragmentShader = AppHelper.application.assets.open("animation/shader/transition_move.frag")
            .bufferedReader().use {
                it.readText()
            }
        super.onInit(frameTime)
    }
}
