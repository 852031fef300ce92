// Fragment shader of effect.filter.FilmBurnFilter (key TransitionFilmBurnFilter): the current image burns into the next like film, a warm flash that brightens towards the middle of the mix, hottest at the left edge, and fades as the next image shows.
precision mediump float;
varying vec2 vTextureCoord;
// The current image (texture unit 0).
uniform sampler2D sTexture;
// The next image (texture unit 1).
uniform sampler2D sTexture1;
// Transition progress, 0 at the start and 1 at the end (the filter does not clamp it).
uniform float iTime;

// The colour of the burn.
const vec3 BURN_COLOR = vec3(1.0, 0.6, 0.25);

void main() {
    float progress = clamp(iTime, 0.0, 1.0);
    vec4 from = texture2D(sTexture, vTextureCoord);
    vec4 to = texture2D(sTexture1, vTextureCoord);
    // The swap happens mostly under the flash.
    vec4 blend = mix(from, to, smoothstep(0.3, 0.7, progress));
    float flash = sin(3.14159265 * progress) * (1.2 - 0.6 * vTextureCoord.x);
    gl_FragColor = vec4(min(blend.rgb + BURN_COLOR * flash, vec3(1.0)), blend.a);
}
