/*
 * Base class for effects that feed parameters to a shader each frame. A subclass picks its
 * ShaderProgram through setShader, usually in its constructor, and implements update to set
 * uniforms. The helpers look up each uniform location by name on every call, and they need a
 * non-null shader. GL uniform calls apply to the program currently in use, so update must run
 * while this shader is bound.
 */
package com.jalrinor.sweet_swap.shader;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public abstract class ShaderEffect
{
	protected void setShader(ShaderProgram shader)
	{
		this.shader = shader;
	}

	public ShaderProgram getShader()
	{
		return shader;
	}

	private ShaderProgram shader = null;

	/**
	* Set uniforms for the shader effect.
	*/
	public abstract void update();

	protected void setFloatUniform(String name, float value)
	{
		shader.setUniformf(shader.getUniformLocation(name), value);
	}

	protected void setIntUniform(String name, int value)
	{
		shader.setUniformi(shader.getUniformLocation(name), value);
	}
}
