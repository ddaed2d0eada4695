/*
 * Holds the game's shader programs in public static fields that are created step by step and
 * disposed together. loadShaders creates the first program that is still null, in a fixed order,
 * and returns false, so repeated calls, such as those from GameAssets.updateLoading, build one
 * program per call until all twelve exist and it returns true. Each custom program is compiled
 * from a .vert and .frag pair under shaders/ sharing one base name, while the default program
 * comes from SpriteBatch. disposeShaders frees each program that exists and resets its field to
 * null, so a later pass through loadShaders rebuilds the whole set.
 */
package com.jalrinor.sweet_swap.asset;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class ShaderPrograms {

    /**
     * Each field is null until loadShaders reaches it, and null again after disposeShaders.
     */
    public static ShaderProgram defaultShader;
    public static ShaderProgram horizontalLightShader;
    public static ShaderProgram colorBonusShader;
    public static ShaderProgram splashBonusShader;
    public static ShaderProgram gemLightningShader;
    public static ShaderProgram horizontalBonusShader;
    public static ShaderProgram verticalBonusShader;
    public static ShaderProgram horizontalLightningShader;
    public static ShaderProgram verticalLightningShader;
    public static ShaderProgram horizontalAppearingShader;
    public static ShaderProgram sandDisappearingShader;
    public static ShaderProgram lightningShader;

    // Creates at most one shader per call; returns true once all shaders exist.
    public static boolean loadShaders() {
        // Set before any shader is compiled, so setting a uniform or attribute that a shader does
        // not declare does not throw.
        ShaderProgram.pedantic = false;

        // The default SpriteBatch shader is always created first, ahead of the custom ones.
        if (defaultShader == null) {
            defaultShader = SpriteBatch.createDefaultShader();
            return false;
        }

        if (horizontalBonusShader == null) {
            horizontalBonusShader = createShader("HorizontalBonus");
            return false;
        }
        if (horizontalLightShader == null) {
            horizontalLightShader = createShader("HorizontalLight");
            return false;
        }
        if (verticalBonusShader == null) {
            verticalBonusShader = createShader("VerticalBonus");
            return false;
        }

        if (splashBonusShader == null) {
            splashBonusShader = createShader("SplashBonus");
            return false;
        }
        if (colorBonusShader == null) {
            colorBonusShader = createShader("ColorBonus");
            return false;
        }
        if (gemLightningShader == null) {
            gemLightningShader = createShader("GemLightning");
            return false;
        }
        if (horizontalAppearingShader == null) {
            horizontalAppearingShader = createShader("HorizontalAppearing");
            return false;
        }
        if (horizontalLightningShader == null) {
            horizontalLightningShader = createShader("HorizontalLightning");
            return false;
        }

        if (lightningShader == null) {
            lightningShader = createShader("Lightning");
            return false;
        }

        if (verticalLightningShader == null) {
            verticalLightningShader = createShader("VerticalLightning");
            return false;
        }

        if (sandDisappearingShader == null) {
            sandDisappearingShader = createShader("SandDisappearing");
            return false;
        }

        // Reached only when all twelve fields are non-null, so a call after that point creates
        // nothing.
        return true;
    }

    public static void disposeShaders() {
        // Every field is checked before it is disposed, so a call made after only some or none of
        // the programs were created frees just the ones that exist.
        if (defaultShader != null) {
            defaultShader.dispose();
            defaultShader = null;
        }

        if (horizontalBonusShader != null) {
            horizontalBonusShader.dispose();
            horizontalBonusShader = null;
        }

        if (horizontalLightShader != null) {
            horizontalLightShader.dispose();
            horizontalLightShader = null;
        }

        if (verticalBonusShader != null) {
            verticalBonusShader.dispose();
            verticalBonusShader = null;
        }

        if (splashBonusShader != null) {
            splashBonusShader.dispose();
            splashBonusShader = null;
        }

        if (colorBonusShader != null) {
            colorBonusShader.dispose();
            colorBonusShader = null;
        }

        if (gemLightningShader != null) {
            gemLightningShader.dispose();
            gemLightningShader = null;
        }

        if (horizontalAppearingShader != null) {
            horizontalAppearingShader.dispose();
            horizontalAppearingShader = null;
        }

        if (horizontalLightningShader != null) {
            horizontalLightningShader.dispose();
            horizontalLightningShader = null;
        }

        if (verticalLightningShader != null) {
            verticalLightningShader.dispose();
            verticalLightningShader = null;
        }

        if (lightningShader != null) {
            lightningShader.dispose();
            lightningShader = null;
        }

        if (sandDisappearingShader != null) {
            sandDisappearingShader.dispose();
            sandDisappearingShader = null;
        }
    }

    private static ShaderProgram createShader(String fileName) {
        // The base name selects both stages: "Lightning" reads shaders/Lightning.vert and
        // shaders/Lightning.frag.
        return new ShaderProgram(AssetFiles.getFile("shaders/" + fileName + ".vert"), AssetFiles.getFile("shaders/" + fileName + ".frag"));
    }
}
