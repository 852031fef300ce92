// Fragment shader of effects.gl.ClonePartFilter: clones part of the image, the middle half of it (in each direction) drawn four times in a 2 x 2 grid.
precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
// Seconds elapsed in the period; the clones stand still, so it is not read.
uniform float iTime;

void main() {
    // Each quarter of the frame shows the part of the image from 0.25 to 0.75.
    vec2 part = 0.25 + fract(vTextureCoord * 2.0) * 0.5;
    gl_FragColor = texture2D(sTexture, part);
}
