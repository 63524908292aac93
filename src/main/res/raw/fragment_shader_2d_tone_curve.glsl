precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
// 256x1 table: texel i holds the red, green and blue outputs for input level i.
uniform sampler2D sCurve;

void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    // Moves each level onto its texel's center, so the lookup reads one entry unblended.
    vec3 x = color.rgb * (255.0 / 256.0) + (0.5 / 256.0);
    float r = texture2D(sCurve, vec2(x.r, 0.5)).r;
    float g = texture2D(sCurve, vec2(x.g, 0.5)).g;
    float b = texture2D(sCurve, vec2(x.b, 0.5)).b;
    gl_FragColor = vec4(r, g, b, color.a);
}
