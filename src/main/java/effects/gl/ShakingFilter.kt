/*
 * Shakes the texture by moving each sample point along sine and cosine curves of iTime. The result
 * is a small circular jitter of at most 0.0005 in texture coordinates. updateUniforms looks up the
 * uniform locations on every call, updates elapsedTime from the timestamp and feeds progress into
 * iTime.
 */
package effects.gl

import android.content.Context
import android.opengl.GLES20

/**
 * In the shader, FactorA sets the shake speed, FactorB a phase offset and FactorScale the
 * amplitude of the offset.
 */
class ShakingFilter(context: Context? = null,  filterType: String = "ShakingFilter") :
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
              #define FactorA vec2(25.0,25.0)
#define FactorB vec2(1.0,1.0)
#define FactorScale vec2(0.0005,0.0005)

      uniform sampler2D sTexture;
      varying highp vec2 vTextureCoord;
      uniform float iTime;

float random (in vec2 st)
{
    return fract(sin(dot(st.xy, vec2(12.9898,78.233)))* 43758.5453123);
}

float noise(in vec2 st)
{
    vec2 i = floor(st);
    vec2 f = fract(st);
    float a = random(i);
    float b = random(i + vec2(1.0, 0.0));
    float c = random(i + vec2(0.0, 1.0));
    float d = random(i + vec2(1.0, 1.0));
    vec2 u = f * f * (3.0 - 2.0 * f);
    return mix(a, b, u.x) + (c - a)* u.y * (1.0 - u.x) + (d - b) * u.x * u.y;
}

void main()
{

    vec2 uv = vTextureCoord;
	vec2 uniA = FactorA;
    vec2 uniB = FactorB;
    vec2 uniScale = FactorScale;
    
    vec2 dt = vec2(0.0, 0.0);
    dt.x = sin(iTime * uniA.x + uniB.x) * uniScale.x;
    dt.y = cos(iTime * uniA.y + uniB.y) * uniScale.y;
        gl_FragColor = texture2D(sTexture,uv+dt);

}
                """) {

    private var timeLocation = 0
    private var widthLocation = 0
    private var heightLocation = 0


    override fun updateUniforms( frameTime: Int) {
        super.updateUniforms(frameTime)
        // Locations are queried from program on every call rather than stored once in
        // initLocations.
        timeLocation = GLES20.glGetUniformLocation(program, "iTime")
        widthLocation = GLES20.glGetUniformLocation(program, "width")
        heightLocation = GLES20.glGetUniformLocation(program, "height")
        // elapsedTime is measured from startTime, in the same units as timestamp.
        val currentTime = timestamp.toFloat() - startTime
        elapsedTime = currentTime
        GLES20.glUniform1f(widthLocation, width.toFloat())
        GLES20.glUniform1f(heightLocation, height.toFloat())
        GLES20.glUniform1f(0, 0.0f)
        // Example: with progress 0.2, iTime is 0.2, so dt.x = sin(25 × 0.2 + 1) × 0.0005 = sin(6)
        // × 0.0005 ≈ −0.00014, and dt.y = cos(6) × 0.0005 ≈ 0.00048.
        GLES20.glUniform1f(timeLocation, progress.toFloat())
    }
}
