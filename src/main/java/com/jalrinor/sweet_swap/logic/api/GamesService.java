/*
 * Connects the game to Google Play Games and exposes sign-in, sign-out, achievements, in-app
 * review and purchases through GameServiceApi. connect starts a chain: a Play Services check, then
 * either the stored account or a silent sign-in, then an async player load. When that load
 * completes, onPlayerLoaded reads the player id, attaches the popup view and creates the
 * achievements client, which in turn loads the achievement buffer. An explicit sign-in starts from
 * signIn's intent and rejoins the chain in handleSignInResult. All callbacks share the account,
 * player, client and buffer fields, and achievement calls have no effect until that chain has
 * finished.
 */
package com.jalrinor.sweet_swap.logic.api;

import android.content.Intent;

import app.framework.engine.core.ScreenMetrics;
import app.scene2.SceneManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.jalrinor.sweet_swap.MainActivity;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.ui.actor.SpeechBubble;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class GamesService implements GameServiceApi {
    /**
     * Host activity, used as the context for every Play Games call and for running work on the UI
     * thread; every path assumes it was set through the constructor or setActivity.
     */
    private MainActivity activity;
    /**
     * Copied from player in loadPlayerId; being non-null is one of the three conditions isSignedIn
     * checks.
     */
    private String playerId = null;
    private Player player;
    private AchievementsClient achievementsClient;
    /**
     * Turns true once a sign-in attempt has settled: Play Services missing, silent sign-in
     * finished either way, or the player load finished. On silent success it turns true before the
     * player load completes, so ready does not imply signed in.
     */
    private boolean ready = false;
    private boolean loading;

    /**
     * Account from whichever sign-in path succeeded; every Games client here is built from it.
     */
    private GoogleSignInAccount account;
    private GoogleSignInClient signInClient;
    /**
     * Snapshot from the last successful achievements load, searched by isAchievementUnlocked; it
     * stays null until a load succeeds.
     */
    private AchievementBuffer achievementBuffer;

    public GamesService(final MainActivity activity) {
        setActivity(activity);
    }

    private boolean isPlayServicesAvailable() {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        // Any result other than SUCCESS, such as Play Services missing or needing an update,
        // counts as unavailable.
        if (result != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }

    private void initAchievementsClient() {
        // Requires a full sign-in, so this only has an effect when reached from onPlayerLoaded
        // after loadPlayerId. The client it creates is what unlockAchievement and
        // incrementAchievement wait for.
        if (!isSignedIn()) {
            return;
        }

        achievementsClient = Games.getAchievementsClient(activity, account);

        loadAchievements();
    }

    private void setPopupView() {
        if (!isSignedIn()) {
            return;
        }

        if (activity != null) {
            // Popup views belong to the Android view hierarchy, so the client is configured on the
            // UI thread. A missing content view skips the step, and any exception is printed
            // rather than thrown.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        GamesClient client = Games.getGamesClient(activity, account);
                        if (activity.getContentView() != null) {
                            client.setViewForPopups(activity.getContentView());
                            System.out.println("Set view successfully");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void setPopupGravity() {
        if (!isSignedIn()) {
            return;
        }

        Games.getGamesClient(activity, account);
    }

    @Override
    public void connect() {
        if (activity != null) {
            trySignIn();
        }
    }

    @Override
    public String getPlayerId() {
        return playerId;
    }

    @Override
    public void signOut() {
        try {
            // With no client yet, because connect never ran, the resulting exception is caught and
            // printed.
            signInClient.signOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitVote() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final ReviewManager manager = ReviewManagerFactory.create(activity);
                        // requestReviewFlow is asynchronous, and only a successful request yields
                        // the ReviewInfo needed to launch the flow. The launch result is ignored,
                        // and failures at every stage are printed, never reported to the caller.
                        manager.requestReviewFlow().addOnCompleteListener(request -> {
                            try {
                                if (request.isSuccessful()) {
                                    // We can get the ReviewInfo object
                                    ReviewInfo reviewInfo = request.getResult();
                                    manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(result -> {
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void signIn() {
        // The sign-in intent is launched on the UI thread. The result goes back to the activity;
        // handleSignInResult accepts the returned Intent.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startSignInIntent();
            }
        });
    }

    @Override
    public boolean isSignedIn() {
        try {
            // All three must hold: a loaded player, its id, and an account still stored by Google
            // Sign-In. Until onPlayerLoaded has run, this is false even when the account exists.
            return player != null && playerId != null && GoogleSignIn.getLastSignedInAccount(activity) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean isAchievementUnlocked(int id) {
        if (!isSignedIn()) {
            return false;
        }

        if (achievementBuffer == null) {
            return false;
        }

        String signedAchievementId = null;

        try {
            // id is an Android string resource id. It is resolved to the Play Games achievement
            // id, then matched by a linear scan of the buffer.
            String requestedAchievementId = activity.getString(id);
            for (int i = 0; i < achievementBuffer.getCount(); i++) {
                Achievement achievement = achievementBuffer.get(i);
                signedAchievementId = achievement.getAchievementId();
                if (signedAchievementId.equals(requestedAchievementId)) {
                    // State 0 is Achievement.STATE_UNLOCKED. For example, a buffer of three
                    // achievements whose match at index 1 has state 0 returns true. An unmatched
                    // id, a missing resource or any exception falls through to false.
                    return achievement.getState() == 0;
                }
            }

        } catch (Exception e) {
        }

        return false;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    private void loadAchievements() {
        if (achievementsClient == null) {
            return;
        }

        // load(false) accepts cached data instead of forcing a server reload. The listener is
        // added without an activity, so it runs on the main thread but is not tied to the
        // activity's lifecycle.
        Task<AnnotatedData<AchievementBuffer>> task = achievementsClient.load(false);
        OnCompleteListener<AnnotatedData<AchievementBuffer>> bridge = new OnCompleteListener<AnnotatedData<AchievementBuffer>>() {
            @Override
            public void onComplete(Task<AnnotatedData<AchievementBuffer>> task) {
                System.out.println("LOADED ACHIEVEMENTS BUFFER: " + task.isSuccessful());
                if (task.isSuccessful()) {
                    // On failure the buffer stays null, so isAchievementUnlocked keeps returning
                    // false. A buffer from an earlier load is released before it is replaced.
                    if (achievementBuffer != null) achievementBuffer.release();
                    achievementBuffer = task.getResult().get();
                }
            }
        };
        task.addOnCompleteListener(bridge);
    }

    private void loadPlayerData() {
        System.out.println("LOAD GPS DATA");
        Task<Player> task = Games.getPlayersClient(activity, account).getCurrentPlayer();
        OnCompleteListener<Player> bridge = new OnCompleteListener<Player>() {
            @Override
            public void onComplete(Task<Player> task) {
                // Only success fills player and runs onPlayerLoaded. After a failure isSignedIn
                // stays false, yet ready still becomes true so waiters stop waiting.
                if (task.isSuccessful()) {
                    System.out.println("GPS DATA LOADED");
                    player = task.getResult();
                    onPlayerLoaded();
                } else {
                    System.out.println("GPS DATA LOAD ERROR");
                    if (task.getException() != null) {
                        task.getException().printStackTrace();
                    }
                }
                loading = false;
                ready = true;
            }
        };
        // Registered with the activity, so the listener runs on the main thread and is removed if
        // the activity stops before the task completes.
        task.addOnCompleteListener(activity, bridge);
    }

    private void loadPlayerId() {
        // With no loaded player, playerId keeps its previous value.
        if (player != null) {
            playerId = player.getPlayerId();
            System.out.println("ID: " + playerId);
        }
    }

    /**
     * Order matters. setPopupView and initAchievementsClient bail out unless isSignedIn, which needs the
     * playerId read first.
     */
    private void onPlayerLoaded() {
        loadPlayerId();
        setPopupView();
        initAchievementsClient();
        setPopupGravity();

        // Runs last, after the achievements client exists, once per successful player load.
        GameProgress.getInstance().initListener();
    }

    private void startSignInIntent() {
        // When ScreenMetrics.skipSignIn is set, no client is created and no intent is launched.
        if(ScreenMetrics.skipSignIn)
        {
            return;
        }
        signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        Intent intent = signInClient.getSignInIntent();
        // The result returns to the activity under request code 1735, not to this method.
        activity.startActivityForResult(intent, 1735);
    }

    private void trySignIn() {
        try {
            if (activity == null) {
                return;
            }

            if (!isPlayServicesAvailable()) {
                // Marking ready here lets waiters continue without Play Services; no sign-in is
                // attempted.
                ready = true;
                return;
            }

            GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
            GoogleSignInAccount currAccount = GoogleSignIn.getLastSignedInAccount(activity);
            // The stored account is reused only if it already grants the games scopes. Otherwise a
            // silent sign-in, which needs no UI, is tried.
            boolean signedIn = GoogleSignIn.hasPermissions(currAccount, options.getScopeArray());
            if (signedIn) {
                System.out.println("Already signed in");
                account = currAccount;
                signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
                loadPlayerData();
                return;
            } else {
                System.out.println("Try sign in silently");
                signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
                Task<GoogleSignInAccount> task = signInClient.silentSignIn();
                OnCompleteListener<GoogleSignInAccount> bridge = new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        try {
                            if (task.isSuccessful()) {
                                System.out.println("Silently signed");
                                account = task.getResult();
                                loadPlayerData();
                            } else {
                                System.out.println("Silently sign failed");
                                if (task.getException() != null) {
                                    task.getException().printStackTrace();
                                }
                            }

                            ready = true;
                            loading = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                task.addOnCompleteListener(activity, bridge);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void handleSignInResult(Intent intent)
    {
        System.out.println("SIGNED GPS EXPLICITLY");
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
        // A null or failed result leaves the account unchanged and only shows a localized message.
        // Success rejoins the same player load as the silent path.
        if (result != null && result.isSuccess()) {
            // The signed in account is stored in the result.
            account = result.getSignInAccount();
            loadPlayerData();
        } else {
            if (result != null) {
                System.out.println("SIGN ERROR " + result.getStatus().getStatusCode());
            }
            try {
                // Posting moves the scene change onto the libGDX render thread, away from the
                // Android thread that delivered the result.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        SceneManager.getInstance().addFirstEffect(new SpeechBubble(Assets.signInFailedTexts[Assets.languageIndex]));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void purchase(String id) {
        // Delegated to the PurchaseService singleton, whose purchase checks store readiness first.
        PurchaseService.getInstance().purchase(id);
    }

    @Override
    public void unlockAchievement(int id) {
        try {
            // Until onPlayerLoaded has created the client, unlock and increment calls are dropped,
            // not queued.
            if (achievementsClient == null) {
                return;
            }
            // The resource id is resolved to the achievement id string; an unknown id throws and
            // is printed.
            achievementsClient.unlock(activity.getString(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void incrementAchievement(int id, int amount) {
        try {
            if (achievementsClient == null) {
                return;
            }
            achievementsClient.increment(activity.getString(id), amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
