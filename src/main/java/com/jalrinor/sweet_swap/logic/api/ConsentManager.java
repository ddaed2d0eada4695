/*
 * Tracks whether the player has answered the ad-consent question, using the Google consent SDK.
 * initialize must run first: it keeps the activity, reads the cached status and the EEA flag, then
 * requestConsentInfo asks for a fresh status. If consent is required and the status is still
 * unknown, showOptions builds the consent form on the UI thread and shows it once it loads. Every
 * outcome sets consentResolved, whether an update, a failure, a closed form or a form error, so
 * isReady never waits forever.
 */
package com.jalrinor.sweet_swap.logic.api;

import app.framework.engine.core.ScreenMetrics;

import com.jalrinor.sweet_swap.MainActivity;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentManager implements Status {
    private ConsentForm consentForm;
    private ConsentInformation consentInformation;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    /**
     * Starts as true so the form can be offered before the EEA check has answered.
     */
    private boolean consentRequired = true;
    /**
     * Set only by SDK callbacks. Once true it is never cleared.
     */
    private boolean consentResolved = false;
    private MainActivity activity;

    @Override
    public boolean isReady() {
        return consentResolved;
    }

    @Override
    public void showOptions() {
        // Outside the EEA the form is never built. activity must already be set by initialize,
        // since it is dereferenced below.
        if (!consentRequired) return;
        if (consentForm != null) {
            System.out.println("CONSENT SHOWING: "+consentForm.isShowing());
        }

        // Keeps a second call from replacing a form the player is looking at.
        if (consentForm != null && consentForm.isShowing()) {
            return;
        }
        // The form is built and loaded on the UI thread, because this can be reached from the
        // consent update callback.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                URL privacyUrl = null;
                // If the URL fails to parse, privacyUrl stays null and is passed to the builder as
                // is.
                try {
                    privacyUrl = new URL("https://www.studio.example/privacy_policy/privacy_policy_sweet_swap.html");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                consentForm = new ConsentForm.Builder(activity.getContext(), privacyUrl)
                        .withListener(new ConsentFormListener() {
                            @Override
                            public void onConsentFormLoaded() {

                                try {
                                    // Shows the form only if it is not already visible, so a
                                    // repeated load cannot show it twice. Exceptions from show are
                                    // printed and ignored.
                                    if (!consentForm.isShowing()) {
                                        consentForm.show();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }

                            @Override
                            public void onConsentFormOpened() {

                            }

                            @Override
                            public void onConsentFormClosed(
                                    ConsentStatus nStatus, Boolean userPrefersAdFree) {
                                consentStatus = nStatus;
                                System.out.println("CONSENT ON CLOSE: "+consentStatus);
                                // The activity reloads ads so that new requests use the player's
                                // choice.
                                if (activity != null) activity.reloadAds();
                                consentResolved = true;
                            }

                            @Override
                            public void onConsentFormError(String errorDescription) {
                                // A form error counts as resolved, so the game stops waiting even
                                // though no choice was recorded.
                                consentResolved = true;
                            }
                        })
                        .withPersonalizedAdsOption()
                        .withNonPersonalizedAdsOption()
                        .build();
                consentForm.load();
            }
        });

    }

    public void requestConsentInfo() {
        String publisherId = "pub-0000000000000000";
        String[] publisherIds = {publisherId};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                ConsentManager.this.consentStatus = consentStatus;
                // Read again here because the value read in initialize came from before this
                // update.
                consentRequired = consentInformation.isRequestLocationInEeaOrUnknown();
                System.out.println("CONSENT NEEDED ON UPDATE: "+consentRequired);
                System.out.println("CONSENT ON UPD: "+consentStatus);
                // A known status or a player outside the EEA resolves at once. Only an unknown
                // status inside the EEA opens the form.
                if (consentRequired && consentStatus == ConsentStatus.UNKNOWN) {
                    showOptions();
                } else {
                    consentResolved = true;
                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                consentResolved = true;
            }
        });
    }

    @Override
    public boolean isOptionsAvailable() {
        // Test mode always offers the options, so the form can be reached on any device.
        if (ScreenMetrics.testMode) return true;
        return consentRequired;
    }

    public void initialize(MainActivity activity) {
        this.activity = activity;
        consentInformation = ConsentInformation.getInstance(activity.getContext());
        // In test mode the listed devices are registered and the geography is forced to the EEA,
        // so the form path runs everywhere.
        if (ScreenMetrics.testMode) {
            consentInformation.addTestDevice("26256744F47BF03DFA8AF740FB72F317");
            consentInformation.addTestDevice("CB1E998FCB391722872C500037B50C40");
            consentInformation.addTestDevice("F9860245D11CB1901FDF2B12944CF2AA");
            consentInformation.addTestDevice("B665A49DACB59EB40B68E758369A6C87");
            consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
            System.out.println("CONSENT TEST");
        }
        consentStatus = consentInformation.getConsentStatus();
        consentRequired = consentInformation.isRequestLocationInEeaOrUnknown();
        System.out.println("CONSENT ON INIT: "+consentStatus);
        System.out.println("CONSENT NEEDED ON INIT: "+consentRequired);
        // Started last, after the test settings, so the update request uses them.
        requestConsentInfo();
    }
}
