// Fragment shader of gltransition.TransitionDotsFilter: the next image shows through a grid of dots that grow over the current image until they cover it.
precision mediump float;
varying vec2 vTextureCoord;
// The current image (texture unit 0).
uniform sampler2D sTexture;
// The next image (texture unit 1).
uniform sampler2D sTexture1;
// Transition progress, 0 at the start and 1 at the end (the filter does not clamp it).
uniform float iTime;

// Dots per row and per column.
const float DOTS = 20.0;

void main() {
    float progress = clamp(iTime, 0.0, 1.0);
    // Distance from the centre of this pixel's grid cell, in cell widths; the corners are
    // sqrt(0.5) away, so a radius of 0.71 covers the whole cell at the end.
    vec2 cell = fract(vTextureCoord * DOTS) - 0.5;
    float radius = progress * 0.71;
    if (length(cell) < radius) {
        gl_FragColor = texture2D(sTexture1, vTextureCoord);
    } else {
        gl_FragColor = texture2D(sTexture, vTextureCoord);
    }
}
