package effects.gl

/**
 * Draws the texture in shades of grey: each pixel becomes its luminance (Rec. 601 weights), alpha
 * kept.
 */
class GrayFilter(filterType: String = "GrayFilter") : Filter2(
    fragmentShaderCode = """
                precision mediump float;
                varying vec2 vTextureCoord;
                uniform sampler2D sTexture;
                void main() {
                    vec4 color = texture2D(sTexture, vTextureCoord);
                    float gray = dot(color.rgb, vec3(0.299, 0.587, 0.114));
                    gl_FragColor = vec4(vec3(gray), color.a);
                }
                """
)
