// Fragment shader of gltransition.TransitionCubeFilter: a plain approximation of a cube turning left, the current face squeezed off to the left while the next face widens in from the right, each shaded as it turns away from the viewer.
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
    // The cube's edge between the two faces, moving from the right side to the left.
    float edge = 1.0 - progress;
    vec2 uv = vTextureCoord;
    if (uv.x < edge) {
        // The current face, its whole width squeezed into [0, edge].
        vec4 from = texture2D(sTexture, vec2(uv.x / max(edge, 0.0001), uv.y));
        gl_FragColor = vec4(from.rgb * (1.0 - 0.5 * progress), from.a);
    } else {
        // The next face, its whole width stretched over [edge, 1].
        vec4 to = texture2D(sTexture1, vec2((uv.x - edge) / max(progress, 0.0001), uv.y));
        gl_FragColor = vec4(to.rgb * (0.5 + 0.5 * progress), to.a);
    }
}
