/*
 * Pulses u_alpha between 0.70 and 1 by 0.01 per update, reversing at each end. It also binds the
 * horizontal or vertical bonus texture to unit 1 for the shader. Both orientations use
 * horizontalBonusShader and differ only in that texture. A full swing from 1 down to 0.70 and back
 * takes about 60 updates.
 */
package com.jalrinor.sweet_swap.shader;

import com.jalrinor.sweet_swap.asset.ShaderPrograms;
import com.jalrinor.sweet_swap.texture.Textures;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class WaveEffect extends ShaderEffect
{
	private float alpha = 1f;
	private float alphaStep = 0.01f;
	private boolean horizontal;

	public WaveEffect(boolean horizontal)
	{
		this.horizontal = horizontal;
		setShader(ShaderPrograms.horizontalBonusShader);
	}

	@Override
	public void update()
	{
		alpha += alphaStep;
		// Alpha starts at 1 with a positive step, so the first update clamps it back to 1 and
		// turns the pulse downward.
		if(alpha >= 1f && alphaStep > 0f)
		{
			alpha = 1f;
			alphaStep = -alphaStep;
		}
		if(alpha <= 0.70f && alphaStep < 0f)
		{
			alpha = 0.70f;
			alphaStep = -alphaStep;
		}

		Gdx.gl.glActiveTexture(GL20.GL_TEXTURE1);
		if(horizontal)
			Textures.shaderHorizontalBonusTexture.bind();
		else
			Textures.shaderVerticalBonusTexture.bind();

		Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);

		setIntUniform("u_texture_disp", 1);
		setFloatUniform("u_alpha", alpha);
	}
}
