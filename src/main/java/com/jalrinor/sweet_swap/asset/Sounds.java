/*
 * Plays the game's sound effects and music through static fields and methods. loadSounds and
 * loadMusic fill the public fields from GameAssets. The play methods check the enabled flags and
 * multiply by the stored volumes. playMusic tracks one current looping track. Within a frame, a
 * sound plays at most once: playSoundAtVolume records each sound it starts, and updateSfxCooldown
 * clears that record and drains the gem-fall cooldown, so it is meant to be called once per frame.
 * The enable toggles can save preferences through GameProgress.
 */
package com.jalrinor.sweet_swap.asset;

import app.framework.engine.core.ScreenMetrics;

import com.jalrinor.sweet_swap.progress.GameProgress;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;

public class Sounds
{
	public static Sound buttonSound, buySound;
	public static Sound star1Sound, star2Sound, star3Sound;
	public static Sound levelCompletedSound;
	public static Sound swapSound;
	public static Sound gemFallSound;
	public static Sound bombExplosionSound, lightningExplosionSound;
	public static Sound bonusTimeSound;
	public static Sound selectGemSound;
	public static Sound collectGem1Sound, collectGem2Sound, collectGem3Sound, collectGem4Sound, collectGem5Sound, collectGem6Sound;

	public static Music gameThemeMusic;

	/**
	 * Holds the track that playMusic last started, which pause, resume, volume and enable changes
	 * act on. It is null before any music has played and after dispose.
	 */
	private static Music currentMusic;

	private static boolean sfxEnabled = true;
	private static boolean musicEnabled = true;

	/**
	 * Holds the sounds started since the last updateSfxCooldown call, and is used only to reject
	 * repeats.
	 */
	private static ArrayList<Sound> playingSounds = new ArrayList<>();

	private static float sfxVolume = 1.0f;
	/**
	 * Sets the starting music volume, which is applied whenever a track starts or music is enabled
	 * again.
	 */
	private static float musicVolume = 0.25f;

	/**
	 * Holds the remaining block on the gem fall sound, in deltaScale units. Zero means the sound
	 * may play.
	 */
	private static float sfxCooldown = 0f;

	/**
	 * Changes the volume of a playing track at once and also stores it for tracks started later.
	 */
	public static void setMusicVolume(float volume)
	{
		if (currentMusic != null)
			currentMusic.setVolume(volume);
		musicVolume = volume;
	}

	public static float getMusicVolume()
	{
		return musicVolume;
	}

	public static float getSfxVolume()
	{
		return sfxVolume;
	}

	public static void loadMusic()
	{
		// If loading fails, the trace is printed and gameThemeMusic keeps its old value. On first
		// load that value is null, which playMusic ignores.
		try
		{
			// music
			gameThemeMusic = GameAssets.getInstance().getMusic("music/GameTheme.ogg");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Unlike loadMusic, this method catches nothing, so a failed load propagates to the caller.
	 */
	public static void loadSounds()
	{
		// various sounds
		buttonSound = GameAssets.getInstance().getSound("sound/Button.ogg");
		buySound = GameAssets.getInstance().getSound("sound/Buy.ogg");
		levelCompletedSound = GameAssets.getInstance().getSound("sound/LevelCompleted.ogg");
		star1Sound = GameAssets.getInstance().getSound("sound/Star1.ogg");
		star2Sound = GameAssets.getInstance().getSound("sound/Star2.ogg");
		star3Sound = GameAssets.getInstance().getSound("sound/Star3.ogg");

		swapSound = GameAssets.getInstance().getSound("sound/Swap.ogg");
		gemFallSound = GameAssets.getInstance().getSound("sound/GemFall.ogg");

		bonusTimeSound = GameAssets.getInstance().getSound("sound/BonusTime.ogg");
		lightningExplosionSound = GameAssets.getInstance().getSound("sound/LightningExplosion.ogg");
		bombExplosionSound = GameAssets.getInstance().getSound("sound/BombExplosion.ogg");

		selectGemSound = GameAssets.getInstance().getSound("sound/SelectGem.ogg");

		collectGem1Sound = GameAssets.getInstance().getSound("sound/CollectGem1.ogg");
		collectGem2Sound = GameAssets.getInstance().getSound("sound/CollectGem2.ogg");
		collectGem3Sound = GameAssets.getInstance().getSound("sound/CollectGem3.ogg");
		collectGem4Sound = GameAssets.getInstance().getSound("sound/CollectGem4.ogg");
		collectGem5Sound = GameAssets.getInstance().getSound("sound/CollectGem5.ogg");
		collectGem6Sound = GameAssets.getInstance().getSound("sound/CollectGem6.ogg");
	}

	public static boolean isMusicEnabled()
	{
		return musicEnabled;
	}

	public static boolean isSfxEnabled()
	{
		return sfxEnabled;
	}

	public static void pauseMusic()
	{
		try
		{
			// Pauses only while music is enabled. When music is disabled, setMusicEnabled has
			// already paused the track.
			if (musicEnabled && currentMusic != null)
				currentMusic.pause();
		}
		catch (Exception e)
		{
			System.out.println("Error pause music");
		}
	}

	public static void playGemFallSound()
	{
		// After playing, the gem fall sound is blocked until updateSfxCooldown has drained the 5.0
		// by deltaScale, e.g. 5 calls at one frame each.
		if(sfxEnabled && !(sfxCooldown > 0))
		{
			playSoundAtVolume(gemFallSound, 0.5f);
			sfxCooldown = 5.0f;
		}
	}

	public static void resumeMusic()
	{
		try
		{
			if (musicEnabled && currentMusic != null)
				currentMusic.play();
			// This handles a track that still is not playing after play(): it falls back to the
			// theme. playMusic does nothing while music is disabled.
			if (currentMusic != null && !currentMusic.isPlaying())
				playMusic(gameThemeMusic);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void updateSfxCooldown()
	{
		// Drains the cooldown by the frame's deltaScale and clamps it at zero so that later checks
		// see exactly 0.
		if(sfxCooldown > 0)
		{
			sfxCooldown -= ScreenMetrics.deltaScale;
			if(sfxCooldown < 0)
				sfxCooldown = 0;
		}

		// Clearing the list lets every sound play again in the next frame.
		if(playingSounds.size() > 0)
			playingSounds.clear();
	}

	public static void setSfxVolume(float volume)
	{
		sfxVolume = volume;
	}

	/**
	 * With shouldSave false, the flag changes only in memory.
	 */
	public static void setSfxEnabled(boolean enabled, boolean shouldSave)
	{
		sfxEnabled = enabled;
		if(shouldSave)
			GameProgress.getInstance().savePrefs();
	}

	public static void playCollectGem(int slot)
	{
		if (!sfxEnabled) return;

		// Slots 1 to 6 map to collectGem1Sound through collectGem6Sound. Any other value, such as
		// 0 or 7, plays collectGem1Sound.
		switch (slot)
		{
			case 1:
			{
				playSoundAtVolume(collectGem1Sound, 1f);
				break;
			}
			case 2:
			{
				playSoundAtVolume(collectGem2Sound, 1f);
				break;
			}
			case 3:
			{
				playSoundAtVolume(collectGem3Sound, 1f);
				break;
			}
			case 4:
			{
				playSoundAtVolume(collectGem4Sound, 1f);
				break;
			}
			case 5:
			{
				playSoundAtVolume(collectGem5Sound, 1f);
				break;
			}
			case 6:
			{
				playSoundAtVolume(collectGem6Sound, 1f);
				break;
			}
			default:
			{
				playSoundAtVolume(collectGem1Sound, 1f);
				break;
			}
		}
	}

	/**
	 * Asking for the track that is already playing leaves it running without a restart. Any other
	 * track stops the previous one and then plays on a loop.
	 */
	public static void playMusic(Music music)
	{
		if (music == null)
			return;
		if (!musicEnabled)
			return;
		if (currentMusic != null)
		{
			if (currentMusic == music && currentMusic.isPlaying())
				return;
			currentMusic.stop();
		}

		currentMusic = music;
		// A new track starts at the stored musicVolume.
		currentMusic.setVolume(musicVolume);
		currentMusic.setLooping(true);
		currentMusic.play();
	}

	public static void playSound(Sound sound)
	{
		playSoundAtVolume(sound, 1.0f);
	}

	public static void playSoundAtVolume(Sound sound, float volume)
	{
		if (!sfxEnabled) return;

		// A second request for the same sound in one frame is ignored, so collecting many gems in
		// one frame produces a single play.
		if(playingSounds.contains(sound))
			return;

		playingSounds.add(sound);
		// Stopping first restarts the sound from its beginning instead of layering a new instance
		// over one still playing.
		sound.stop();
		// The final volume is the requested volume times sfxVolume. For example, the gem fall
		// sound at 0.5 with sfxVolume 1.0 plays at 0.5.
		sound.play(volume * sfxVolume);
	}

	public static void setMusicEnabled(boolean enabled, boolean shouldSave)
	{
		musicEnabled = enabled;

		// Enabling resumes the current track at musicVolume, or starts the theme if no track has
		// played yet. Disabling only pauses, so the track can resume later.
		if (musicEnabled)
		{
			if (currentMusic != null)
			{
				currentMusic.setVolume(musicVolume);
				currentMusic.play();
			}
			else
				playMusic(gameThemeMusic);
		}

		if (!musicEnabled)
			if (currentMusic != null)
				currentMusic.pause();

		if(shouldSave)
			GameProgress.getInstance().savePrefs();
	}

	/**
	 * Stops any playing track and clears the references, so that the next playMusic starts from a
	 * clean state.
	 */
	public static void dispose()
	{
		try
		{
			if(currentMusic != null && currentMusic.isPlaying())
			try
			{
				currentMusic.stop();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			currentMusic = null;

			gameThemeMusic = null;

			buttonSound = null;
			buySound = null;

			collectGem1Sound = null;
			collectGem2Sound = null;
			collectGem3Sound = null;
			collectGem4Sound = null;

			levelCompletedSound = null;

			star1Sound = null;
			star2Sound = null;
			star3Sound = null;

			swapSound = null;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
