/*
 * Keeps the player's saved progress as one shared instance: level stars, an item list whose slot 0
 * is gold, tutorial flags, energy with timed regeneration and an infinite-energy window, per-mode
 * start times and a few flags. initialize must run before other calls, because initDefaults
 * allocates the star array and the lists that loading fills and every getter reads. Most counters
 * are written straight to libGDX Preferences through writeInt, writeLong or writeBoolean, while
 * savePrefs writes the bulk fields and saveAll adds level stars. Changes also go to a remote
 * listener once initListener has set one, and loadFromMap imports remote data back.
 */
package com.jalrinor.sweet_swap.progress;

import app.screen.ScreenManager;
import app.scene2.SceneManager;
import app.framework.engine.core.CollisionUtil;
import app.framework.engine.core.ScreenMetrics;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.unlock.level.LevelDuration;
import com.jalrinor.sweet_swap.unlock.level.label.LabelFactory;
import com.jalrinor.sweet_swap.unlock.level.texture.EnergyTimer;
import com.jalrinor.sweet_swap.logic.api.Saver;
import com.jalrinor.sweet_swap.logic.api.ServiceLocator;
import com.jalrinor.sweet_swap.ui.actor.GoldShopScreen;
import com.jalrinor.sweet_swap.ui.actor.SpeechBubble;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.HashMap;

public class GameProgress {
    private boolean adsDisabled;
    private boolean bannerShown;
    /**
     * Set while a hold is pending; it is saved, and finding it still set at load costs one energy.
     */
    private boolean energyHeld;
    /**
     * Start of the current 30-minute regeneration period, stored under enrestimer.
     */
    private long energyTimestamp;
    /**
     * Epoch millis at which infinite energy ends; startInfinite only ever moves it later.
     */
    private long infiniteEndTime;
    private Saver listener;
    /**
     * Six counters: slot 0 is gold, and slots 1 to 4 are the bonus counts that loadFromMap reads
     * from bonus_1 to bonus_4.
     */
    private ArrayList<Integer> items;
    private int lastLevelPack;
    /**
     * Stars indexed [pack][level]; only one pack is allocated, so any pack index above 0 is
     * ignored on write and read as 0.
     */
    private int[][] levelStars;
    private boolean voted;
    private ArrayList<Boolean> tutorialSeen;
    private static GameProgress instance = null;
    private int dailyStreak = 1;
    private int dailyDay = 0;
    private int energy = 5;
    private int starFill = 0;
    /**
     * Last start time per game mode id, filled for modes 1 and 2 at load and by recordModeStart.
     */
    private HashMap<Integer, Long> gameModeTimes = new HashMap<>();
    /**
     * Set by requestHold and cleared by holdEnergy or releaseHold; it is never saved.
     */
    private boolean holdRequested = false;
    private boolean infiniteActive = false;

    // Debug switches that unlock levels and grant gold and bonuses.
    private void applyTestFlags() {
        // Stars set here change memory only, since setLevelStars does not write Preferences; the
        // gold and bonus flags below do save.
        if (ScreenMetrics.unlockLevels) {
            // A count of 0 means every level of pack 0; otherwise only the first levels, e.g. a
            // count of 10 gives levels 0 to 9 three stars.
            if (ScreenMetrics.unlockLevelCount == 0) {
                for (int i = 0; i < 1; i++) {
                    for (int i2 = 0; i2 < LabelFactory.getLabelCount(i); i2++) {
                        setLevelStars(i, i2, 3);
                    }
                }
            } else {
                for (int i3 = 0; i3 < 1; i3++) {
                    for (int i4 = 0; i4 < ScreenMetrics.unlockLevelCount; i4++) {
                        setLevelStars(i3, i4, 3);
                    }
                }
            }
        }
        // Packs past the single allocated one are dropped by the bounds check in setLevelStars.
        if (ScreenMetrics.unlockAllPacks) {
            for (int i5 = 0; i5 < ScreenMetrics.packCount; i5++) {
                for (int i6 = 0; i6 < LabelFactory.getLabelCount(i5); i6++) {
                    setLevelStars(i5, i6, 3);
                }
            }
        }
        if (ScreenMetrics.unlimitedGold) {
            setItemAndSave(0, 99999);
        }
        if (ScreenMetrics.extraBonuses) {
            for (int i7 = 1; i7 <= 4; i7++) {
                setItemAndSave(i7, 100);
            }
        }
    }

    // One energy point is restored for every 30 minutes passed.
    private void regenEnergyOverTime() {
        if (isEnergyFull()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis() - this.energyTimestamp;
        // A negative gap, such as after the clock is set back, counts as exactly one period.
        if (currentTimeMillis < 0) {
            currentTimeMillis = 1800000;
        }
        // Whole periods are added at once: 65 minutes is 3,900,000 ms, divided by 1,800,000 gives
        // 2 points; addEnergy then restarts the timer from now, so the extra 5 minutes do not
        // carry over.
        if (currentTimeMillis >= 1800000) {
            addEnergy((int) (((long) Math.floor(currentTimeMillis / 1800000)) * 1));
        }
    }

    // Levels before the furthest played one count as finished with three stars.
    private void markSkippedLevels() {
        // Example with stars [3,0,2,0]: the last starred level is 2, so level 1 becomes 3 and
        // level 3 stays 0. Changes are in memory only; loadFromMap saves them afterwards.
        for (int i = 0; i < 1; i++) {
            int i2 = -1;
            for (int i3 = 0; i3 < LabelFactory.getLabelCount(i); i3++) {
                if (getLevelStars(i, i3) > 0) {
                    i2 = i3;
                }
            }
            for (int i4 = 0; i4 < i2; i4++) {
                if (getLevelStars(i, i4) == 0) {
                    setLevelStars(i, i4, 3);
                }
            }
        }
    }

    /**
     * Flushes pending writes and drops the shared instance; the next getInstance builds a new one
     * whose lists stay null until initialize runs.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.flushPrefs();
        }
        instance = null;
    }

    private void flushPrefs() {
        try {
            CollisionUtil.getPreferences().flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static GameProgress getInstance() {
        if (instance == null) {
            instance = new GameProgress();
        }
        return instance;
    }

    /**
     * Loading, saving and the item and tutorial methods all loop over these same counts (label
     * count, 6 items, 30 tutorials), so changing one count means changing every loop that uses it.
     */
    private void initDefaults() {
        this.levelStars = new int[1][];
        for (int i = 0; i < 1; i++) {
            this.levelStars[i] = new int[LabelFactory.getLabelCount(i)];
            for (int i2 = 0; i2 < LabelFactory.getLabelCount(i); i2++) {
                this.levelStars[i][i2] = 0;
            }
        }
        this.items = new ArrayList<>();
        for (int i3 = 0; i3 < 6; i3++) {
            this.items.add(0);
        }
        this.tutorialSeen = new ArrayList<>();
        for (int i4 = 0; i4 < 30; i4++) {
            this.tutorialSeen.add(false);
        }
    }

    /**
     * Persisting the start lets regeneration count time that passed while the app was closed.
     */
    private void resetEnergyTimer() {
        this.energyTimestamp = System.currentTimeMillis();
        writeLong("enrestimer", this.energyTimestamp);
    }

    private void loadAndApply() {
        loadFromPrefs();
        applyTestFlags();
    }

    private void loadFromPrefs() {
        Preferences preferences = CollisionUtil.getPreferences();
        // A missing exists flag means nothing was saved yet, so starting gold and bonuses are
        // granted instead of reading.
        if (!preferences.getBoolean("exists", false)) {
            setDefaultProgress();
            return;
        }
        for (int i = 0; i < 1; i++) {
            for (int i2 = 0; i2 < LabelFactory.getLabelCount(i); i2++) {
                // Reading stops at the first level with 0 stars; later levels keep the zeros from
                // initDefaults, matching getLastUnlockedIndex, which stops there too.
                this.levelStars[i][i2] = preferences.getInteger(levelKey(i, i2), 0);
                if (this.levelStars[i][i2] == 0) {
                    break;
                }
            }
        }
        for (int i3 = 0; i3 < 6; i3++) {
            this.items.set(i3, Integer.valueOf(preferences.getInteger("item" + i3, 0)));
        }
        for (int i4 = 0; i4 < 30; i4++) {
            this.tutorialSeen.set(i4, Boolean.valueOf(preferences.getBoolean("tutor" + i4, false)));
        }
        this.bannerShown = preferences.getBoolean("hbsb");
        this.dailyStreak = preferences.getInteger("dailystreak", 1);
        preferences.getInteger("rouletteday", -1);
        this.voted = preferences.getBoolean("voted", false);
        this.lastLevelPack = preferences.getInteger("lastlvlpack", 0);
        this.dailyDay = preferences.getInteger("dailyday", -1);
        this.starFill = preferences.getInteger("starfill", 0);
        preferences.getInteger("starfillday", -1);
        this.adsDisabled = preferences.getBoolean("adsdisabled", false);
        // Only modes 1 and 2 are loaded; other ids read as 0 from getModeTime.
        for (int i5 = 1; i5 <= 2; i5++) {
            this.gameModeTimes.put(Integer.valueOf(i5), Long.valueOf(preferences.getLong("lastgamemodetime" + i5, 0L)));
        }
        applyPrefs(preferences);
        Sounds.setMusicVolume(preferences.getFloat("music", 0.25f));
        Sounds.setSfxVolume(preferences.getFloat("sound", 1.0f));
    }

    /**
     * First launch: 300 gold, then one of each bonus 1 to 4. Only the last setItem saves, but
     * gainGold has already saved through adjustGold, which writes the exists flag, so the next
     * load reads instead of granting again.
     */
    private void setDefaultProgress() {
        gainGold(300);
        setItem(1, 1, false);
        setItem(4, 1, false);
        setItem(2, 1, false);
        setItem(3, 1, true);
    }

    /**
     * Called by initialize before loading, so the exists check fails and the default grants apply.
     */
    private void clearPrefs() {
        CollisionUtil.getPreferences().clear();
        CollisionUtil.getPreferences().flush();
    }

    private void saveAll() {
        savePrefs();
        saveAllLevelStars();
    }

    /**
     * Writes every level, unlike loading, which stops at the first zero.
     */
    private void saveAllLevelStars() {
        Preferences preferences = CollisionUtil.getPreferences();
        for (int i = 0; i < 1; i++) {
            for (int i2 = 0; i2 < LabelFactory.getLabelCount(i); i2++) {
                preferences.putInteger(levelKey(i, i2), this.levelStars[i][i2]);
            }
        }
        CollisionUtil.getPreferences().flush();
    }

    private void saveAndRefresh() {
        savePrefs();
        notifyUpdated();
    }

    private void updateTimers() {
        updateInfinite();
        regenEnergyOverTime();
    }

    /**
     * While infinite, stored energy is kept at the maximum; once the end time passes, the flag is
     * cleared and saved, and later calls see normal energy.
     */
    private void updateInfinite() {
        if (isInfinite()) {
            if (this.energy < getMaxEnergy()) {
                refillEnergy();
            }
            if (this.infiniteActive && System.currentTimeMillis() >= this.infiniteEndTime) {
                this.infiniteActive = false;
                writeBoolean("infentimed", false);
            }
        }
    }

    private void applyPrefs(Preferences preferences) {
        this.energy = preferences.getInteger("energy", 5);
        this.energyHeld = preferences.getBoolean("hold_energy", false);
        this.energyTimestamp = preferences.getLong("enrestimer", 0L);
        this.infiniteActive = preferences.getBoolean("infentimed", false);
        this.infiniteEndTime = preferences.getLong("infexptime", 0L);
        // A hold not released before the app stopped takes one energy now; consumeEnergy calls
        // releaseHold first, so the charge happens only once.
        if (this.energyHeld) {
            System.out.println("HOLDED ENERGY, DECREASE");
            consumeEnergy();
        }
    }

    /**
     * One key per level, e.g. pack 0 level 5 gives level0_5.
     */
    private String levelKey(int i, int i2) {
        return "level" + i + "_" + i2;
    }

    private void setItemAndSave(int index, int value) {
        setItem(index, value, true);
    }

    /**
     * Gold cannot drop below 0: 50 gold minus 80 becomes 0. Every change is saved and uploaded.
     */
    private void adjustGold(int amount) {
        this.items.set(0, Integer.valueOf(this.items.get(0).intValue() + amount));
        if (this.items.get(0).intValue() < 0) {
            this.items.set(0, 0);
        }
        saveAndRefresh();
    }

    public void markBannerShown() {
        this.bannerShown = true;
        writeBoolean("hbsb", this.bannerShown);
    }

    public void recordPlay() {
        recordModeStart(1);
    }

    public void requestHold() {
        this.holdRequested = true;
    }

    public void refreshTimers() {
        updateTimers();
    }

    /**
     * Counts the starred levels from the start, e.g. stars [3,2,0,1] give 2.
     */
    public int getPackProgress(int i) {
        return getLastUnlockedIndex(i) + 1;
    }

    /**
     * Returns the index before the first 0-star level, -1 if level 0 has no stars, or the last
     * index if every level has stars.
     */
    public int getLastUnlockedIndex(int i) {
        for (int i2 = 0; i2 < LabelFactory.getLabelCount(i); i2++) {
            if (this.levelStars[i][i2] == 0) {
                return i2 - 1;
            }
        }
        return LabelFactory.getLabelCount(i) - 1;
    }

    public int getTotalProgress() {
        int i = 0;
        for (int pack = 0; pack < 1; pack++) {
            i += getLastUnlockedIndex(pack) + 1;
        }
        return i;
    }

    public boolean isPackComplete(int i) {
        return getLastUnlockedIndex(i) >= LabelFactory.getLabelCount(i) - 1;
    }

    public boolean isTutorialSeen(int index) {
        return this.tutorialSeen.get(index).booleanValue();
    }

    /**
     * The sign of cost is ignored: -50 and 50 both take 50 gold.
     */
    public void spendGold(int cost) {
        adjustGold(-Math.abs(cost));
    }

    public long getEnergyRestRemaining() {
        // Time until the next point: with the timer started 10 minutes ago this gives 1,200,000
        // ms, and past 30 minutes it stays 0 until the timer restarts.
        long currentTimeMillis = 1800000L - (System.currentTimeMillis() - this.energyTimestamp);
        return currentTimeMillis >= 0 ? currentTimeMillis : 0L;
    }

    public void startInfinite(int duration_sec) {
        this.infiniteActive = true;
        long j = this.infiniteEndTime;
        this.infiniteEndTime = EnergyTimer.nextRefillTime(duration_sec);
        // Keeps the later end, so a shorter grant during a longer one does not cut it short.
        if (j > this.infiniteEndTime) {
            this.infiniteEndTime = j;
        }
        writeBoolean("infentimed", true);
        writeLong("infexptime", this.infiniteEndTime);
    }

    public void markTutorialSeen(int index) {
        // Indices at or above the list size are ignored; a negative index reaches List.set and
        // throws.
        if (this.tutorialSeen.size() <= index) {
            return;
        }
        this.tutorialSeen.set(index, true);
        savePrefs();
    }

    public void holdEnergy() {
        // Under infinite energy no hold is set.
        if (isInfinite()) {
            return;
        }
        this.energyHeld = true;
        this.holdRequested = false;
        writeBoolean("hold_energy", true);
    }

    public void initialize() {
        // Order matters: the lists must exist before loading fills them, and clearing must happen
        // before the exists check.
        initDefaults();
        if (ScreenMetrics.clearProgress) {
            clearPrefs();
        }
        loadAndApply();
    }

    public boolean isAdsDisabled() {
        if (ScreenMetrics.forceAds) {
            return false;
        }
        return this.adsDisabled;
    }

    public boolean isInfinite() {
        if (ScreenMetrics.disableInfiniteEnergy) {
            return false;
        }
        return this.infiniteActive;
    }

    public boolean isHoldRequested() {
        return this.holdRequested;
    }

    public boolean isEnergyFull() {
        // Uses getEnergy, so it is true for the whole infinite window.
        return getEnergy() == getMaxEnergy();
    }

    public boolean isVoted() {
        return this.voted;
    }

    public void initListener() {
        // A failure is printed; if getFirebaseApi throws, the listener stays null and the notify
        // methods do nothing.
        try {
            this.listener = ServiceLocator.getFirebaseApi();
            this.listener.loadUser(ServiceLocator.getPlayServicesApi().getPlayerId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void vote() {
        this.voted = true;
        writeBoolean("voted", this.voted);
        ServiceLocator.getPlayServicesApi().submitVote();
    }

    public void refillEnergy() {
        this.energy = getMaxEnergy();
        writeInt("energy", this.energy);
    }

    public void addOneEnergy() {
        if (this.energy < getMaxEnergy()) {
            this.energy++;
            writeInt("energy", this.energy);
        }
    }

    /**
     * Energy, hold and timer fields are not written here because their setters write them at once,
     * and level stars are saved separately by saveAll. Writing exists marks that a save is present
     * for the next load.
     */
    public void savePrefs() {
        Preferences preferences = CollisionUtil.getPreferences();
        if (preferences == null) {
            return;
        }
        preferences.putInteger("dailystreak", this.dailyStreak);
        preferences.putBoolean("exists", true);
        for (int i = 0; i < 6; i++) {
            preferences.putInteger("item" + i, this.items.get(i).intValue());
        }
        for (int i2 = 0; i2 < 30; i2++) {
            preferences.putBoolean("tutor" + i2, this.tutorialSeen.get(i2).booleanValue());
        }
        preferences.putFloat("sound", Sounds.getSfxVolume());
        preferences.putFloat("music", Sounds.getMusicVolume());
        preferences.putInteger("lastlvlpack", this.lastLevelPack);
        preferences.putInteger("dailyday", this.dailyDay);
        preferences.putInteger("starfill", this.starFill);
        preferences.putBoolean("voted", this.voted);
        preferences.putBoolean("adsdisabled", this.adsDisabled);
        preferences.flush();
    }

    public void notifyUpdated() {
        if (this.listener != null) {
            this.listener.uploadProgress();
        }
    }

    /**
     * Indexes beyond the array are skipped silently; it can lower stars and does not save.
     */
    private void setLevelStars(int pack, int level, int stars) {
        if (this.levelStars.length <= pack) {
            return;
        }
        if (this.levelStars[pack].length <= level) {
            return;
        }
        this.levelStars[pack][level] = stars;
    }

    private void saveLevelStars(int pack, int level) {
        CollisionUtil.getPreferences().putInteger(levelKey(pack, level), this.levelStars[pack][level]);
        CollisionUtil.getPreferences().flush();
    }

    public int getLevelStars(int pack, int level) {
        if (isValidLevel(pack, level)) {
            return this.levelStars[pack][level];
        }
        return 0;
    }

    public int getEnergy() {
        if (isInfinite()) {
            return getMaxEnergy();
        }
        return this.energy;
    }

    public long getInfiniteRemaining() {
        long currentTimeMillis = this.infiniteEndTime - System.currentTimeMillis();
        return currentTimeMillis < 0 ? 0L : currentTimeMillis;
    }

    public long getLastPlayTime() {
        return getModeTime(1);
    }

    public long getModeTime(int modeId) {
        if (this.gameModeTimes.containsKey(modeId)) {
            return this.gameModeTimes.get(modeId).longValue();
        }
        return 0L;
    }

    public void recordModeStart(int modeId) {
        this.gameModeTimes.put(modeId, Long.valueOf(System.currentTimeMillis()));
        writeLong("lastgamemodetime" + modeId, System.currentTimeMillis());
    }

    private void notifyLevelChanged(int pack, int level, int stars) {
        if (this.listener != null) {
            this.listener.saveLevelStars(pack, level, stars);
        }
    }

    private boolean isValidLevel(int pack, int level) {
        if (this.levelStars == null) {
            return false;
        }
        if (this.levelStars.length <= pack) {
            return false;
        }
        return this.levelStars[pack].length > level;
    }

    public boolean canPlay() {
        if (isInfinite()) {
            return true;
        }
        return getEnergy() > 0;
    }

    private void addEnergy(int value) {
        // Capped at the maximum: 4 energy plus 3 gives 5. The regeneration timer then restarts.
        this.energy += value;
        if (this.energy > getMaxEnergy()) {
            this.energy = getMaxEnergy();
        }
        writeInt("energy", this.energy);
        resetEnergyTimer();
    }

    public int getItem(int itemId) {
        return this.items.get(itemId).intValue();
    }

    public boolean isModeCooldownOver(int modeId) {
        // A mode never recorded has time 0, so its elapsed time is counted from the epoch.
        return System.currentTimeMillis() - getModeTime(modeId) >= LevelDuration.durationMillis(modeId);
    }

    public boolean purchase(int priceGold) {
        // On success it takes the gold and plays the buy sound; otherwise it opens the gold shop
        // with a no-gold speech bubble in the current language and leaves gold unchanged.
        if (getGold() >= priceGold) {
            spendGold(priceGold);
            Sounds.playSound(Sounds.buySound);
            return true;
        }
        SceneManager.getInstance().addFirstEffect(new GoldShopScreen());
        SceneManager.getInstance().addFirstEffect(new SpeechBubble(Assets.noGoldSpeechTexts[Assets.languageIndex]));
        return false;
    }

    public boolean isHoldActive() {
        if (isInfinite()) {
            return false;
        }
        return this.energyHeld;
    }

    /**
     * With notify false only memory changes, so a later save must persist it.
     */
    private void setItem(int index, int value, boolean notify) {
        this.items.set(index, value);
        if (notify) {
            saveAndRefresh();
        }
    }

    public void disableAds() {
        System.out.println("Ads disabled");
        this.adsDisabled = true;
        writeBoolean("adsdisabled", this.adsDisabled);
    }

    public int getGold() {
        return this.items.get(0).intValue();
    }

    public void notifyMessage(String message) {
        if (this.listener != null) {
            this.listener.saveKey(message);
        }
    }

    public boolean isBannerShown() {
        return this.bannerShown;
    }

    public void updateLevelStars(int pack, int level, int stars) {
        // Only raises stars: with 2 stored, a new 1 does nothing. A rise is saved for that level
        // and sent to the listener.
        if (isValidLevel(pack, level) && this.levelStars[pack][level] < stars) {
            this.levelStars[pack][level] = stars;
            saveLevelStars(pack, level);
            notifyLevelChanged(pack, level, stars);
        }
    }

    /**
     * The hold is cleared first. If energy was full, the timer restarts so the first 30-minute
     * period counts from this spend, and the value never goes below 0.
     */
    public void consumeEnergy() {
        if (isInfinite()) {
            return;
        }
        releaseHold();
        if (isEnergyFull()) {
            resetEnergyTimer();
        }
        this.energy--;
        if (this.energy < 0) {
            this.energy = 0;
        }
        writeInt("energy", this.energy);
    }

    public void writeInt(String key, int value) {
        Preferences preferences = CollisionUtil.getPreferences();
        preferences.putInteger(key, value);
        preferences.flush();
    }

    public void writeLong(String key, long value) {
        Preferences preferences = CollisionUtil.getPreferences();
        preferences.putLong(key, value);
        preferences.flush();
    }

    public void writeBoolean(String key, boolean value) {
        Preferences preferences = CollisionUtil.getPreferences();
        preferences.putBoolean(key, value);
        preferences.flush();
    }

    public void addItem(int index, int count, boolean s) {
        // Every slot, not only index, is clamped to at least 0; s chooses whether to save and
        // upload.
        this.items.set(index, Integer.valueOf(this.items.get(index).intValue() + count));
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).intValue() < 0) {
                this.items.set(i, 0);
            }
        }
        if (s) {
            saveAndRefresh();
        }
    }

    public void addItemAmount(int index, int amount) {
        addItem(index, amount, true);
    }

    public void gainGold(int amount) {
        adjustGold(Math.abs(amount));
    }

    public void loadFromMap(HashMap<String, Object> map) {
        try {
            // Values are parsed from their string form; a missing key or non-number throws and is
            // caught, ending the import there with earlier slots already changed in memory.
            this.items.set(0, Integer.parseInt(map.get("gold").toString()));
            for (int i = 1; i <= 4; i++) {
                this.items.set(i, Integer.parseInt(map.get("bonus_" + i).toString()));
            }
            if (map.containsKey("levels")) {
                HashMap hashMap = (HashMap) map.get("levels");
                for (int i2 = 0; i2 < 1; i2++) {
                    String str = "pack_" + i2;
                    if (hashMap.containsKey(str)) {
                        HashMap hashMap2 = (HashMap) hashMap.get(str);
                        for (int i3 = 0; i3 < LabelFactory.getLabelCount(i2); i3++) {
                            if (hashMap2.containsKey("level_" + i3)) {
                                // Remote stars replace local ones through setLevelStars, so a
                                // lower remote value can overwrite a higher local one.
                                setLevelStars(i2, i3, Integer.parseInt(hashMap2.get("level_" + i3).toString()));
                            }
                        }
                    }
                }
            }
            markSkippedLevels();
            if (!isAdsDisabled() && this.listener != null) {
                this.listener.save();
            }
            // Writes items, flags and every level star so the import survives a restart.
            saveAll();
            // Firebase answers on Android's main thread: the screen is changed on the game's thread.
            Gdx.app.postRunnable(() -> {
                // Switches to screen 1 only while the current screen is not ready.
                if (!ScreenManager.getInstance().isScreenReady()) {
                    ScreenManager.getInstance().changeScreen(1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessageAndAds(String message) {
        // Hands the message to the listener, then sets and saves the ads-disabled flag if it was
        // not already set.
        notifyMessage(message);
        if (!isAdsDisabled()) {
            disableAds();
        }
    }

    /**
     * Clears both the saved hold and the request; under infinite energy both stay as they are.
     */
    public void releaseHold() {
        if (isInfinite()) {
            return;
        }
        this.energyHeld = false;
        this.holdRequested = false;
        writeBoolean("hold_energy", false);
    }

    /**
     * Fixed cap used by regeneration, refill, addEnergy and the full check.
     */
    public int getMaxEnergy() {
        return 5;
    }
}
