package com.jalrinor.sweet_swap.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class AssetFiles
{
	// paths get the "android/assets/" prefix when androidBuild is set
	public static FileHandle getFile(String path)
	{
		return Gdx.files.internal(resolvePath(path));
	}

	/**
	 * Read on every resolvePath call, so changing it redirects all later lookups.
	 */
	public static boolean androidBuild = false;

	public static String resolvePath(String path)
	{
		return androidBuild ? "android/assets/" + path : path;
	}
}
