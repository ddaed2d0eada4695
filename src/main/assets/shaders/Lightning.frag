#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
// the whole sprite flickers with a bluish light, shaken by the displacement map on unit 1
uniform sampler2D u_texture_disp;
uniform float u_dt;

void main()
{
    vec2 disp = texture2D(u_texture_disp, v_texCoords + vec2(0.0, u_dt * 0.1)).rg - 0.5;
    vec4 color = texture2D(u_texture, v_texCoords + disp * 0.03) * v_color;
    float flash = 0.5 + 0.5 * sin(u_dt * 7.0);
    gl_FragColor = vec4(mix(color.rgb, vec3(0.8, 0.9, 1.0), flash * 0.5), color.a);
}
