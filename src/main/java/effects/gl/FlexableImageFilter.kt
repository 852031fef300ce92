package effects.gl

import android.opengl.GLES20

/**
 * Makes the image flex: it is scaled about its centre by 1 + 0.05 * sin(2 pi t), t the seconds
 * elapsed (iTime), so it swells and shrinks once a second. Outside 0..1 nothing is drawn.
 */
class FlexableImageFilter(filterType: String = "FlexableImageFilter") : Filter2(
    fragmentShaderCode = """
                precision mediump float;
                varying vec2 vTextureCoord;
                uniform sampler2D sTexture;
                uniform float iTime;
                void main() {
                    float scale = 1.0 + 0.05 * sin(iTime * 6.2831853);
                    vec2 uv = (vTextureCoord - 0.5) / scale + 0.5;
                    if (uv.x >= 0.0 && uv.x <= 1.0 && uv.y >= 0.0 && uv.y <= 1.0) {
                        gl_FragColor = texture2D(sTexture, uv);
                    }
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
