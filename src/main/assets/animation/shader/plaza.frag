// Fragment shader of effects.gl.PlazaFilter: the plaza effect, a soft wash of colours that drift over the image as the seconds go by.
precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
// Seconds elapsed in the period.
uniform float iTime;

void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec2 uv = vTextureCoord;
    // Overlapping sine waves give a value in [-1, 1] that moves with time.
    float wave = (sin(uv.x * 10.0 + iTime)
        + sin(uv.y * 8.0 - iTime * 1.3)
        + sin((uv.x + uv.y) * 6.0 + iTime * 0.7)) / 3.0;
    vec3 wash = 0.5 + 0.5 * vec3(
        sin(3.14159265 * wave),
        sin(3.14159265 * wave + 2.094),
        sin(3.14159265 * wave + 4.189));
    // A screen blend at a quarter strength: lightens and tints, never darkens.
    vec3 screen = 1.0 - (1.0 - color.rgb) * (1.0 - wash);
    gl_FragColor = vec4(mix(color.rgb, screen, 0.25), color.a);
}
