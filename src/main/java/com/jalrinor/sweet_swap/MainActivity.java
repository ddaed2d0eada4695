/*
 * Hosts the libGDX game in an Android activity and answers the loading sequence's controller
 * calls. During loading it sets the UI language and marks ads as loaded. On startServices it
 * registers services with ServiceLocator and builds a queue of timed startup steps, which
 * advanceInitQueue walks one at a time, once per frame. It also handles ad SDK callbacks, sets a
 * next-day reminder for players with no progress, forwards back presses and sign-in results,
 * pauses and resumes music with the lifecycle, and releases shared state on destroy.
 */
package com.jalrinor.sweet_swap;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.multidex.MultiDex;
import app.framework.engine.core.CollisionUtil;
import app.framework.engine.core.ScreenMetrics;
import app.scene2.SceneManager;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.asset.GameAssets;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.logic.api.AchievementUnlocker;
import com.jalrinor.sweet_swap.logic.api.ConsentManager;
import com.jalrinor.sweet_swap.logic.api.Controller;
import com.jalrinor.sweet_swap.logic.api.FirebaseAnalyticsLogger;
import com.jalrinor.sweet_swap.logic.api.FirebaseDatabaseSync;
import com.jalrinor.sweet_swap.logic.api.GamesService;
import com.jalrinor.sweet_swap.logic.api.PurchaseService;
import com.jalrinor.sweet_swap.logic.api.ServiceLocator;
import com.jalrinor.sweet_swap.logic.api.SweetSwapNotificationsReceiver;
import com.jalrinor.sweet_swap.logic.api.TimedInitializer;
import com.jalrinor.sweet_swap.logic.api.ads.AdsManager;
import com.jalrinor.sweet_swap.logic.api.ads.InterstitialAds;
import com.jalrinor.sweet_swap.ui.actor.SpeechBubble;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.Timer;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.properties.AdsProperties;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Hosts the game and serves as its Controller. LoadingStage calls onLoadingStarted,
 * onLoadingScreenShown, areAdsLoaded, startServices, advanceInitQueue, isInitialized and
 * scheduleReminder, in that order, across its steps.
 */
public class MainActivity extends AndroidApplication implements Controller {
    private GameLoop game;
    private boolean initialized = false;
    private boolean adsLoaded = false;
    private GamesService gamesService;
    /**
     * Time of the last accepted refreshAds call, for its 10-second throttle.
     */
    private long lastReloadTime = 0;
    /**
     * Queue of startup steps. Only the head is ever started, and advanceInitQueue() removes it once it
     * reports initialized, then starts the next one.
     */
    private ArrayList<TimedInitializer> initSteps;
    private boolean slowInit = false;
    /**
     * Taken when the activity object is built; areAdsLoaded stops waiting 20 seconds after it.
     */
    private long initStartTime = System.currentTimeMillis();
    private InterstitialAds adHandler;

    private void initStaticState() {
        ScreenMetrics.init();
    }

    /**
     * Releases assets, scenes and fonts; onDestroy calls it before the singletons are reset.
     */
    private void shutdownServices() {
        GameAssets.disposeAll();
        SceneManager.getInstance().disposeAll();
        Fonts.dispose();
    }

    /**
     * Immersive mode hides the system bars while the game runs.
     */
    private AndroidApplicationConfiguration createConfiguration() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useImmersiveMode = true;
        return config;
    }

    /**
     * Registers six service objects with ServiceLocator. gamesService is also kept in a field
     * because onActivityResult passes sign-in results to it. AdsManager.init runs after all are
     * registered.
     */
    private void registerListeners() {
        ServiceLocator.getInstance().register(new AdsManager());
        ServiceLocator.getInstance().register(new FirebaseDatabaseSync());
        ServiceLocator.getInstance().register(new ConsentManager());
        gamesService = new GamesService(this);
        ServiceLocator.getInstance().register(gamesService);
        ServiceLocator.getInstance().register(new FirebaseAnalyticsLogger(this));
        ServiceLocator.getInstance().register(new AchievementUnlocker());
        AdsManager.init(this);
    }

    /**
     * Sets Assets.languageIndex, which picks entries in the loading, ad error and ad skipped
     * message arrays. It is 1 when the default locale's language matches any listed code,
     * otherwise 0. Both sides go through Locale.getLanguage, so they compare in the same form; a
     * default locale uk_UA gives uk and index 1. forceDefaultLanguage overrides the result with 0,
     * and any exception leaves 1.
     */
    public static void detectLanguageRestriction() {
        try {
            boolean localeMatch = false;

            String[] restricted = new String[] {  "ru", "tk", "uk", "ky", "kk", "ro", "be" };

            for (String code : restricted) {
                if (Locale.getDefault().getLanguage().equals(new Locale(code).getLanguage())) {
                    localeMatch = true;
                }
            }

            if (localeMatch) {
                Assets.languageIndex = 1;
            } else {
                Assets.languageIndex = 0;
            }

            if (ScreenMetrics.forceDefaultLanguage) {
                Assets.languageIndex = 0;
            }
        } catch (Exception ex) {
            Assets.languageIndex = 1;
        }
    }

    private void initUnityAds() {
        try {
            System.out.println("Init Unity");
            UnityAds.initialize(this, "UNITY_GAME_ID", ScreenMetrics.testMode);
            AdsProperties.setListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {
                }

                @Override
                public void onUnityAdsStart(String placementId) {
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                    // SDK callbacks post their work with postRunnable so scene effects are added
                    // on the render thread.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            SceneManager.getInstance().addFirstEffect(new SpeechBubble(Assets.adErrorMessages[Assets.languageIndex]));
                        }
                    });
                    System.out.println(error.toString());
                }

                @Override
                public void onUnityAdsFinish(String placementId, final UnityAds.FinishState finishState) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Only a COMPLETED finish grants the reward; a null or any other state
                            // shows the skipped message.
                            if (finishState != null && finishState.equals(UnityAds.FinishState.COMPLETED)) {
                                ServiceLocator.getAdApi().grantReward();
                            } else {
                                SceneManager.getInstance().addFirstEffect(new SpeechBubble(Assets.adSkippedMessages[Assets.languageIndex]));
                            }
                        }
                    });
                }
            });
            System.out.println("Initialized Unity");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports false when there is no handler or the check throws; otherwise the handler's isLoaded
     * decides.
     */
    private boolean canShowInterstitial() {
        try {
            if (adHandler == null) {
                refreshAds();
                return false;
            }
            return adHandler.isLoaded();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    private boolean isUnityAdReady() {
        return UnityAds.isReady();
    }


    private void initGameView() {
        game = new GameLoop(this);
        initialize(game, createConfiguration());
    }

    /**
     * Prefers the interstitial handler and falls back to Unity only when that is not loaded;
     * failures are printed and nothing is shown.
     */
    private void showAdIfReady() {
        try {
            if (canShowInterstitial()) {
                showInterstitialAd();
            } else if (isUnityAdReady()) {
                showUnityAd();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void clearAdState() {
    }

    private void showInterstitialAd() {
    }

    private void showUnityAd() {
        UnityAds.show(this);
    }

    public void reloadAds() {
        clearAdState();
        onAdsRefreshed();
        System.out.println("Reloaded ads");
    }

    public void requestAd() {
        showAdIfReady();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before classes in secondary dex files are loaded.
        MultiDex.install(this);
    }

    /**
     * Called every frame, from LoadingStage step 10 and later from GameLoop. It does nothing until
     * the head step reports initialized, then removes it and starts the next. With six steps
     * queued, the consent step finishing leaves five and starts the store step.
     */
    @Override
    public void advanceInitQueue() {
        if (initSteps != null && initSteps.size() > 0 && initSteps.get(0).isInitialized()) {
            initSteps.remove(0);
            if (initSteps.size() > 0) {
            initSteps.get(0).start();
            }
            System.out.println("INITIALIZE " + initSteps.size());
        }
    }

    /**
     * True once onLoadingScreenShown has set adsLoaded, or when more than 20000 ms have passed
     * since initStartTime. After that point the timeout message prints on every call.
     */
    @Override
    public boolean areAdsLoaded() {
        long delta = System.currentTimeMillis() - initStartTime;
        boolean timedOut = delta > 1000 * 20;

        if (timedOut) {
            System.out.println("Init ads timeout");
        }
        if (adsLoaded || timedOut) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Sets a one-off wake-up alarm for the same time tomorrow, only for players whose total
     * progress is 0. Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent, so a
     * repeat call moves that alarm rather than adding a second.
     */
    @Override
    public void scheduleReminder() {

        try {
            if (GameProgress.getInstance().getTotalProgress() == 0) {
                Context context = getApplicationContext();
                Intent alarmIntent = new Intent(context, SweetSwapNotificationsReceiver.class);

                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager manager = ((AlarmManager) getSystemService(ALARM_SERVICE));

                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, 1);

                if (manager != null) {
                    manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs at LoadingStage step 1, so languageIndex is set before step 3 builds the label from the
     * loading messages. Keeping the screen on touches an Android view, so it is done on the UI
     * thread.
     */
    @Override
    public void onLoadingStarted() {
        CollisionUtil.load(Gdx.app.getPreferences(getLocalClassName()));
        detectLanguageRestriction();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ((AndroidGraphics)getGraphics()).getView().setKeepScreenOn(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadingScreenShown() {
        // Sets the flag that areAdsLoaded checks, so the wait in LoadingStage step 5 passes right
        // after this call.
        adsLoaded = true;
    }

    /**
     * gamesService is set in registerListeners during startServices, and any failure handling the
     * sign-in result is printed and dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1735) {
            try {
                gamesService.handleSignInResult(data);
            }  catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

	/**
	 * The game consumes the press only while running and ready; otherwise the default back
	 * behavior runs.
	 */
	@Override
	public void onBackPressed () {
        try {
            if (game != null && game.handleBackPress()) {
                return;
            }
            super.onBackPressed ();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	}

    /**
     * Static metrics are initialized before the game is created and handed to the libGDX backend.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.initStaticState();

        this.initGameView();
    }

    /**
     * Timers are cleared first so a scheduled task, such as a pending interstitial request, cannot
     * run during teardown. Separate try blocks keep a timer failure from skipping the rest, and
     * super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
	    try {
            Timer.instance().clear();
        } catch (Exception ex) {
	        ex.printStackTrace();
        }

        try {
            shutdownServices();
            GameLoop.releaseResources();
            CollisionUtil.clear();
            PurchaseService.dispose();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Music is paused in both onPause and onStop before super, and resumed in onResume after
     * super.
     */
    @Override
    public void onPause() {
        try {
            Sounds.pauseMusic();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        System.out.println("ON RESUME");
        super.onResume();
        try {
            Sounds.resumeMusic();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        try {
            Sounds.pauseMusic();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Called at LoadingStage step 9. It registers services, then queues consent, store, play
     * services, Unity ads, a frame-stability wait and a final step, in that order. Each step's
     * checkReady is polled until true.
     */
    @Override
    public void startServices() {
        registerListeners();

        initSteps = new ArrayList<>();

        if (ScreenMetrics.skipServiceInit) {
            // With skipServiceInit no steps are queued, so advanceInitQueue() does nothing and isInitialized is
            // true immediately.
            initialized = true;
        } else {
            initSteps.add(new TimedInitializer() {
                @Override
                protected boolean checkReady() {
                    return ServiceLocator.getConsentApi().isReady();
                }

                @Override
                protected void initialize() {
                   ((ConsentManager)ServiceLocator.getConsentApi()).initialize(MainActivity.this);
                }
            });

            // openStore posts store setup to the UI thread; the step is ready once PurchaseService
            // reports installed.
            initSteps.add(new TimedInitializer() {
                @Override
                protected boolean checkReady() {
                    return PurchaseService.getInstance().isInstalled();
                }

                @Override
                protected void initialize() {
                    openStore();
                }
            });

            initSteps.add(new TimedInitializer() {
                @Override
                protected boolean checkReady() {
                    return ServiceLocator.getPlayServicesApi().isReady();
                }

                @Override
                protected void initialize() {
                    ServiceLocator.getPlayServicesApi().connect();
                }
            });

            // checkReady is always true, so this step finishes as soon as it has started Unity
            // ads.
            initSteps.add(new TimedInitializer() {

                @Override
                protected void initialize() {
                    initUnityAds();
                }

                @Override
                protected boolean checkReady() {
                    return true;
                }
            });

            // initialize sets badFrameTime to the start time, which lets the non-zero check pass.
            // A raw delta of 0.02 s gives 1.2 and restarts the wait, while 1/60 s gives 1.0 and
            // does not. The step is also given a 3000 ms timeout.
            initSteps.add(new TimedInitializer() {
                long badFrameTime = 0;

                @Override
                protected boolean checkReady() {
                    // Any frame where Gdx.graphics.getRawDeltaTime() times 60 reaches 1.1 restarts the 500 ms window.
                    // The step is ready only after 500 ms with no such frame.
                    if (Gdx.graphics.getRawDeltaTime() * 60 >= 1.1f) {
                        badFrameTime = System.currentTimeMillis();
                        System.out.println("BAD FRAME " + Gdx.graphics.getRawDeltaTime() * 60);
                    }
                    return badFrameTime != 0 && (System.currentTimeMillis() - badFrameTime) >= 500;
                }

                @Override
                protected void initialize() {
                    badFrameTime = System.currentTimeMillis();
                    setTimeout(3000);
                }
            });

            // initialized is set when this step starts, so isInitialized turns true and
            // LoadingStage finishes while this step is still queued. checkReady always returns
            // false. The timeout given is 30000 ms with slowInit, else 5000, and 1000 in test
            // mode.
            initSteps.add(new TimedInitializer() {
                @Override
                protected void initialize() {
                    initialized = true;
                    setTimeout(slowInit ? 30000 : 5000);

                    if (ScreenMetrics.testMode) {
                        setTimeout(1000);
                    }
                }

                @Override
                protected boolean checkReady() {
                    return false;
                }
            });

            try {
                // Only the first step is started here. advanceInitQueue() starts the rest one by one.
                initSteps.get(0).start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Ignores calls within 10000 ms of the last accepted one: calls at 0 and 4000 ms load once,
     * and a third at 12000 ms loads again. The time is stamped even when there is no handler, and
     * load runs on the UI thread.
     */
    public void refreshAds() {
        if ((System.currentTimeMillis() - lastReloadTime) < 1000 * 10) {
            return;
        }
        lastReloadTime = System.currentTimeMillis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (adHandler == null) {
                            return;
                        }
                        adHandler.load();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

    }

    /**
     * Returns the activity's root content view, or null if the lookup throws.
     */
    public View getContentView() {
        try {
            return findViewById(android.R.id.content);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Initializes PurchaseService on the UI thread with this activity; the store startup step
     * polls it for installed.
     */
    public void openStore() {
        final MainActivity activity = this;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PurchaseService.getInstance().init(activity);
            }
        });
    }

    /**
     * True when either the interstitial handler or Unity has an ad ready.
     */
    public boolean isAdAvailable() {
        return canShowInterstitial() || isUnityAdReady();
    }

    public void onAdsDismissed() { }

    public void onAdsRefreshed() { }
}
