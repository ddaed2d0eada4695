/*
 * Cuts a texture region into eight transparent textures, one per triangle formed by its quadrants
 * and diagonals, reading the pixels from the pixmap of Textures.gridTextureA. getCuts caches the
 * results per region object, so each region is split once.
 */
package com.jalrinor.sweet_swap.texture2;

import com.jalrinor.sweet_swap.texture.Textures;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class TextureCutter {
	
	private static Pixmap sourcePixmap;
	
	private static ArrayList<CutEntry> entries;
	
	private static ArrayList<Texture> cutAndStore(final TextureRegion region) {
		System.out.println("Cache cuts");
		
		CutEntry entry = new CutEntry();
		entry.textures = splitRegion(region);
		entry.region = region;
		entries.add(entry);
		
		return entry.textures;
	}
	
	public static ArrayList<Texture> getCuts(final TextureRegion region) {
		if (entries == null) {
			entries = new ArrayList<CutEntry>();
		}
		
		for (int a = 0; a < entries.size(); a++) {
			// Matching is by reference, so an equal region held in a different object is cut
			// again.
			if (entries.get(a).region == region) {
				return entries.get(a).textures;
			}
		}
		
		return cutAndStore(region);
	}
	
	private static ArrayList<Texture> splitRegion(final TextureRegion region) {
		System.out.println("Initialize cuts");
		
		if (sourcePixmap == null) {
			loadSourcePixmap();
		}
		
		Pixmap source = sourcePixmap;
		Pixmap[] pixmaps = new Pixmap[8];
		
		for (int a = 0; a < pixmaps.length; a++) {
			// Each part is as large as the whole region and starts transparent, so pixels keep
			// their positions and each pixel is drawn into exactly one part.
			pixmaps[a] = new Pixmap(region.getRegionWidth(), region.getRegionHeight(), Pixmap.Format.RGBA8888);
			pixmaps[a].setColor(0, 0, 0, 0);
	        pixmaps[a].fill();
		}
		
		// Each pixel goes to one of eight pixmaps, chosen by its quadrant and the region's diagonals
		for (int x = region.getRegionX(); x < region.getRegionX() + region.getRegionWidth(); x++) {
			for (int y = region.getRegionY(); y < region.getRegionY() + region.getRegionHeight(); y++) {
				int sourceColor = source.getPixel(x, y);
				int destX = x - region.getRegionX();
				int destY = y - region.getRegionY();
				int destId = 0;
		        
		        // The quadrant sets the id: 0 top-left, 2 top-right, 4 bottom-left and 6
		        // bottom-right. One is added unless the pixel lies on or right of both diagonals.
		        // In a 100 by 100 region, (80,50) stays 6, (60,90) becomes 7 and (10,10) becomes
		        // 1.
		        if (destX >= region.getRegionWidth() / 2) {
		        	destId = 2;
		        }
		        if (destY >= region.getRegionHeight() / 2) {
		        	if (destId == 0) {
		        		destId = 4;
		        	}
		        	else {
		        		destId = 6;
		        	}
		        }
		        if (destX >= destY && destX >= region.getRegionHeight() - destY) {
		        	//Right side
		        }
		        else {
		        	destId++;
		        }
		        
	        	pixmaps[destId].setColor(sourceColor);
		        pixmaps[destId].drawPixel(destX, destY);
			}
		}
		
		ArrayList<Texture> textures = new ArrayList<Texture>();
		
		for (int a = 0; a < pixmaps.length; a++) {
			// Each pixmap is disposed once its texture is made; the textures are kept in the
			// cache.
			textures.add(new Texture(pixmaps[a]));
			pixmaps[a].dispose();
		}
		
		return textures;
	}

	public static void loadSourcePixmap() {
		TextureData data = Textures.gridTextureA.getTextureData();
		if (!data.isPrepared()) {
			data.prepare();
		}
		
		sourcePixmap = data.consumePixmap();
	}

}
