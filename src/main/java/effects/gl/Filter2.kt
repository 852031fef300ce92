package effects.gl

import android.content.Context
import android.opengl.GLES20
import android.opengl.Matrix
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * One GL pass of the slideshow: a program built from vertexShader and fragmentShader that draws a
 * full-screen quad, sampling the input texture as sTexture. A FilterPeriod sets progress and
 * startTime and calls draw; the program is built on the first draw (onInit) and deleted by
 * release.
 *
 * Per draw: onPreDraw, then updateUniforms, then the quad is drawn. An input texture of 0 binds
 * nothing, so whatever texture is bound already (the filter's own image) is sampled.
 */
open class Filter2(
    val context: Context? = null,
    vertexShaderCode: String = DEFAULT_VERTEX_SHADER,
    fragmentShaderCode: String = DEFAULT_FRAGMENT_SHADER,
) {
    /** The sources the program is built from; a subclass may replace them before onInit. */
    var vertexShader: String = vertexShaderCode
    var fragmentShader: String = fragmentShaderCode

    var program = 0
    var width = 0
    var height = 0

    /** True between onInit and release. */
    var initialized = false

    /** Set by prepare, so a layer prepares each filter once. */
    var prepared = false

    /** What prepare loads for this filter; null when it needs nothing. */
    var resource: String? = null

    /** A video filter reads the previous pass's output texture; others get texture 0. */
    open val isVideoFilter: Boolean = false

    /** Position in the period, 0 at its start and 1 at its end (not clamped). */
    var progress = 0f

    /** Start of the period, in ms of the timeline. */
    var startTime = 0L

    /** Timeline time of the current draw, in ms. */
    var timestamp = 0L

    /** Seconds since startTime at the current draw. */
    var elapsedTime = 0f

    /** The filter's own time value for its shader; draw sets it to progress. */
    var time = 0f

    private var positionLocation = -1
    private var textureCoordLocation = -1
    private var mvpMatrixLocation = -1
    private var textureLocation = -1

    open fun prepare(resource: String?) {
        prepared = true
    }

    fun onFilterSizeChanged(width: Int, height: Int) {
        onSizeChanged(width, height)
    }

    open fun onSizeChanged(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    /**
     * Draws at timeline time [time] from the texture [textureIndex] (0: none bound here).
     */
    open fun draw(time: Long, textureIndex: Int) {
        timestamp = time
        elapsedTime = (time - startTime) / 1000f
        this.time = progress
        if (!initialized) {
            onInit(textureIndex)
        }
        onDraw(time, textureIndex)
    }

    /** Builds the program and looks up its locations. */
    open fun onInit(textureIndex: Int) {
        program = buildProgram(vertexShader, fragmentShader)
        initLocations(textureIndex)
        initialized = true
    }

    open fun initLocations(frameTime: Int) {
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition")
        textureCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord")
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix")
        textureLocation = GLES20.glGetUniformLocation(program, "sTexture")
    }

    fun uniformLocation(name: String): Int = GLES20.glGetUniformLocation(program, name)

    open fun onPreDraw(textureIndex: Int) {
    }

    /** Sets the subclass's own uniforms; the base program has none beyond those onDraw sets. */
    open fun updateUniforms(frameTime: Int) {
    }

    open fun onDraw(time: Long, textureIndex: Int) {
        GLES20.glUseProgram(program)
        onPreDraw(textureIndex)
        updateUniforms(textureIndex)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        if (textureIndex != 0) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIndex)
        }
        GLES20.glUniform1i(textureLocation, 0)
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, IDENTITY, 0)

        GLES20.glEnableVertexAttribArray(positionLocation)
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, QUAD_POSITIONS)
        GLES20.glEnableVertexAttribArray(textureCoordLocation)
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, QUAD_TEXTURE_COORDS)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(textureCoordLocation)
    }

    open fun release() {
        onRelease()
    }

    /** Deletes the program; the next draw builds it again. */
    open fun onRelease() {
        if (program != 0) {
            GLES20.glDeleteProgram(program)
            program = 0
        }
        initialized = false
    }

    open fun onReset() {
        onRelease()
    }

    companion object {
        const val DEFAULT_VERTEX_SHADER = """
                uniform mat4 uMVPMatrix;
                attribute vec4 aPosition;
                attribute vec2 aTextureCoord;
                varying vec2 vTextureCoord;
                void main() {
                    vTextureCoord = aTextureCoord;
                    gl_Position = uMVPMatrix * aPosition;
                }
                """

        const val DEFAULT_FRAGMENT_SHADER = """
                precision mediump float;
                varying vec2 vTextureCoord;
                uniform sampler2D sTexture;
                void main() {
                    gl_FragColor = texture2D(sTexture, vTextureCoord);
                }
                """

        private val IDENTITY = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

        /** The full viewport as a triangle strip, with texture coordinates matching corner by corner. */
        private val QUAD_POSITIONS = floatBuffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
        private val QUAD_TEXTURE_COORDS = floatBuffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)

        private fun floatBuffer(vararg values: Float): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
                put(values)
                position(0)
            }

        private fun loadShader(type: Int, source: String): Int {
            val shader = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            return shader
        }

        /** Compiles and links both sources; the shader objects are freed once linked. */
        private fun buildProgram(vertexSource: String, fragmentSource: String): Int {
            val vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource)
            val fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
            val program = GLES20.glCreateProgram()
            GLES20.glAttachShader(program, vertex)
            GLES20.glAttachShader(program, fragment)
            GLES20.glLinkProgram(program)
            GLES20.glDeleteShader(vertex)
            GLES20.glDeleteShader(fragment)
            return program
        }
    }
}
