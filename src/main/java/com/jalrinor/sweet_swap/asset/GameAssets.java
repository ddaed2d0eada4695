/*
 * Wraps a libGDX AssetManager in a lazily created singleton that queues textures, sounds, music
 * and FreeType fonts by resolved path and hands them back once loaded. prepare must run first,
 * because it creates the manager and registers the font loaders; until then the queue, get and
 * progress methods have no manager to use. The queue methods only enqueue requests, and the files
 * are read later by update or finishLoading. updateLoading is separate: it steps shader and
 * particle creation one piece per call, then loads levels and animations. disposeAll tears down
 * the static caches and the manager, then clears the singleton.
 */
package com.jalrinor.sweet_swap.asset;

import com.jalrinor.sweet_swap.texture.Textures;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

public class GameAssets {
    /**
     * Created on the first getInstance call and cleared by reset and disposeAll.
     */
    private static GameAssets instance;

    // Performs one loading step per call; returns true once shaders and particles are ready.
    public static boolean updateLoading() {
        // Shaders must finish before particles are stepped, and each false return ends the call,
        // so a caller polling once per frame spreads the work over several frames.
        if (!ShaderPrograms.loadShaders())
            return false;

        if (!Particles.loadEffects())
            return false;

        // Runs on every call that finds shaders and particles complete, so calling again after the
        // first true repeats these two steps.
        LevelLoader.loadClassicPack();
        AnimationCache.initialize();
        return true;
    }

    /**
     * Drops the singleton, so the next getInstance builds a fresh object whose manager stays null
     * until prepare runs.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Only queues requests through the manager; the files are read during later update or
     * finishLoading calls.
     */
    private void loadSounds() {
        loadSound("sound/Button.ogg");
        loadSound("sound/Star1.ogg");
        loadSound("sound/Star2.ogg");
        loadSound("sound/Star3.ogg");
        loadSound("sound/Buy.ogg");
        loadSound("sound/Button.ogg");
        loadSound("sound/LevelCompleted.ogg");
        loadSound("sound/CollectGem1.ogg");
        loadSound("sound/CollectGem2.ogg");
        loadSound("sound/CollectGem3.ogg");
        loadSound("sound/CollectGem4.ogg");
        loadSound("sound/CollectGem5.ogg");
        loadSound("sound/CollectGem6.ogg");
        loadSound("sound/GemFall.ogg");
        loadSound("sound/BonusTime.ogg");
        loadSound("sound/BombExplosion.ogg");
        loadSound("sound/LightningExplosion.ogg");
        loadSound("sound/SelectGem.ogg");
        loadSound("sound/Swap.ogg");

        loadMusic("music/GameTheme.ogg");
    }

    /**
     * Both backgrounds go through loadBackgroundTexture as RGB888, sheets using mipmaps get
     * MipMapLinearNearest minification, the rest use linear, and Displacement.jpg gets nearest
     * magnification.
     */
    private void loadTextures() {
        loadBackgroundTexture("Backgrounds/BackgroundA.jpg");
        loadBackgroundTexture("Backgrounds/BackgroundABlur.jpg");

        loadMipmapTexture("GridA.png", Texture.TextureFilter.Linear);
        loadMipmapTexture("GridB.png", Texture.TextureFilter.Linear);
        loadMipmapTexture("InterfaceA.png", Texture.TextureFilter.Linear);
        loadTexture("InterfaceB.png", Texture.TextureFilter.Linear);
        loadTexture("InterfaceC.png", Texture.TextureFilter.Linear);
        loadMipmapTexture("InterfaceD.png", Texture.TextureFilter.Linear);
        loadTexture("TreasuresA.png", Texture.TextureFilter.Linear);
        loadTexture("TreasuresB.png", Texture.TextureFilter.Linear);

        loadTexture("ShaderHorizontalBonus.png", Texture.TextureFilter.Linear);
        loadTexture("ShaderVerticalBonus.png", Texture.TextureFilter.Linear);

        loadNearestTexture("Displacement.jpg");
    }

    /**
     * Resolves the name under graphics/ and skips the request when that path is already loaded;
     * minification is fixed at Linear and only magnification comes from the caller.
     */
    public void loadTexture(String fileName, Texture.TextureFilter magFilter) {
        String path = AssetFiles.resolvePath("graphics/" + fileName);
        if (!manager.isLoaded(path)) {
            TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
            parameter.minFilter = Texture.TextureFilter.Linear;
            parameter.magFilter = magFilter;
            manager.load(path, Texture.class, parameter);
        }
    }

    private void loadMipmapTexture(String fileName, Texture.TextureFilter magFilter) {
        String path = AssetFiles.resolvePath("graphics/" + fileName);
        if (!manager.isLoaded(path)) {
            TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
            // Mipmaps are generated so that MipMapLinearNearest minification has levels to sample
            // when the sheet is drawn smaller.
            parameter.genMipMaps = true;
            parameter.minFilter = Texture.TextureFilter.MipMapLinearNearest;
            parameter.magFilter = magFilter;
            manager.load(path, Texture.class, parameter);
        }
    }

    private void loadMusic(String fileName) {
        // Unlike the texture loaders, there is no isLoaded check here, and the path is resolved
        // from the name as given, without a graphics/ prefix.
        manager.load(AssetFiles.resolvePath(fileName), Music.class);
    }

    private void loadSound(String fileName) {
        manager.load(AssetFiles.resolvePath(fileName), Sound.class);
    }

    public float getProgress() {
        // A fraction from 0 to 1 covering everything queued on this manager so far.
        return manager.getProgress();
    }

    public void prepare() {
        // Each call builds a new manager, so assets queued on an earlier one are not visible
        // through this instance afterwards.
        manager = new AssetManager();

        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        // Font keys ending in .ttf or .otf are routed to the FreeType font loader, which relies on
        // the generator loader registered alongside it.
        manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        manager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        manager.setLoader(BitmapFont.class, ".otf", new FreetypeFontLoader(resolver));
    }

    public void initGameAssets() {
        // Hands off to the Textures, Sounds and Fonts classes in this fixed order: textures,
        // sounds, music, then fonts.
        Textures.loadTextures();
        Sounds.loadSounds();
        Sounds.loadMusic();
        Fonts.load();
    }

    public void loadNearestTexture(String fileName) {
        String path = AssetFiles.resolvePath("graphics/" + fileName);
        if (!manager.isLoaded(path)) {
            TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
            parameter.minFilter = Texture.TextureFilter.Linear;
            // Nearest magnification keeps texels unsmoothed when the texture is scaled up.
            parameter.magFilter = Texture.TextureFilter.Nearest;
            manager.load(path, Texture.class, parameter);
        }
    }

    public void loadBackgroundTexture(String fileName) {
        String path = AssetFiles.resolvePath("graphics/" + fileName);
        if (!manager.isLoaded(path)) {
            TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
            parameter.minFilter = Texture.TextureFilter.Linear;
            // Only BackgroundA.jpg is magnified with Linear; any other name, for example
            // BackgroundABlur.jpg, gets Nearest.
            parameter.magFilter = fileName.equals("Backgrounds/BackgroundA.jpg") ? Texture.TextureFilter.Linear : Texture.TextureFilter.Nearest;
            // RGB888 stores no alpha channel, which suits JPEG backgrounds since JPEG has none.
            parameter.format = Pixmap.Format.RGB888;
            manager.load(path, Texture.class, parameter);
        }
    }

    /**
     * Call after prepare, then drive the queue with update until isLoaded returns true.
     */
    public void queueGameAssets() {
        loadTextures();
        loadSounds();
        loadFonts();
    }

    public void update() {
        // Lets the manager load for about 10 milliseconds per call, keeping each frame's share of
        // loading short; its finished flag is dropped, so callers check isLoaded instead.
        manager.update(10);
    }

    public Music getMusic(String fileName) {
        // The manager's get raises an exception if this asset is not loaded yet.
        return manager.get(AssetFiles.resolvePath(fileName), Music.class);
    }

    public void loadTitleFont() {
        float scaleFactor = Fonts.getScaleFactor();
        // At a scale factor of 1 this gives size 46 with border 2, stored under the key
        // FontMediumB.ttf, which getFont() returns.
        loadFont("FontMediumB.ttf", "Font.ttf", 46.0f * scaleFactor, 2f * scaleFactor);
    }

    public void queueLoadingScreenAssets() {
        loadTitleFont();

        // Queued with Nearest magnification; once it has loaded, the Linear RGB888 request in
        // loadTextures is skipped, because isLoaded is then true for the same path.
        loadNearestTexture("Backgrounds/BackgroundA.jpg");
    }

    private void unloadTexture(String fileName) {
        // Checks for a null manager and an unknown path, and prints any failure instead of
        // rethrowing, so the remaining unloads still run.
        try {
            String path = AssetFiles.resolvePath("graphics/" + fileName);
            if (manager != null && manager.contains(path)) {
                manager.unload(path);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public Texture getTexture(String fileName) {
        return manager.get(AssetFiles.resolvePath("graphics/" + fileName), Texture.class);
    }

    /**
     * The key, not the file path, names the font in the manager, so several sizes built from the
     * same Font.ttf can coexist; because every key ends in .ttf, the FreeType loader from prepare
     * handles it.
     */
    private void loadFont(String key, String fileName, float size, float border) {
        String path = AssetFiles.resolvePath("fonts/" + fileName);

        // A fractional border such as 0.5 is raised to 1 so it is not lost when converted to an
        // int; a border of 0 stays 0 and no outline is drawn.
        if (border > 0 && border < 1) border = 1;
        // Returns before any parameters are built when this key is already loaded.
        if (manager.isLoaded(key)) return;
        System.out.println("Load font " + key);

        FreetypeFontLoader.FreeTypeFontLoaderParameter freeTypeFontLoaderParameter = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        freeTypeFontLoaderParameter.fontFileName = path;

        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Only these glyphs are rasterised, so characters outside the set are not baked into the
        // font.
        parameter.characters = "\0ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890!?.',:()$/+-%";
        // Cyrillic glyphs
        if (Assets.languageIndex == 1) {
            parameter.characters = parameter.characters + "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщьыъэюя";
        }
        // The size is truncated: at a scale factor of 1.5, 46 becomes 69.0 and then 69, and at
        // 1.25, 36 becomes 45.
        parameter.size = (int) size;
        // Rounds the border up, so 2.3 becomes 3.
        parameter.borderWidth = (int) Math.ceil(border);
        parameter.borderColor = new Color(136);
        // Tightens line spacing by a fifth of the size: size 46 gives -(int)9.2, which is -9.
        parameter.spaceY = -(int) (size / 5f);
        parameter.genMipMaps = false;
        // The chained assignment sets both filters to Nearest, which matches generating no
        // mipmaps.
        parameter.magFilter = parameter.minFilter = Texture.TextureFilter.Nearest;
        freeTypeFontLoaderParameter.fontParameters = parameter;

        manager.load(key, BitmapFont.class, freeTypeFontLoaderParameter);
    }

    public boolean isLoaded() {
        // True only when nothing is queued and nothing is still loading.
        return manager.isFinished();
    }

    public Sound getSound(String fileName) {
        return manager.get(AssetFiles.resolvePath(fileName), Sound.class);
    }

    public void loadFonts() {
        // The three sizes have no border: at a scale factor of 1 they are 36, 46 and 68.
        float scaleFactor = Fonts.getScaleFactor();
        loadFont("FontSmall.ttf", "Font.ttf", 36.0f * scaleFactor, 0.0f);
        loadFont("FontMedium.ttf", "Font.ttf", 46.0f * scaleFactor, 0.0f);
        loadFont("FontLarge.ttf", "Font.ttf", 68.0f * scaleFactor, 0.0f);
    }

    public BitmapFont getFont() {
        // Returns null until the request made by loadTitleFont has finished loading.
        return getFont("FontMediumB.ttf");
    }

    public BitmapFont getFont(String key) {
        // Returns null instead of throwing when the key is not loaded.
        return manager.isLoaded(key) ? manager.get(key) : null;
    }

    public boolean isTextureLoaded(String fileName) {
        return manager.isLoaded(AssetFiles.resolvePath("graphics/" + fileName));
    }

    public void finishLoading() {
        // Blocks until every queued asset has loaded.
        manager.finishLoading();
    }

    /**
     * Screen 1 keeps these textures. Any other screen id unloads them.
     */
    public void unloadTextures(int screenId) {
        if (screenId != 1) {
            unloadTexture("TreasuresA.png");
            unloadTexture("TreasuresB.png");
            unloadTexture("Backgrounds/BackgroundA.jpg");
        }
    }

    public static GameAssets getInstance() {
        // Lazy creation only; prepare still has to be called before the instance can load
        // anything.
        if (instance == null)
            instance = new GameAssets();

        return instance;
    }

    public static void disposeAll() {
        // The static caches are torn down before the manager, and an exception in any step is
        // printed and skips the steps after it, including clearing instance.
        try {
            Sounds.dispose();
            Textures.unloadTextures();
            Particles.disposeEffects();
            ShaderPrograms.disposeShaders();
            LevelLoader.unloadLevels();
            AnimationCache.dispose();

            // The manager is null if prepare never ran on this instance.
            if (instance.manager != null)
                instance.manager.dispose();

            instance = null;
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Null until prepare runs; unloadTexture is the only method here that checks it before use.
     */
    private AssetManager manager;
}
