#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
// the sprite crumbles away like sand: the displacement map on unit 1 decides which pixels go
// first as u_alpha falls from 1 to 0
uniform sampler2D u_texture_disp;
uniform float u_alpha;

void main()
{
    vec4 color = texture2D(u_texture, v_texCoords) * v_color;
    float grain = texture2D(u_texture_disp, v_texCoords * 4.0).r;
    float keep = step(grain, u_alpha);
    gl_FragColor = vec4(color.rgb, color.a * keep);
}
