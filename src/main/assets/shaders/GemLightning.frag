#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
// a gem flickering with light, its texture shaken by the displacement map on unit 1
uniform sampler2D u_texture_disp;
uniform float u_dt;

void main()
{
    vec2 disp = texture2D(u_texture_disp, v_texCoords + vec2(u_dt * 0.1, 0.0)).rg - 0.5;
    vec4 color = texture2D(u_texture, v_texCoords + disp * 0.02) * v_color;
    float flash = 0.25 + 0.25 * sin(u_dt * 3.0);
    gl_FragColor = vec4(color.rgb + vec3(flash), color.a);
}
