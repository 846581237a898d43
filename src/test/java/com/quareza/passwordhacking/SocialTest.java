/*
 * Covers the rewards and forms around sharing, buying and rating. Outside screens are faked by
 * answering the activity the app started for a result. Share results come from the drawer's social
 * items, and purchases get the billing error alert. The short-balance buy popup offers a rewarded
 * video, and the rating popup sends four or more stars to the store and fewer to a feedback mail.
 */
package com.quareza.passwordhacking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.quareza.passwordhacking.popup.PopupBuy;
import com.quareza.passwordhacking.popup.PopupBuyFull;
import com.quareza.passwordhacking.popup.PopupReview;
import com.quareza.passwordhacking.popup.PopupThankYouShare;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SocialTest extends GameTestBase {
    /**
     * Drawer list positions passed to drawerItem.
     */
    static final int HOME = 0, RESTART = 1, LEADERBOARD = 2, BUY = 3, FACEBOOK = 4, TWITTER = 5, VK = 6;

    @Test
    public void sharingGivesTenKeysOnceWithAThankYou() {
        startReturning(2);
        drawerItem(FACEBOOK);
        // answer returns the share intent the app started, so its text can be checked for the
        // store link.
        Intent share = answer(Activity.RESULT_OK, null);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(s(R.string.share_url)));
        // A successful share adds ten keys to both the balance and the all-time count, 2 to 12.
        assertEquals(12, pref(R.string.my_pref_key));
        assertEquals(12, pref(R.string.my_pref_all_key));
        assertTrue(popup() instanceof PopupThankYouShare);
        drawerItem(TWITTER);
        answer(Activity.RESULT_OK, null);
        drawerItem(VK);
        answer(Activity.RESULT_OK, null);
        // Once a share has paid, later shares on other networks add nothing; the next test clears
        // the shared flag to earn a second reward.
        assertEquals(12, pref(R.string.my_pref_key));
    }

    @Test
    public void twitterAndVkShareAlsoPayTheReward() {
        startReturning(0);
        drawerItem(TWITTER);
        answer(Activity.RESULT_OK, null);
        assertEquals(10, pref(R.string.my_pref_key));
        setPref(R.string.my_pref_shared_or_not, 0);
        drawerItem(VK);
        answer(Activity.RESULT_OK, null);
        assertEquals(20, pref(R.string.my_pref_key));
    }

    @Test
    public void aCancelledOrFailedShareGivesAToastAndNoKeys() {
        startReturning(2);
        drawerItem(FACEBOOK);
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(s(R.string.fbcancel), ShadowToast.getTextOfLatestToast());
        drawerItem(FACEBOOK);
        // Facebook tells cancel from failure: RESULT_CANCELED gives fbcancel and RESULT_FIRST_USER
        // gives fberror, while Twitter and VK show their error text on cancel.
        answer(Activity.RESULT_FIRST_USER, null);
        assertEquals(s(R.string.fberror), ShadowToast.getTextOfLatestToast());
        drawerItem(TWITTER);
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(s(R.string.twerror), ShadowToast.getTextOfLatestToast());
        drawerItem(VK);
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(s(R.string.vkerror), ShadowToast.getTextOfLatestToast());
        assertEquals(2, pref(R.string.my_pref_key));
        // Failed shares leave the shared flag at 0, so a later share can still pay.
        assertEquals(0, pref(R.string.my_pref_shared_or_not));
    }

    @Test
    public void aPurchaseAnswersUnpaidWithTheErrorAlert() {
        startReturning(2);
        drawerItem(BUY);
        assertTrue(popup() instanceof PopupBuyFull);
        for (int button : new int[] {R.id.button_Buy10, R.id.button_Buy30, R.id.button_Buy100, R.id.button_BuyNoAds}) {
            // Resetting drops the previous button's dialog, so each check sees only the alert this
            // tap raised.
            ShadowAlertDialog.reset();
            tapInPopup(button);
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(alert.isShowing());
            assertTrue(shadowOf(alert).getMessage().toString()
                    .startsWith(s(R.string.error) + s(R.string.error_purchasing)));
        }
        assertEquals(2, pref(R.string.my_pref_key));
        assertEquals(0, pref(R.string.my_pref_premium_state));
    }

    @Test
    public void theBuyPopupOfAShortBalanceBuysKeysAndPlaysTheRewardedVideo() {
        startReturning(0);
        tap(R.id.textViewSingle);
        wait(2);
        tap(R.id.textViewSpeedTest);
        // With no keys, the speed-test button opens the buy popup instead of the level chooser
        // that startSpeedTest expects.
        assertTrue(popup() instanceof PopupBuy);
        tapInPopup(R.id.buttonBuy10);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, pref(R.string.my_pref_key));
        // After the failed purchase the popup stays open with its video section shown; watching
        // adds one key to both balance and total.
        assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.popupBuyVideo).getVisibility());
        tapInPopup(R.id.buttonWatchVideo);
        assertEquals(1, pref(R.string.my_pref_key));
        assertEquals(1, pref(R.string.my_pref_all_key));
    }

    @Test
    public void drawerBuyInAGameOpensTheBuyPopup() {
        startReturning(1);
        startSpeedTest(R.id.buttonSpeedTestEasy);
        drawerItem(BUY);
        assertTrue(popup() instanceof PopupBuyFull);
    }

    private RatingBar showRate() {
        // showRate is called straight on the menu fragment instead of waiting for its slot in the
        // visit cycle.
        startReturning(0);
        ((FragmentMenu) fragment()).showRate();
        assertTrue(popup() instanceof PopupReview);
        return popup().getContentView().findViewById(R.id.ratingBar);
    }

    @Test
    public void fourOrFiveStarsOpenTheStoreLink() {
        // Setting the rating is enough to fire the popup's rating handling; no tap is needed.
        showRate().setRating(4);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(s(R.string.share_url)), store.getData());
        assertEquals(1, pref(R.string.my_pref_rate_or_not));
    }

    @Test
    public void fewerStarsShowAFeedbackFormThatSendsMail() {
        RatingBar bar = showRate();
        bar.setRating(3);
        // Below four stars the bar hides for the feedback form; sending it empty shows the
        // fill_form toast and keeps the popup open.
        assertEquals(View.GONE, bar.getVisibility());
        tapInPopup(R.id.buttonRateSend);
        assertEquals(s(R.string.fill_form), ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShowing());
        ((EditText) popup().getContentView().findViewById(R.id.editTextRate)).setText("More levels");
        tapInPopup(R.id.buttonRateSend);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The app starts a chooser, and the mail intent it wraps carries the typed text and the
        // feedback address as first recipient.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("More levels", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(s(R.string.feedback_mail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertFalse(popup().isShowing());
        assertEquals(1, pref(R.string.my_pref_rate_or_not));
    }
}
