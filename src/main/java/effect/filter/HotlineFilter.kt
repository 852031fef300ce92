/*
 * Applies a time-animated wave distortion and colour tint to the input texture. Each frame it
 * feeds the shader the elapsed time, the surface size and a fixed touch point.
 */
package effect.filter

import android.opengl.GLES20
import effects.gl.Filter2

class HotlineFilter(
    filterType: String = "HotlineFilter"
) : Filter2(
    fragmentShaderCode = """precision mediump float;
uniform sampler2D sTexture;
varying highp vec2 vTextureCoord;
uniform float iTime;
uniform float touchX;
uniform float touchY;uniform float width;
uniform float height;void main(){vec2 iMouse = vec2(touchX,touchY);vec2 iResolution = vec2(width,height);    vec2 mouse = iMouse.x==0.?iResolution.xy:iMouse.xy;    float amountx = 0.0+mouse.x/iResolution.x*1.0;    float amounty = 0.0+mouse.y/iResolution.y*1.0;    vec2 size = vec2(50.0, 50.0);    float speed = .75;    vec2 coord = vTextureCoord.xy * iResolution.xy;    vec2 transformed = vec2(    coord.x + sin(coord.y / size.x + iTime * speed),    coord.y + cos(coord.x / size.y + iTime * speed));    vec2 relCoord = vTextureCoord;    gl_FragColor = texture2D(sTexture, transformed / iResolution.xy)    + vec4((cos(relCoord.x + iTime * speed * 4.0) + 1.0) / 2.0,    (relCoord.x + relCoord.y) / 2.0,    (sin(relCoord.y + iTime * speed) + 1.0) / 2.0, 0 ) / (1. / amountx);}"""
) {


    /**
     * The tint strength scales with touchX divided by width: 300 on a 600-wide surface gives half
     * strength. A touchX of 0 makes the shader use the full width, which gives full strength.
     */
    val positionX = 300f  // 替換為你的 X 軸值
    val positionY = 500f  // 替換為你的 Y 軸值

    var widthLocation = 0
    var heightLocation = 0
    var touchXLocation = 0
    var touchYLocation = 0
    var timeLocation = 0

    /**
     * All five uniform locations are looked up and set on every frame, after super.onPreDraw, from
     * elapsedTime and the current width and height.
     */
    override fun onPreDraw(textureIndex: Int) {
        super.onPreDraw(textureIndex)
        time = elapsedTime
        timeLocation = GLES20.glGetUniformLocation(program, "iTime")
        widthLocation = GLES20.glGetUniformLocation(program, "width")
        heightLocation = GLES20.glGetUniformLocation(program, "height")
        touchXLocation = GLES20.glGetUniformLocation(program, "touchX")
        touchYLocation = GLES20.glGetUniformLocation(program, "touchY")
        GLES20.glUniform1f(timeLocation, time)
        GLES20.glUniform1f(widthLocation, width.toFloat())
        GLES20.glUniform1f(heightLocation, height.toFloat())
        GLES20.glUniform1f(
            touchXLocation,
            positionX
        )
        GLES20.glUniform1f(
            touchYLocation,
            positionY
        )

    }

}
