/*
 * Loads Spine skeleton data on demand for an integer animation type and keeps it for later
 * requests. Each skeleton gets its own texture atlas, and every atlas is kept in a list so that
 * dispose can release it. Both collections stay null until initialize runs, so initialize must be
 * called before getSkeleton. Calling it again after dispose makes the cache usable again. The
 * .atlas and .json files share one base path, and AssetFiles resolves that path.
 */
package com.jalrinor.sweet_swap.asset;

import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Caches the skeleton data and texture atlases of the animations used by the game.
 *
 */
public class AnimationCache
{
    /**
     * Holds the loaded skeletons keyed by animation type. loadSkeleton adds entries, and no entry
     * is ever removed except by dispose.
     */
    private static HashMap<Integer, SkeletonData> skeletons;
	/**
	 * Holds every atlas that loadSkeleton created. The cached SkeletonData draws regions from
	 * these atlases, so they must live as long as the skeletons do.
	 */
	private static ArrayList<TextureAtlas> atlases;

	public static void dispose()
	{
	    // If disposing an atlas throws, the stack trace is printed and both fields are still
	    // cleared below.
	    try
	    {
	        for (TextureAtlas atlas : atlases)
	            atlas.dispose();
        }
        catch (Exception e)
        {
	        e.printStackTrace();
        }

        atlases = null;
	    skeletons = null;
	}

    public static void initialize()
    {
		atlases = new ArrayList<TextureAtlas>();
		skeletons = new HashMap<Integer, SkeletonData>();
    }

    private static String getBasePath(int type)
    {
        String path = "";
        switch (type)
        {
            case 0:
            {
                path = "animations/Cat/SweetSwapCat";
                break;
            }
        }

        return path;
    }
    
    public static FileHandle getAtlasFile(int type)
    {
        return AssetFiles.getFile(getBasePath(type) + ".atlas");
    }
    
    public static FileHandle getJsonFile(int type)
    {
    	return AssetFiles.getFile(getBasePath(type) + ".json");
    }	
    	
    /**
     * The first call for a type reads and parses its files. For example, getSkeleton(0) reads
     * SweetSwapCat.atlas and SweetSwapCat.json, and every later call returns the same cached
     * object.
     */
    public static SkeletonData getSkeleton(int type)
    {
        if (!skeletons.containsKey(type))
            loadSkeleton(type);
        
        return skeletons.get(type);
    }
    
    private static void loadSkeleton(int type)
    {
        if (!skeletons.containsKey(type))
        {
            FileHandle atlasFile = getAtlasFile(type);
	        FileHandle jsonFile = getJsonFile(type);

            // The atlas is built first because SkeletonJson resolves the attachments in the JSON
            // against the regions of this atlas.
            TextureAtlas atlas = new TextureAtlas(atlasFile);
            atlases.add(atlas);
	
	        SkeletonJson json = new SkeletonJson(atlas);
	        skeletons.put(type, json.readSkeletonData(jsonFile));
        }
    }
}
