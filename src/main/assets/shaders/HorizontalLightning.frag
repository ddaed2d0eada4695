#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
// a flickering bolt along the middle row, shaken by the displacement map on unit 1
uniform sampler2D u_texture_disp;
uniform float u_dt;

void main()
{
    vec4 color = texture2D(u_texture, v_texCoords) * v_color;
    float wobble = (texture2D(u_texture_disp, vec2(v_texCoords.x, u_dt * 0.1)).r - 0.5) * 0.3;
    float bolt = 1.0 - smoothstep(0.0, 0.06, abs(v_texCoords.y - 0.5 - wobble));
    gl_FragColor = vec4(mix(color.rgb, vec3(1.0, 1.0, 0.8), bolt), max(color.a, bolt));
}
