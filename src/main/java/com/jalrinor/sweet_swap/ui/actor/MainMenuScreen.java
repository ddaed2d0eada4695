/*
 * Builds the main menu panel. It has exit and info buttons, a privacy button when the consent API
 * offers options, and sound and music toggles near the top. A footer node reflects play-services
 * sign-in at construction: signed in, it shows the player ID and a logout button; otherwise it
 * shows a login button. Every action is wired through a listener in the constructor, so the panel
 * has no update logic of its own.
 */
package com.jalrinor.sweet_swap.ui.actor;

import app.scene.SceneNode;
import app.scene2.SceneManager;
import app.scene.effect.Effect;
import app.scene.widget.Button;

import com.jalrinor.sweet_swap.logic.api.ServiceLocator;
import com.jalrinor.sweet_swap.ui.toggle.MusicToggle;
import com.jalrinor.sweet_swap.ui.toggle.SoundToggle;
import com.badlogic.gdx.Gdx;

import static com.jalrinor.sweet_swap.asset.Assets.*;
import static com.jalrinor.sweet_swap.asset.Fonts.*;
import static com.jalrinor.sweet_swap.texture.InterfaceSprites.*;

public class MainMenuScreen extends Effect {

    public MainMenuScreen() {
        super(interfaceSprite16, 0.6f, 0.8f);
        setLabelText(titleTexts[languageIndex]);

        addCloseButton();
        addNavigationButtons();
        addAccountButtons();
    }

    private void addAccountButtons() {
        SceneNode info = addChildNode(panelBackground, 1f, 0.5f, 1.2f);
        info.addLabel(smallFont, footerTexts[languageIndex],
                0.5f, 0.125f).setColor(0xaaffff);
        // The account controls are chosen once, from the sign-in state at construction. Both
        // actions therefore hide the panel after their call instead of swapping buttons in place.
        if (ServiceLocator.getPlayServicesApi().isSignedIn()) {
            info.addLabel(smallFont, "ID: " + ServiceLocator.getPlayServicesApi().getPlayerId(),
                    0.5f, 0.375f).setColor(0xaaffff);
            info.addOverlayLabel(interfaceSprite52, logoutTexts[languageIndex], mediumBoldFont,
                    0.5f, 0.5f, 0.7f).setActionListener(() -> {
                ServiceLocator.getPlayServicesApi().signOut();
                hide();
            });
        } else {
            info.addOverlayLabel(interfaceSprite51, loginTexts[languageIndex], mediumBoldFont,
                    0.5f, 0.5f, 0.6f).setActionListener(() -> {
                ServiceLocator.getPlayServicesApi().signIn();
                hide();
            });
        }
    }

    private void addNavigationButtons() {
        // Navigation buttons share x 0.5 and stack upward: exit at y 0.8, info at 0.6 and, when
        // present, privacy at 0.4.
        Button exit = addChildImage(interfaceSprite52, 0.65f, 0.5f, 0.8f);
        exit.addLabel(mediumBoldFont, exitTexts[languageIndex]);
        // Gdx.app.exit asks libGDX to end the application.
        exit.setActionListener(() -> Gdx.app.exit());

        Button info = addChildImage(interfaceSprite51, 0.65f, 0.5f, 0.6f);
        info.addLabel(mediumBoldFont, infoTexts[languageIndex]);
        info.setActionListener(() -> {
            // IntroPanel is pushed only while this menu reports itself shown.
            if (isShown()) {
                SceneManager.getInstance().addFirstEffect(new IntroPanel());
            }
        });
        if (ServiceLocator.getConsentApi().isOptionsAvailable()) {
            Button privacy = addChildImage(interfaceSprite41, 0.65f, 0.5f, 0.4f);
            privacy.addLabel(smallFont, privacyTexts[languageIndex]);
            // The method reference evaluates getConsentApi() once, when the listener is made; each
            // tap then calls showOptions on that same instance.
            privacy.setActionListener(ServiceLocator.getConsentApi()::showOptions);
        }

        // Each toggle is attached before it is sized. Both use width 0.275 and sit at x 0.31 and
        // 0.69, mirrored about the center.
        SceneNode sound = new SoundToggle();
        addChild(sound);
        sound.setWidthKeepAspect(0.275f);
        sound.setCenterPercent(0.31f, 0.225f);
        SceneNode music = new MusicToggle();
        addChild(music);
        music.setWidthKeepAspect(0.275f);
        music.setCenterPercent(0.69f, 0.225f);
    }
}
