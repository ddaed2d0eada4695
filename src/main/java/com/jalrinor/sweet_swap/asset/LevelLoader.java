package com.jalrinor.sweet_swap.asset;

import com.jalrinor.sweet_swap.unlock.level.label.LabelList;

import java.util.ArrayList;
import java.util.Arrays;

public class LevelLoader
{
	private static ArrayList<String> readLevels(String levelName)
	{
		String data = AssetFiles.getFile("levels/" + levelName).readString("Cp1252");

		// One entry per level, split on the END_LEVEL marker. The file is read as Cp1252.
		String[] labelsAsString = data.split("END_LEVEL");
		ArrayList<String> l2 = new ArrayList<>(Arrays.asList(labelsAsString));

		// A last piece under 10 characters, such as trailing whitespace after the final marker, is
		// not treated as a level.
		if (l2.get(l2.size() - 1).length() < 10)
			l2.remove(l2.size() - 1);

		return l2;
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
