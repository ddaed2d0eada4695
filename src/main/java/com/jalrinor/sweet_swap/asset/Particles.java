/*
 * Loads the gem and splash particle effects, one per call. loadEffects returns false after loading
 * one effect and returns true only once both exist, so callers must keep calling it until it
 * returns true.
 */
package com.jalrinor.sweet_swap.asset;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class Particles
{
	private static ParticleEffect gemEffect;
	private static ParticleEffect splashEffect;

	public static boolean loadEffects()
	{
		if (gemEffect == null)
		{
			gemEffect = new ParticleEffect();
			// The second file handle is the folder in which the effect's images are looked up.
			gemEffect.load(
					AssetFiles.getFile("particles/Gem.pt"),
					AssetFiles.getFile("particles/"));
			return false;
		}

		if (splashEffect == null)
		{
			splashEffect = new ParticleEffect();
			splashEffect.load(AssetFiles.getFile("particles/Splash.pt"), AssetFiles.getFile("particles/"));
			return false;
		}

		return true; // both effects created
	}

	public static void disposeEffects()
	{
		if (gemEffect != null)
		{
			gemEffect.dispose();
			gemEffect = null;
		}
		if (splashEffect != null)
		{
			splashEffect.dispose();
			splashEffect = null;
		}
	}

	public static ParticleEffect copySplashEffect()
	{
		// Returns a new effect built from the loaded splash template, so each use runs with its
		// own state. It needs loadEffects to have loaded the splash effect first.
		return new ParticleEffect(splashEffect);
	}
}
