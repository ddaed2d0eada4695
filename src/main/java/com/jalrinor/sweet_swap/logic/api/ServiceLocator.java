/*
 * Holds one implementation of each of six game service interfaces: play services, analytics, ads,
 * cloud save, achievements and consent. Startup code calls getInstance().register(...), and the
 * overload is chosen by the argument's static type. The static getters return the registered
 * implementation, or a shared do-nothing implementation plus a printed warning when nothing is
 * registered or no instance exists yet. Callers therefore never get null and need no checks.
 */
package com.jalrinor.sweet_swap.logic.api;

public class ServiceLocator {
    private GameServiceApi playServicesApi;
    private Sink analyticsApi;
    private Listener adApi;
    private Saver firebaseApi;
    private Callback achievementsApi;
    private Status consentApi;

    /**
     * Created only by getInstance. The static getters never create it, so before the first
     * getInstance call they always return the do-nothing implementations.
     */
    private static ServiceLocator instance;
    private static GameServiceApi noopPlayServices = new GameServiceApi() {
        @Override
        public void submitVote() {

        }

        @Override
        public void signIn() {

        }

        @Override
        public void connect() {

        }

        // Reports ready but never signed in, so AchievementUnlocker.updateAchievements returns at
        // once with this implementation.
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public boolean isAchievementUnlocked(int level) {
            return false;
        }

        @Override
        public void unlockAchievement(int level) {

        }

        @Override
        public void incrementAchievement(int level, int amount) {

        }


        @Override
        public boolean isSignedIn() {
            return false;
        }

        @Override
        public String getPlayerId() {
            // Callers of getPlayerId get null when play services are not registered.
            return null;
        }

        @Override
        public void signOut() {

        }

        @Override
        public void purchase(String productId) {

        }
    };
    private static Sink noopAnalytics = new Sink() {
        @Override
        public void logLevelFailed(int pack, int level, int continueCount) {

        }

        @Override
        public void logLevelFinished(int pack, int level, boolean usedBonuses, int continueCount, int turnsMade, boolean firstTime) {

        }

        @Override
        public void logRewardVideo(int type) {

        }
    };

    private static Listener noopAds = new Listener() {
        @Override
        public boolean isRewardAvailable(int eventType) {
            // No reward is ever offered, so rewarded-ad buttons stay unavailable.
            return false;
        }

        @Override
        public void showRewardedAd(int eventType) {

        }

        @Override
        public void showInterstitial() {

        }

        @Override
        public void grantReward() {

        }
    };

    private static Saver noopFirebase = new Saver() {
        @Override
        public void loadUser(String userId) {

        }

        @Override
        public void save() {

        }

        @Override
        public void saveLevelStars(int pack, int level, int stars) {

        }

        @Override
        public void saveKey(String key) {

        }

        @Override
        public void uploadProgress() {

        }
    };

    private static Callback noopAchievements = new Callback() {
        @Override
        public void updateAchievements() {

        }
    };

    private static Status noopConsent = new Status() {
        @Override
        public boolean isReady() {
            // Reports consent as resolved, so code waiting on isReady goes ahead, and offers no
            // options screen.
            return true;
        }

        @Override
        public boolean isOptionsAvailable() {
            return false;
        }

        @Override
        public void showOptions() {

        }
    };

    /**
     * Drops every registration. Getters fall back to the do-nothing implementations until a new
     * instance is created and filled again.
     */
    public static void reset(){
        instance = null;
    }

    public static ServiceLocator getInstance() {
        if (instance == null){
            instance = new ServiceLocator();
        }
        return instance;
    }

    /**
     * Checks instance before calling getInstance, so this lookup never creates the locator as a
     * side effect.
     */
    public static Status getConsentApi() {
        if (instance != null) {
            Status api = getInstance().consentApi;
            if (api != null) return api;

        }
        System.out.println("NOT INITIALIZED CONSENT API FIX IT");
        return noopConsent;
    }

    public static GameServiceApi getPlayServicesApi() {
        if (instance != null) {
            GameServiceApi api = getInstance().playServicesApi;
            if (api != null) return api;

        }
        System.out.println("NOT INITIALIZED PLAY SERVICES API FIX IT");
        return noopPlayServices;
    }

    public static Saver getFirebaseApi() {
        if (instance != null) {
            Saver api = getInstance().firebaseApi;
            if (api != null) return api;

        }
        System.out.println("NOT INITIALIZED FIREBASE API FIX IT");
        return noopFirebase;
    }


    public static Callback getAchievementsApi() {
        if (instance != null) {
            Callback api = getInstance().achievementsApi;
            if (api != null) return api;
        }
        System.out.println("NOT INITIALIZED ACHIEVEMENTS API FIX IT");
        return noopAchievements;
    }

    public static Listener getAdApi() {
        if (instance != null) {
            Listener api = getInstance().adApi;
            if (api != null) return api;
        }
        System.out.println("NOT INITIALIZED AD API FIX IT");
        return noopAds;
    }


    public static Sink getAnalyticsApi() {
        if (instance != null) {
            Sink api = getInstance().analyticsApi;
            if (api != null) return api;
        }
        System.out.println("NOT INITIALIZED ANALYTICS API FIX IT");
        return noopAnalytics;
    }

    /**
     * A later register call of the same type replaces the earlier one. An object that implements
     * more than one of these interfaces needs a cast to pick the overload.
     */
    public void register(Saver firebaseApi) {
        this.firebaseApi = firebaseApi;
    }

    public void register(Listener adApi) {
        this.adApi = adApi;
    }

    public void register(Status consentApi) {
        this.consentApi = consentApi;
    }

    public void register(GameServiceApi playServicesApi) {
        this.playServicesApi = playServicesApi;
    }

    public void register(Sink analyticsApi) {
        this.analyticsApi = analyticsApi;
    }

    public void register(Callback achievementsApi) {
        this.achievementsApi = achievementsApi;
    }
}
