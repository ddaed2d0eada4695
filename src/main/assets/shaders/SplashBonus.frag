#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
// a ring of light that spreads from the centre as u_dt runs
uniform float u_dt;

void main()
{
    vec4 color = texture2D(u_texture, v_texCoords) * v_color;
    float d = distance(v_texCoords, vec2(0.5));
    float ring = 1.0 - smoothstep(0.0, 0.1, abs(d - fract(u_dt / 6.2831853) * 0.7));
    gl_FragColor = vec4(color.rgb + vec3(ring * 0.6), color.a);
}
