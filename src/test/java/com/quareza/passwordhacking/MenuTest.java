/*
 * Drives the main menu as a player would. It moves between how-to-play and the menu, takes the
 * once-a-day key gift, folds the single and multi submenus and confirms exit on back. It also runs
 * the cycle of ads and popups on repeated menu visits, which the shared and rated preference flags
 * change.
 */
package com.quareza.passwordhacking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import com.quareza.passwordhacking.popup.PopupBuy;
import com.quareza.passwordhacking.popup.PopupExitGame;
import com.quareza.passwordhacking.popup.PopupReview;
import com.quareza.passwordhacking.popup.PopupShare;
import com.quareza.passwordhacking.popup.PopupThankYou;

import org.junit.Test;

public class MenuTest extends GameTestBase {

    @Test
    public void howToPlayLeadsOnToMenuAndIsReachedFromIt() {
        start();
        tap(R.id.textViewHowPlayNext);
        assertTrue(fragment() instanceof FragmentMenu);
        tap(R.id.textViewButtonHowPlay);
        assertTrue(fragment() instanceof FragmentHowPlay);
        // Back from how-to-play returns to the menu instead of closing the activity; idle lets the
        // fragment change finish before the check.
        activity.onBackPressed();
        idle();
        assertTrue(fragment() instanceof FragmentMenu);
    }

    @Test
    public void dailyGiftOnALaterDayAddsOneKeyOnce() {
        startReturning(2);
        assertFalse(popup() instanceof PopupThankYou);
        assertEquals(2, pref(R.string.my_pref_key));

        // Storing a gift date other than today's and starting again is read as a new day: the
        // thank-you popup shows, keys go from 2 to 3, and the stored date becomes today.
        prefs().edit().putString(s(R.string.my_pref_thank_data), "19990101").commit();
        start();
        assertTrue(popup() instanceof PopupThankYou);
        assertTrue(popup().isShowing());
        assertEquals(3, pref(R.string.my_pref_key));
        assertEquals(today(), prefs().getString(s(R.string.my_pref_thank_data), ""));
    }

    @Test
    public void singleAndMultiButtonsFoldAndOpenTheirSubmenus() {
        startReturning(2);
        View single1 = activity.findViewById(R.id.imageButtonSingle1);
        View multi1 = activity.findViewById(R.id.imageButtonMulti1);
        assertEquals(View.INVISIBLE, single1.getVisibility());
        tap(R.id.textViewSingle);
        // The waits let the submenu animations run on the main looper; opening multi folds the
        // single submenu, and a second tap on multi folds its own.
        wait(2);
        assertEquals(View.VISIBLE, single1.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageButtonSingle2).getVisibility());
        tap(R.id.textViewMulti);
        wait(3);
        assertEquals(View.INVISIBLE, single1.getVisibility());
        assertEquals(View.VISIBLE, multi1.getVisibility());
        tap(R.id.textViewMulti);
        wait(2);
        assertEquals(View.INVISIBLE, multi1.getVisibility());
    }

    @Test
    public void backOnMenuAsksBeforeClosingTheApp() {
        startReturning(2);
        activity.onBackPressed();
        assertTrue(popup() instanceof PopupExitGame);
        tapInPopup(R.id.buttonExitCancel);
        assertFalse(popup().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        tapInPopup(R.id.buttonExitOk);
        assertTrue(activity.isFinishing());
    }

    /**
     * Each round trip leaves the menu and comes back, adding one menu visit.
     */
    private void visitMenu(int times) {
        for (int i = 0; i < times; i++) {
            tap(R.id.textViewButtonHowPlay);
            tap(R.id.textViewHowPlayNext);
        }
    }

    @Test
    public void everySixthVisitShowsAdThenShareThenBuyThenRate() {
        startReturning(2);
        // The launch counts as the first visit, so five round trips reach the sixth, and each
        // further six reach the next slot: ad, share, buy, rate, then ad again.
        visitMenu(5);
        assertTrue(AdsTest.interstitialShown(activity));
        visitMenu(6);
        assertTrue(popup() instanceof PopupShare);
        visitMenu(6);
        assertTrue(popup() instanceof PopupBuy);
        visitMenu(6);
        assertTrue(popup() instanceof PopupReview);
        visitMenu(6);
        assertTrue(AdsTest.interstitialShown(activity));
    }

    @Test
    public void visitCycleSkipsShareOnceSharedAndRateOnceRated() {
        setPref(R.string.my_pref_shared_or_not, 1);
        setPref(R.string.my_pref_rate_or_not, 1);
        startReturning(2);
        // With both flags set, the twelfth visit already shows the buy popup; the later identity
        // checks hold only if no newer popup window opened after it.
        visitMenu(11);
        PopupWindow buy = popup();
        assertTrue(buy instanceof PopupBuy);
        visitMenu(6);
        assertSame(buy, popup());
        visitMenu(6);
        assertSame(buy, popup());
        assertTrue(AdsTest.interstitialShown(activity));
    }
}
