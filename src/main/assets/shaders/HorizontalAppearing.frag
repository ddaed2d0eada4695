#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
// the sprite appears from left to right as u_alpha goes from 0 to 1
uniform float u_alpha;

void main()
{
    vec4 color = texture2D(u_texture, v_texCoords) * v_color;
    float shown = 1.0 - smoothstep(u_alpha - 0.05, u_alpha, v_texCoords.x);
    gl_FragColor = vec4(color.rgb, color.a * shown);
}
