/*
 * Draws the base filter's image shifted by an offset uniform. The shader samples only where the
 * shifted coordinate stays within 0 to 1. onInit resolves the xV and yV uniforms, onSizeChanged
 * picks movingDirection, and onPreDraw turns progress through animationDurationMs into the offset.
 */
package effect.filter

import android.content.Context
import android.opengl.GLES20
import mobi.renvitec.community.slideshow.effects.filters.PercentageRect

class InFrameMovingFilter(
    context: Context? = null,
    startRect: PercentageRect = PercentageRect(),
    endRect: PercentageRect? = null,
    rectMovingDurationMs: Long = 0,
    animationDurationMs: Long = 0,
    extraDuration: Long? = null,
    frameInterval: Int = 66,
    windowVs: String? = null,
    filterType: String = "InFrameMovingFilter"
) : BaseMultiImageFilter(
    null,
    startRect = startRect,
    endRect = endRect,
    rectMovingDuration = rectMovingDurationMs,
    frameInterval = frameInterval,
    vertexShader = """
                uniform mat4 uMVPMatrix;
                attribute vec4 aPosition;
                attribute vec2 aTextureCoord;
                varying vec2 vTextureCoord;
                void main() {
                    vTextureCoord = aTextureCoord;
                    gl_Position = uMVPMatrix * aPosition;
                }
                """,
    fragmentShader = """
 precision mediump float;
                varying vec2 vTextureCoord;
                uniform sampler2D sTexture;
                uniform float xV;
                uniform float yV;

                vec2 translate(vec2 srcCoord, float x, float y) {
                    return vec2(srcCoord.x + x, srcCoord.y + y);
                }

                void main() {
                    vec2 offsetTexCoord = translate(vTextureCoord, xV, yV);
                    if (offsetTexCoord.x >= 0.0 && offsetTexCoord.x <= 1.0 &&
                        offsetTexCoord.y >= 0.0 && offsetTexCoord.y <= 1.0) {
                        gl_FragColor = texture2D(sTexture, offsetTexCoord);
                    }
                }
    """
) {
    // Resolved in onInit, after super.onInit has created the base texture.
    var xVLocation = 0
    var yVLocation = 0
    // Denominator for progress in onPreDraw; it is separate from the rectMovingDuration held by
    // the base class.
    var animationDurationMs: Long = animationDurationMs

    // Set in onSizeChanged and read in onPreDraw to decide which uniform receives the offset.
    var movingDirection: MovingDirection = MovingDirection.NONE

    override fun onInit(textureIndex: Int) {
        super.onInit(textureIndex)
        xVLocation = uniformLocation("xV")
        yVLocation = uniformLocation("yV")

    }

    override fun onPreDraw(currentTimeMs: Int) {
        super.onPreDraw(currentTimeMs)
        // This shadows the Int argument, so progress is measured from the timestamp and startTime
        // properties inherited from Filter2.
        val currentTimeMs = timestamp
        val animationDurationMs = this.animationDurationMs

        // Progress is the time elapsed since startTime divided by the duration, capped at 1.
        // There is no lower bound. For example, start 1000, render 1500 and duration 2000 give
        // 0.25. A duration of zero or less gives full progress.
        val progress = if (animationDurationMs <= 0) 1f
        else (currentTimeMs - startTime).toFloat() / animationDurationMs

        val clampedProgress = if (progress > 1f) 1f else progress

        // RIGHT_TO_LEFT writes the offset only to xV, TOP_TO_BOTTOM only to yV, and NONE sets both
        // to zero.
        if (movingDirection == MovingDirection.RIGHT_TO_LEFT) {
            GLES20.glUniform1f(xVLocation, (0f - 0f) * clampedProgress)
            GLES20.glUniform1f(yVLocation, 0f)
        } else if (movingDirection == MovingDirection.TOP_TO_BOTTOM) {
            GLES20.glUniform1f(xVLocation, 0f)
            GLES20.glUniform1f(yVLocation, (0f - 0f) * clampedProgress)
        } else {
            GLES20.glUniform1f(xVLocation, 0f)
            GLES20.glUniform1f(yVLocation, 0f)
        }
    }


    override fun onDraw(currentTimeMs: Long, textureIndex: Int) {
        // Binding the program here makes this filter's shader active for the base draw, even if
        // another program was bound after onPreDraw.
        GLES20.glUseProgram(program)
        super.onDraw(currentTimeMs, textureIndex)
    }

    override fun onSizeChanged(width: Int, height: Int) {
        // Returns early when the size is unchanged, so the base resize and the choice of direction
        // run only when the width or height differs.
        if (this.width == width && this.height == height) return
        super.onSizeChanged(width, height)
        // Boxed comparison: an Int is never equal to a Float here
        val startOffset: Any = 0
        movingDirection = if (startOffset != 0f) MovingDirection.RIGHT_TO_LEFT
        else if (startOffset != 1f) MovingDirection.TOP_TO_BOTTOM else MovingDirection.NONE

    }

    enum class MovingDirection {
        TOP_TO_BOTTOM, RIGHT_TO_LEFT, NONE
    }
}
