package com.jalrinor.sweet_swap.ui.tile;

import app.scene.SceneNode;
import app.scene.widget.Button;

import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.bonus.BonusTiers;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.ui.text.TextLabel;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

/**
 * Tile showing the sprite for its value's bonus tier, with an optional count label. Labels of
 * tiles linked through link are drawn on top of it.
 */
public class NumberTile extends Button {

    private TextLabel countLabel;
    private ArrayList<NumberTile> linkedTiles;
    private int value = 0;
    private SceneNode tileImage;
    private SceneNode frame;
    private float swingSpeed = 1.0f;
    private boolean swinging = false;
    private boolean changed;
    /**
     * Starts at -1 so the first label update renders any count other than -1.
     */
    int shownValue = -1;

    public NumberTile(SceneNode parent, float size, int value, boolean showLabel) {
        parent.addChild(this);
        setRegion(InterfaceSprites.interfaceSprite29);
        setWidthKeepAspect(size);
        initTile(value);
        if (showLabel)
            initLabel();
    }

    private void initTile(int value) {
        this.value = value;
        TextureRegion region = BonusTiers.getTierSprite(this.value);
        tileImage = new SceneNode(region);
        addChild(tileImage);
        tileImage.fitWithin(0.75f, 0.75f);
        // Sits slightly above centre (0.45) to leave room for the label at 0.89.
        tileImage.setCenterPercent(0.5f, 0.45f);
    }

    private void initLabel() {
        frame = addChildNode(InterfaceSprites.countFrame, 0.6f, 0.5f, 0.9f);
        countLabel = new TextLabel(Fonts.smallFont, "");
        countLabel.setColor(0xffffffff);
        addChild(countLabel);
        countLabel.setCenterPercent(0.5f, 0.89f);
        updateLabel2();
    }

    /**
     * The label is only touched when the count differs from the shown one. It sets changed, which
     * stays true until clearChanged clears it.
     */
    private void updateLabel2() {
        int newValue = GameProgress.getInstance().getItem(value);
        if(newValue == shownValue)
            return;
        // Tiles built without a label never record shownValue, so the count is read again every
        // frame.
        if (countLabel != null) {
            changed = true;
            shownValue = newValue;
            // A count of 0 blanks the text and switches the frame sprite.
            if (newValue == 0) {
                countLabel.setText("");
                frame.setRegion(InterfaceSprites.emptyCountFrame);
            } else {
                frame.setRegion(InterfaceSprites.countFrame);
                countLabel.setText(newValue + "");
                countLabel.setCenterPercent(0.5f, 0.89f);
            }
        }
    }

    // while swinging, oscillate between -20 and 20; otherwise ease back towards 0
    private void swing() {
        if (swinging) {
            tileImage.shiftRotation(swingSpeed);
            // The sign checks allow one reversal per crossing. At speed 1 the rotation goes 20 to
            // 21, the speed flips to -1, and the next frame brings it back to 20.
            if (tileImage.getRotation() > 20 && swingSpeed > 0) {
                swingSpeed = -swingSpeed;
            }
            if (tileImage.getRotation() < -20 && swingSpeed < 0) {
                swingSpeed = -swingSpeed;
            }
        } else
            tileImage.setRotation(tileImage.getRotation() * 0.95f);
    }

    /**
     * Linked tiles must have been built with a label, since drawLabel renders it directly. Adding
     * the same tile twice draws its label twice.
     */
    public void link(NumberTile another) {
        if (linkedTiles == null)
            linkedTiles = new ArrayList<>();
        linkedTiles.add(another);
    }

    @Override
    public  void update() {
        super.update();
        swing();
        updateLabel2();
    }

    public void setSwinging(boolean swinging) {
        this.swinging = swinging;
    }

    public void clearChanged() {
        changed = false;
    }

    public int getValue() {
        return value;
    }

    public void drawLabel(SpriteBatch batch) {
        countLabel.render(batch);
    }

    public boolean hasChanged() {
        return changed;
    }

    // the own label is skipped here; labels of linked tiles are drawn on top instead
    @Override
    protected void drawChildren(SpriteBatch batch) {
        for (int i = 0; i < children.size(); i++)
            if (children.get(i) != countLabel)
                children.get(i).render(batch);
        if (linkedTiles != null)
            for (int i = 0; i < linkedTiles.size(); i++)
                linkedTiles.get(i).drawLabel(batch);
    }
}
