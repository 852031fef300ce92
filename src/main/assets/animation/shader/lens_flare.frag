// Fragment shader of effect.filter.LensFlareFilter (key LensFlare1Filter): a lens flare over the image, a warm light near the top that swings slowly from side to side, with a glow around it and ghost rings along the line through the frame's centre.
precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
// Seconds elapsed in the period.
uniform float iTime;

// Brightness of a soft disc of radius r around c at point p.
float ghost(vec2 p, vec2 c, float r) {
    return 1.0 - smoothstep(r * 0.6, r, distance(p, c));
}

void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec2 uv = vTextureCoord;
    vec2 light = vec2(0.5 + 0.35 * sin(iTime * 0.5), 0.8);
    // The glow falls off with the square of the distance from the light.
    float d = distance(uv, light);
    float glow = 0.01 / (d * d + 0.01);
    // Ghosts sit on the line from the light through the centre, on the far side.
    vec2 axis = vec2(0.5) - light;
    float ghosts = 0.25 * ghost(uv, light + axis * 1.4, 0.05)
        + 0.15 * ghost(uv, light + axis * 1.8, 0.09)
        + 0.10 * ghost(uv, light + axis * 2.4, 0.14);
    vec3 flare = vec3(1.0, 0.85, 0.6) * glow + vec3(0.6, 0.8, 1.0) * ghosts;
    gl_FragColor = vec4(min(color.rgb + flare, vec3(1.0)), color.a);
}
