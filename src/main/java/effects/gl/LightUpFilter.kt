package effects.gl

import android.opengl.GLES20

/**
 * Brightens the texture as the period advances: colours are multiplied by 1 + 0.3 * progress
 * (clamped by GL), so the image is 30% brighter at the end.
 */
class LightUpFilter(filterType: String = "LightUpFilter") : Filter2(
    fragmentShaderCode = """
                precision mediump float;
                varying vec2 vTextureCoord;
                uniform sampler2D sTexture;
                uniform float intensity;
                void main() {
                    vec4 color = texture2D(sTexture, vTextureCoord);
                    gl_FragColor = vec4(color.rgb * intensity, color.a);
                }
                """
) {
    private var intensityLocation = 0

    override fun initLocations(frameTime: Int) {
        super.initLocations(frameTime)
        intensityLocation = uniformLocation("intensity")
    }

    override fun updateUniforms(frameTime: Int) {
        super.updateUniforms(frameTime)
        GLES20.glUniform1f(intensityLocation, (1 + 0.3f * progress))
    }
}
