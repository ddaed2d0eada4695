/*
 * Shows a panel that counts down a three-hour wait from GameProgress's last play time and grants a
 * reward once the wait is over. getRemainingMillis feeds isReady. isReady gates the timer button's
 * tap, picks its label on each refresh, and decides at construction whether a StarBadge for
 * rewarded ad 3 is built. That badge grants the reward early once CooldownTimer reports a claim.
 * claimReward completes level 1 and calls recordPlay.
 */
package com.jalrinor.sweet_swap.ui.actor;

import app.scene.effect.Effect;
import app.scene.listener.CompletionListener;
import app.scene.widget.Button;
import app.framework.engine.core.CollisionUtil;

import com.jalrinor.sweet_swap.unlock.level.LevelProgress;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.shop.CooldownTimer;
import com.jalrinor.sweet_swap.logic.api.ServiceLocator;
import com.jalrinor.sweet_swap.ui.button.StarBadge;

import static com.jalrinor.sweet_swap.asset.Assets.*;
import static com.jalrinor.sweet_swap.asset.Fonts.*;
import static com.jalrinor.sweet_swap.texture.InterfaceSprites.*;

public class ChestTimerScreen extends Effect {

    public ChestTimerScreen() {
        super(0.7f);
        setCenterPercent(0.5f, 0.7f);
        phase = 1;
        setLabelText(chestTitleTexts[languageIndex]);

        addCloseButton();
        showText("1 animation normal");
        // Every '%' in the format text becomes 3, matching the three hours that getRemainingMillis
        // uses.
        addWrappedLabel(mediumFont, timerFormatTexts[languageIndex].replace("%", "3"),
                0.5f,0.4f, getWidth() * 0.9f)
                .setColor(0xaaffff);
        buildButtons();
    }

    private long getRemainingMillis() {
        long elapsedSinceLastPlay = System.currentTimeMillis() -
                GameProgress.getInstance().getLastPlayTime();

        // 3 * 3600_000L is three hours in milliseconds, 10,800,000. One hour after the last play
        // this leaves 7,200,000; four hours after it gives -3,600,000.
        long remaining = 3 * 3600_000L - elapsedSinceLastPlay;
        // Negative results clamp to zero, so isReady turns true and formatTime never receives a
        // negative count.
        return remaining >= 0 ? remaining : 0;
    }

    private void buildButtons() {
        final Button timerButton = addOverlayLabel(interfaceSprite51,
                timerButtonTexts[languageIndex], mediumBoldFont,
                0.4f, 0.5f, 0.8f);
        timerButton.setActionListener(() -> {
            if (isReady()) {
                claimReward();
            }
        });
        // Refreshes the button text at most once per second
        timerButton.setCompletionListener(new CompletionListener() {
            // Starting at 0 makes the first onComplete refresh at once, since the current time is
            // far more than 1000 ms past zero.
            long lastTick = 0;
            @Override
            public void onComplete() {
                if (System.currentTimeMillis() - lastTick >= 1000) {
                    lastTick = System.currentTimeMillis();
                    if (isReady()) {
                        timerButton.addLabel(mediumBoldFont,
                                timerButtonTexts[languageIndex]);
                    } else {
                        // Integer division drops the sub-second part, so 7,200,500 ms shows as
                        // 7200 seconds. The int cast holds it, because at most 10,800 seconds
                        // remain.
                        timerButton.addLabel(mediumBoldFont, CollisionUtil.formatTime(
                                (int) (getRemainingMillis() / 1000)));
                    }
                }
            }
        });

        // This is checked only once, in the constructor. The badge is built only while the wait is
        // running, and the timer button moves left to x 0.28 to share the row with it.
        if (!isReady() && ServiceLocator.getAdApi().isRewardAvailable(3)) {
            timerButton.setCenterXPercent(0.28f);

            final StarBadge star = StarBadge.create(this, 0.4f, 0.72f, 0.8f, 3);
            if (star != null) {
                star.addLabel(mediumBoldFont, timerButtonTexts[languageIndex]);
                star.addLabel(smallFont, noWaitingTexts[languageIndex],
                        0.5f, -0.35f).setColor(0xaaffff);
                star.setCompletionListener(() -> {
                    // The reward applies only if CooldownTimer reports a claim; the timer is reset
                    // after claiming and before hide.
                    if (CooldownTimer.isClaimed()) {
                        claimReward();
                        CooldownTimer.reset();
                        hide();
                    }
                });
            }
        }
    }

    private boolean isReady() {
        return getRemainingMillis() <= 0;
    }

    private void claimReward() {
        LevelProgress.getInstance().completeLevel(1);
        GameProgress.getInstance().recordPlay();
    }
}
