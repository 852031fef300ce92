package effects.gl

import android.opengl.GLES20

/**
 * Splits the colour channels: red is sampled to one side and blue to the other, by an offset of up
 * to 1% of the width that swings with the seconds elapsed (iTime).
 */
class RGBGlitchFilter(filterType: String = "RGBGlitchFilter") : Filter2(
    fragmentShaderCode = """
                precision mediump float;
                varying vec2 vTextureCoord;
                uniform sampler2D sTexture;
                uniform float iTime;
                void main() {
                    vec2 offset = vec2(0.01 * sin(iTime * 10.0), 0.0);
                    vec4 color = texture2D(sTexture, vTextureCoord);
                    float r = texture2D(sTexture, vTextureCoord + offset).r;
                    float b = texture2D(sTexture, vTextureCoord - offset).b;
                    gl_FragColor = vec4(r, color.g, b, color.a);
                }
                """
) {
    private var iTimeLocation = 0

    override fun initLocations(frameTime: Int) {
        super.initLocations(frameTime)
        iTimeLocation = uniformLocation("iTime")
    }

    override fun updateUniforms(frameTime: Int) {
        super.updateUniforms(frameTime)
        GLES20.glUniform1f(iTimeLocation, elapsedTime)
    }
}
