/*
 * Robolectric tests of ad display in one-chance games, where a single missed guess loses. A free
 * player gets a banner, seen as a background on adView, and an interstitial on the second loss but
 * not the first. Premium state 1 removes both.
 */
package com.quareza.passwordhacking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;
import com.quareza.passwordhacking.popup.PopupLose;

import org.junit.Test;

public class AdsTest extends GameTestBase {

    /** Whether an interstitial was shown since the last look. */
    static boolean interstitialShown(Activity activity) {
        boolean shown = false;
        // Drains every activity started since the previous call, so a later check sees only new
        // starts. It is true if any drained intent carries the interstitial's show action.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            shown |= InterstitialAd.ACTION_SHOW.equals(next.getAction());
        }
        return shown;
    }

    private void loseOneChance() throws Exception {
        guess(miss(code()));
        assertTrue(popup() instanceof PopupLose);
    }

    @Test
    public void gamesShowABannerAndEverySecondLossAnInterstitial() throws Exception {
        startReturning(0);
        startOneChance();
        assertNotNull(activity.findViewById(R.id.adView).getBackground());
        loseOneChance();
        assertFalse(interstitialShown(activity));
        tapInPopup(R.id.buttonLoseRestart);
        loseOneChance();
        assertTrue(interstitialShown(activity));
    }

    @Test
    public void premiumPlayerSeesNoBannerAndNoInterstitial() throws Exception {
        setPref(R.string.my_pref_premium_state, 1);
        startReturning(0);
        startOneChance();
        // Premium leaves adView without a background, so no banner is drawn.
        assertNull(activity.findViewById(R.id.adView).getBackground());
        loseOneChance();
        tapInPopup(R.id.buttonLoseRestart);
        loseOneChance();
        assertFalse(interstitialShown(activity));
    }
}
