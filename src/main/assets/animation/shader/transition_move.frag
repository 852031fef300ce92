// Fragment shader of transition.TransitionMoveFilter: the next image pushes the current one out, both sliding along direction.
precision mediump float;
varying vec2 vTextureCoord;
// The current image (texture unit 0).
uniform sampler2D sTexture;
// The next image (texture unit 1).
uniform sampler2D sTexture1;
// Transition progress, 0 at the start and 1 at the end (the filter does not clamp it).
uniform float iTime;
// The way both images move, in texture coordinates (the filter sets (0, 1)).
uniform vec2 direction;

void main() {
    float progress = clamp(iTime, 0.0, 1.0);
    // The current image has moved by progress * direction; the next one follows it, one full
    // frame behind.
    vec2 fromUv = vTextureCoord - progress * direction;
    if (fromUv.x >= 0.0 && fromUv.x <= 1.0 && fromUv.y >= 0.0 && fromUv.y <= 1.0) {
        gl_FragColor = texture2D(sTexture, fromUv);
    } else {
        gl_FragColor = texture2D(sTexture1, vTextureCoord + (1.0 - progress) * direction);
    }
}
