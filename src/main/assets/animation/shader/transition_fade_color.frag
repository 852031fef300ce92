// Fragment shader of gltransition.TransitionFadeColorFilter: the current image fades to a colour in the first half, and the colour fades to the next image in the second half.
precision mediump float;
varying vec2 vTextureCoord;
// The current image (texture unit 0).
uniform sampler2D sTexture;
// The next image (texture unit 1).
uniform sampler2D sTexture1;
// Transition progress, 0 at the start and 1 at the end (the filter does not clamp it).
uniform float iTime;

// The colour faded through: black.
const vec4 FADE_COLOR = vec4(0.0, 0.0, 0.0, 1.0);

void main() {
    float progress = clamp(iTime, 0.0, 1.0);
    vec4 from = texture2D(sTexture, vTextureCoord);
    vec4 to = texture2D(sTexture1, vTextureCoord);
    if (progress < 0.5) {
        gl_FragColor = mix(from, FADE_COLOR, progress * 2.0);
    } else {
        gl_FragColor = mix(FADE_COLOR, to, (progress - 0.5) * 2.0);
    }
}
