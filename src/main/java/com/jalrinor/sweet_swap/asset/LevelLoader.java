/*
 * Reads a level pack from the levels folder, splits it at each END_LEVEL marker and passes the
 * pieces to LabelList. unloadLevels clears that list again.
 */
package com.jalrinor.sweet_swap.asset;

import com.jalrinor.sweet_swap.unlock.level.label.LabelList;

import java.util.ArrayList;
import java.util.Arrays;

public class LevelLoader
{
	private static ArrayList<String> readLevels(String fileName)
	{
		String data = AssetFiles.getFile("levels/" + fileName).readString("Cp1252");

		ArrayList<String> levels = new ArrayList<>(Arrays.asList(data.split("END_LEVEL")));

		// The text after the last marker is usually just a line break. A final piece shorter than
		// 10 characters is therefore treated as empty and dropped.
		if (levels.get(levels.size() - 1).length() < 10)
			levels.remove(levels.size() - 1);

		return levels;
	}

	public static void loadClassicPack()
	{
		LabelList.setLabels(readLevels("PackClassic.dat"));
	}

	public static void unloadLevels()
	{
		LabelList.clear();
	}
}
