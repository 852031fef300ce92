package effects.gl

import android.opengl.GLES20

/**
 * Signal interference: horizontal bands, moving down with the seconds elapsed (iTime), shift the
 * image sideways by up to 1% of the width and darken every other scan line.
 */
class InterferenceFilter(filterType: String = "InterferenceFilter") : Filter2(
    fragmentShaderCode = """
                precision mediump float;
                varying vec2 vTextureCoord;
                uniform sampler2D sTexture;
                uniform float iTime;
                void main() {
                    float band = step(0.5, fract(vTextureCoord.y * 20.0 + iTime));
                    vec2 uv = vec2(vTextureCoord.x + (band - 0.5) * 0.02 * sin(iTime * 5.0), vTextureCoord.y);
                    vec4 color = texture2D(sTexture, clamp(uv, 0.0, 1.0));
                    float scanLine = 0.9 + 0.1 * step(0.5, fract(vTextureCoord.y * 200.0));
                    gl_FragColor = vec4(color.rgb * scanLine, color.a);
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
