#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
// colours cycling through the hues with u_dt
uniform float u_dt;

void main()
{
    vec4 color = texture2D(u_texture, v_texCoords) * v_color;
    vec3 hue = 0.5 + 0.5 * cos(vec3(u_dt) + vec3(0.0, 2.094, 4.188));
    gl_FragColor = vec4(mix(color.rgb, color.rgb * hue * 1.5, 0.6), color.a);
}
