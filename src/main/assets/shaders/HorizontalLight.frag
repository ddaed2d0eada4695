#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
// a band of light that sweeps across from left to right as u_dt runs
uniform float u_dt;

void main()
{
    vec4 color = texture2D(u_texture, v_texCoords) * v_color;
    float band = 1.0 - smoothstep(0.0, 0.15, abs(v_texCoords.x - fract(u_dt / 6.2831853)));
    gl_FragColor = vec4(color.rgb + vec3(band * 0.6), color.a);
}
