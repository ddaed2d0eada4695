#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
// horizontal bonus mask on unit 1, its strength pulsing with u_alpha
uniform sampler2D u_texture_disp;
uniform float u_alpha;

void main()
{
    vec4 color = texture2D(u_texture, v_texCoords) * v_color;
    vec4 mask = texture2D(u_texture_disp, v_texCoords);
    vec3 glow = mix(color.rgb, vec3(1.0), mask.r * 0.5);
    gl_FragColor = vec4(glow, color.a * u_alpha);
}
