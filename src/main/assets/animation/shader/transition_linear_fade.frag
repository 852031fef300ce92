// Fragment shader of gltransition.TransitionLinearFadeFilter: a linear cross-fade from the current image to the next.
precision mediump float;
varying vec2 vTextureCoord;
// The current image (texture unit 0).
uniform sampler2D sTexture;
// The next image (texture unit 1).
uniform sampler2D sTexture1;
// Transition progress, 0 at the start and 1 at the end (the filter does not clamp it).
uniform float iTime;

void main() {
    float progress = clamp(iTime, 0.0, 1.0);
    vec4 from = texture2D(sTexture, vTextureCoord);
    vec4 to = texture2D(sTexture1, vTextureCoord);
    gl_FragColor = mix(from, to, progress);
}
