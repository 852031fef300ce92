package effects.gl

/**
 * Clones the whole image: it is drawn four times, in a 2 x 2 grid.
 */
class CloneFullFilter(filterType: String = "CloneFullFilter") : Filter2(
    fragmentShaderCode = """
                precision mediump float;
                varying vec2 vTextureCoord;
                uniform sampler2D sTexture;
                void main() {
                    gl_FragColor = texture2D(sTexture, fract(vTextureCoord * 2.0));
                }
                """
)
