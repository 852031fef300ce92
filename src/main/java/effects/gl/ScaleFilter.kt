/*
 * Zooms the texture in around its centre as the filter progresses. updateUniforms sets intensity
 * to 1 + 0.3 × progress, and the fragment shader divides each coordinate's offset from 0.5 by it.
 */
package effects.gl

import android.content.Context
import android.opengl.GLES20

/**
 * With intensity of 1 or more, every scaled coordinate stays inside 0 to 1, so the shader's bounds
 * check writes every fragment.
 */
class ScaleFilter(context: Context? = null,  filterType: String = "ScaleFilter") :
    Filter2(context, vertexShaderCode = """
                uniform mat4 uMVPMatrix;
                attribute vec4 aPosition;
                attribute vec2 aTextureCoord;
                varying vec2 vTextureCoord;
                void main() {
                    vTextureCoord = aTextureCoord;
                    gl_Position = uMVPMatrix * aPosition;
                }
                """, fragmentShaderCode = """
                precision mediump float;
                varying vec2 vTextureCoord;
                uniform sampler2D sTexture;
                uniform float intensity;

                vec2 scale(vec2 srcCoord, float x, float y) {
                    return vec2((srcCoord.x - 0.5) / x + 0.5, (srcCoord.y - 0.5) / y + 0.5);
                }

                void main() {
                    vec2 offsetTexCoord = scale(vTextureCoord, intensity, intensity);
                    if (offsetTexCoord.x >= 0.0 && offsetTexCoord.x <= 1.0 &&
                        offsetTexCoord.y >= 0.0 && offsetTexCoord.y <= 1.0) {
                        gl_FragColor = texture2D(sTexture, offsetTexCoord);
                    }
                }
                """) {

    private var intensityLocation = 0

    override fun updateUniforms(frameTime: Int) {
        super.updateUniforms(frameTime)
        // Example: progress 0.5 gives 1.15, so coordinate 0 samples (0 − 0.5) / 1.15 + 0.5 ≈
        // 0.065, a 1.15× zoom. Progress 0 leaves the image unscaled.
        val intensityTmp = (1 + 0.3f * progress)
        GLES20.glUniform1f(intensityLocation, intensityTmp)
    }

    override fun initLocations(frameTime: Int) {
        super.initLocations(frameTime)
        // The location is looked up once, after the base class sets up the program. updateUniforms
        // relies on it.
        intensityLocation = uniformLocation("intensity")
    }

    override fun draw(time: Long, frameTime: Int) {
        super.draw(time, frameTime)
    }

}
