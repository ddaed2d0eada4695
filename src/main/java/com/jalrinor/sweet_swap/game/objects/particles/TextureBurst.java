/*
 * Replaces a sprite with falling fragments. The constructor copies the source's bounds, cuts its
 * region into textures, adds one TextureParticle per cut and clears the source region. update
 * marks the burst dirty once every particle is dirty.
 */
package com.jalrinor.sweet_swap.game.objects.particles;

import app.scene.SceneNode;
import scene.action.EmptyAction;
import app.game.actor.GameSprite;
import com.jalrinor.sweet_swap.texture2.TextureCutter;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

/**
 * 
 * Makes a texture shatter and fall
 *
 */
public class TextureBurst extends EmptyAction {

	private ArrayList<SceneNode> parts = new ArrayList<SceneNode>();
	
	
	/** Constructor */
	public TextureBurst(GameSprite source) {
		addEntry(3, source);
		setSizeFrom(source); setPositionFrom(source);
				
		TextureParticle iParticle;
		
		// With no region there is nothing to cut, so the burst is marked dirty at once and gets no
		// parts.
		if (source.getRegion() == null) {
			markDirty();
			return;
		}
		
		ArrayList<Texture> cuts = TextureCutter.getCuts(source.getRegion());
		// If getCuts returns null, no parts are added and the source keeps its region.
		if (cuts != null) {
			for (int i=0;i<cuts.size();i++) {
				// Sized from this action, which copied the source bounds above.
				iParticle = new TextureParticle(
						cuts.get(i), 
						this);
									
				// Create bits
				parts.add(iParticle);
				addChild(iParticle);
			}
			
			// Remove source texture
			if (source.getRegion() != null)
				source.clearRegion();
		}
	}

	
	/** Logic update */
	@Override
	public void update() {
		super.update();
		
        // Starts true, so an empty parts list counts as done and the burst ends on its first
        // update.
        boolean bAllDone = true;
        
        for (int i=0;i<parts.size();i++) {
        	if (parts.get(i).isDirty() == false)
        		bAllDone = false;
        }
        
        if (bAllDone)
        	markDirty();
	}
	

}
