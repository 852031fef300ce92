// Fragment shader of effect.filter.LutFilter: recolours the image through a colour lookup table, a 512 x 512 image of 8 x 8 tiles of 64 x 64, one tile per blue level (row by row from the top left), red across each tile and green down it.
precision mediump float;
varying vec2 vTextureCoord;
// The image (texture unit 0).
uniform sampler2D sTexture;
// The lookup table (texture unit 1, like the second texture of the transition filters).
uniform sampler2D sTexture1;
// Seconds elapsed in the period; the recolouring does not change with time, so it is not read.
uniform float iTime;

// Where colour rg falls in the tile for blue level b (a whole number from 0 to 63).
vec2 tilePoint(float b, vec2 rg) {
    float row = floor(b / 8.0);
    float column = b - row * 8.0;
    // Half a texel in from each tile edge, so samples never bleed into the neighbouring tile.
    return vec2(column, row) * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * rg;
}

void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float blue = clamp(color.b, 0.0, 1.0) * 63.0;
    vec2 rg = clamp(color.rg, 0.0, 1.0);
    // Blend the two tiles either side of the blue value.
    vec4 low = texture2D(sTexture1, tilePoint(floor(blue), rg));
    vec4 high = texture2D(sTexture1, tilePoint(ceil(blue), rg));
    gl_FragColor = vec4(mix(low.rgb, high.rgb, fract(blue)), color.a);
}
