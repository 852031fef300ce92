// Fragment shader of transition.TransitionRainbowFilter: a cross-fade from the current image to the next with a band of rainbow colours washed over it, strongest halfway through.
precision mediump float;
varying vec2 vTextureCoord;
// The current image (texture unit 0).
uniform sampler2D sTexture;
// The next image (texture unit 1).
uniform sampler2D sTexture1;
// Transition progress, 0 at the start and 1 at the end (the filter does not clamp it).
uniform float iTime;

// A fully saturated colour for hue h (0 red, 1/3 green, 2/3 blue, wrapping at 1).
vec3 hueColor(float h) {
    vec3 rgb = abs(mod(h * 6.0 + vec3(0.0, 4.0, 2.0), 6.0) - 3.0) - 1.0;
    return clamp(rgb, 0.0, 1.0);
}

void main() {
    float progress = clamp(iTime, 0.0, 1.0);
    vec4 from = texture2D(sTexture, vTextureCoord);
    vec4 to = texture2D(sTexture1, vTextureCoord);
    vec4 blend = mix(from, to, progress);
    // The rainbow runs diagonally and shifts as the transition goes on; it is invisible at both
    // ends and covers half the colour at the middle.
    vec3 rainbow = hueColor(vTextureCoord.x + vTextureCoord.y * 0.5 + progress);
    float strength = 0.5 * sin(3.14159265 * progress);
    gl_FragColor = vec4(mix(blend.rgb, rainbow, strength), blend.a);
}
