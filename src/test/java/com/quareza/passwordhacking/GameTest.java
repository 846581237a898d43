/*
 * Robolectric tests that play the game by tapping the real activity, then check the rules through
 * views, popups and saved preferences. Each test fixes the starting key balance with
 * startReturning and opens a mode. code() supplies the secret digits, so a guess can be built as
 * an exact hit, a rearrangement or a miss. The tests cover hint counting, the keyboard's digit
 * rules, scoring by tries, speed-test costs, timers and rewards, reveals paid with keys, and the
 * back, restart and share popups.
 */
package com.quareza.passwordhacking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quareza.passwordhacking.popup.PopupBackMenu;
import com.quareza.passwordhacking.popup.PopupBuy;
import com.quareza.passwordhacking.popup.PopupCongratulation;
import com.quareza.passwordhacking.popup.PopupKeyboard;
import com.quareza.passwordhacking.popup.PopupLose;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameTest extends GameTestBase {

    /**
     * The cast fails with ClassCastException if the id does not belong to a TextView.
     */
    private String cell(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ListView rows() {
        return activity.findViewById(R.id.listViewObjectData);
    }

    /** The "correct" and "in place" columns of a history row. */
    private String hint(int row) {
        // Builds the row view afresh with no recycled view, so any row can be read whether or not
        // the list has laid it out. The result reads as present/in place, e.g. "2/1".
        View view = rows().getAdapter().getView(row, null, rows());
        return ((TextView) view.findViewById(R.id.textViewItem6)).getText() + "/"
                + ((TextView) view.findViewById(R.id.textViewItem7)).getText();
    }

    @Test
    public void classicGameCountsHintsAndAWinPaysByTries() throws Exception {
        startReturning(0);
        startClassic();
        List<Integer> code = code();
        // The four code digits are all different, which the hint arithmetic below depends on.
        assertEquals(4, new HashSet<>(code).size());
        int[] miss = miss(code);
        // Two code digits swapped out of place plus two misses: both swapped digits count as
        // present and neither is in place, giving 2/0.
        guess(code.get(1), code.get(0), miss[0], miss[1]);
        assertEquals(1, rows().getAdapter().getCount());
        assertEquals("2/0", hint(0));
        // A checked guess empties the input cells.
        assertEquals("", cell(R.id.textViewFirstChoise));
        guess(digits(code));
        assertEquals("4/4", hint(1));
        assertTrue(popup() instanceof PopupCongratulation);
        // A win on the second try matches the tries = 2 row of the table in
        // pointsAndKeysFollowTheNumberOfTries: 32 points and 2 keys.
        assertEquals(32, pref(R.string.my_pref_point));
        assertEquals(2, pref(R.string.my_pref_key));
        assertFalse(activity.findViewById(R.id.buttonCheck).isEnabled());
    }

    @Test
    public void hintsCountDigitsInTheCodeAndDigitsInPlace() throws Exception {
        startReturning(0);
        startClassic();
        List<Integer> code = code();
        int[] miss = miss(code);
        guess(miss);
        // All four digits with the last two swapped: 4 present, 2 in place.
        guess(code.get(0), code.get(1), code.get(3), code.get(2));
        // code[0] stays in place, code[1] moves to the fourth cell, and two misses fill the rest:
        // 2 present, 1 in place.
        guess(code.get(0), miss[0], miss[1], code.get(1));
        assertEquals("0/0", hint(0));
        assertEquals("4/2", hint(1));
        assertEquals("2/1", hint(2));
    }

    @Test
    public void keyboardRefusesDigitsOfOtherCellsAndClearEmptiesThem() {
        startReturning(0);
        startClassic();
        tap(R.id.buttonFirstChoise);
        tapInPopup(DIGITS[5]);
        assertEquals("5", cell(R.id.textViewFirstChoise));
        tap(R.id.buttonSecondChoise);
        // 5 already sits in the first cell, so the keyboard ignores it for the second cell and
        // stays open.
        tapInPopup(DIGITS[5]);
        assertTrue(popup().isShowing());
        assertEquals("", cell(R.id.textViewSecondChoise));
        tapInPopup(DIGITS[6]);
        assertEquals("6", cell(R.id.textViewSecondChoise));
        tap(R.id.buttonClear);
        assertEquals("", cell(R.id.textViewFirstChoise));
        assertEquals("", cell(R.id.textViewSecondChoise));
    }

    @Test
    public void aRepeatedOrIncompleteGuessIsRefusedWithAToast() throws Exception {
        startReturning(0);
        startClassic();
        int[] miss = miss(code());
        // Checking with every cell empty is refused with a toast.
        tap(R.id.buttonCheck);
        assertEquals(s(R.string.fill_all_the_numbers), ShadowToast.getTextOfLatestToast());
        guess(miss);
        // The same guess a second time is refused and adds no history row.
        guess(miss);
        assertEquals(s(R.string.repetition), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows().getAdapter().getCount());
    }

    @Test
    public void pointsAndKeysFollowTheNumberOfTries() {
        startReturning(0);
        startClassic();
        FragmentGame game = (FragmentGame) fragment();
        // Each row is {tries, points added, keys added}. Points halve with each extra try from 64
        // but never fall below 1, so 7 and 12 tries both pay 1. Keys are 3, 2 and 1 for one to
        // three tries, and 0 from four on.
        int[][] paid = {{1, 64, 3}, {2, 32, 2}, {3, 16, 1}, {4, 8, 0}, {5, 4, 0}, {6, 2, 0}, {7, 1, 0}, {12, 1, 0}};
        for (int[] row : paid) {
            int points = pref(R.string.my_pref_point);
            int keys = pref(R.string.my_pref_key);
            int allKeys = pref(R.string.my_pref_all_key);
            game.savePoints(row[0]);
            assertEquals(points + row[1], pref(R.string.my_pref_point));
            assertEquals(keys + row[2], pref(R.string.my_pref_key));
            assertEquals(allKeys + row[2], pref(R.string.my_pref_all_key));
            // After every call, last_full_points must be points plus ten per lifetime key; e.g. 64
            // points and 3 lifetime keys give 94.
            assertEquals(pref(R.string.my_pref_point) + 10 * pref(R.string.my_pref_all_key),
                    pref(R.string.my_pref_last_full_points));
        }
    }

    @Test
    public void oneChanceGameShowsEightHintsAndOneMissLoses() throws Exception {
        startReturning(0);
        startOneChance();
        assertEquals(8, rows().getAdapter().getCount());
        for (int i = 0; i < 8; i++) {
            String[] hint = hint(i).split("/");
            // Every preloaded hint has more present digits than placed ones and fewer than four
            // present, so no row is a full hit.
            assertTrue(Integer.parseInt(hint[0]) > Integer.parseInt(hint[1]));
            assertTrue(Integer.parseInt(hint[0]) < 4);
        }
        List<Integer> code = code();
        guess(miss(code));
        assertTrue(popup() instanceof PopupLose);
        assertEquals(lostText(code),
                textInPopup(R.id.textViewResult));
        tapInPopup(R.id.buttonLoseHome);
        assertTrue(fragment() instanceof FragmentMenu);
    }

    @Test
    public void oneChanceHitWins() throws Exception {
        startReturning(0);
        startOneChance();
        guess(digits(code()));
        assertTrue(popup() instanceof PopupCongratulation);
    }

    @Test
    public void speedTestChargesKeysCountsDownAndAWinPaysKeys() throws Exception {
        startReturning(3);
        startSpeedTest(R.id.buttonSpeedTestHard);
        // Hard mode took all 3 starting keys.
        assertEquals(0, pref(R.string.my_pref_key));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chronometer).getVisibility());
        wait(10);
        // The chronometer reads 79 seconds after ten have passed.
        assertEquals("79" + s(R.string.sec), cell(R.id.chronometer));
        guess(digits(code()));
        assertTrue(popup() instanceof PopupCongratulation);
        // A hard win pays 6 keys to the balance, while the lifetime count grows by 3.
        assertEquals(6, pref(R.string.my_pref_key));
        assertEquals(3 + 3, pref(R.string.my_pref_all_key));
    }

    @Test
    public void speedTestTimeOutLoses() {
        startReturning(1);
        startSpeedTest(R.id.buttonSpeedTestEasy);
        assertEquals(0, pref(R.string.my_pref_key));
        // The easy limit runs out between 299 and 301 seconds.
        wait(299);
        assertFalse(popup() instanceof PopupLose);
        wait(2);
        assertTrue(popup() instanceof PopupLose);
        // A timeout pays nothing; the balance stays at the 0 left by the 1-key entry.
        assertEquals(0, pref(R.string.my_pref_key));
    }

    @Test
    public void speedTestClockStopsWhileAwayAndAFinishedGameStaysOver() {
        startReturning(1);
        startSpeedTest(R.id.buttonSpeedTestEasy);
        AppPasswordHacking app = (AppPasswordHacking) app();
        int losses = app.getCountLose();
        wait(100);
        // 100 seconds are played and 100 more pass while stopped; the clock shows 199 on return,
        // so only played time counts.
        controller.pause().stop();
        wait(100);
        controller.restart().resume();
        idle();
        assertEquals("199" + s(R.string.sec), cell(R.id.chronometer));
        wait(199);
        assertFalse(popup() instanceof PopupLose);
        wait(2);
        assertTrue(popup() instanceof PopupLose);
        assertEquals(losses + 1, app.getCountLose());
        controller.pause().stop();
        controller.restart().resume();
        // A finished game must not lose again after a restart, even after 301 more seconds.
        wait(301);
        assertEquals(losses + 1, app.getCountLose());
    }

    @Test
    public void speedTestCostsThreeTwoOrOneKeysAndAShortBalanceOpensTheBuyPopup() {
        startReturning(2);
        startSpeedTest(R.id.buttonSpeedTestHard);
        // Hard costs 3, so 2 keys are not enough: the buy popup opens, the balance stays untouched
        // and the menu remains.
        assertTrue(popup() instanceof PopupBuy);
        assertEquals(2, pref(R.string.my_pref_key));
        assertTrue(fragment() instanceof FragmentMenu);
        tap(R.id.textViewSpeedTest);
        // Medium costs 2, so the same 2 keys start a game.
        tapInPopup(R.id.buttonSpeedTestMedium);
        assertEquals(0, pref(R.string.my_pref_key));
        assertTrue(fragment() instanceof FragmentGame);
    }

    @Test
    public void speedTestWithNoKeysOpensTheBuyPopup() {
        startReturning(0);
        tap(R.id.textViewSingle);
        wait(2);
        tap(R.id.textViewSpeedTest);
        assertTrue(popup() instanceof PopupBuy);
    }

    /**
     * Opens the keyboard for a cell and taps its reveal button.
     */
    private void reveal(int cell) {
        tap(cell);
        tapInPopup(R.id.showHideNumber);
    }

    @Test
    public void revealSpendsAKeyToShowTheDigitAtMostTwicePerGame() throws Exception {
        startReturning(3);
        startClassic();
        List<Integer> code = code();
        reveal(R.id.buttonFirstChoise);
        assertEquals(String.valueOf(code.get(0)), cell(R.id.textViewFirstChoise));
        // One key per reveal, shown both in the preference and in the keys label.
        assertEquals(2, pref(R.string.my_pref_key));
        assertEquals("2", cell(R.id.textViewKeys));
        reveal(R.id.buttonThrirdChoise);
        assertEquals(String.valueOf(code.get(2)), cell(R.id.textViewThrirdChoise));
        // A third reveal is refused: the cell stays empty and no key is taken, leaving 1 after the
        // two paid reveals.
        reveal(R.id.buttonSecondChoise);
        assertEquals("", cell(R.id.textViewSecondChoise));
        assertEquals(1, pref(R.string.my_pref_key));
        tap(R.id.buttonClear);
        // Clear empties typed cells but keeps revealed digits.
        assertEquals(String.valueOf(code.get(0)), cell(R.id.textViewFirstChoise));
    }

    @Test
    public void revealWithNoKeyDoesNothing() {
        startReturning(0);
        startClassic();
        reveal(R.id.buttonFirstChoise);
        assertEquals("", cell(R.id.textViewFirstChoise));
        assertEquals(0, pref(R.string.my_pref_key));
        // Without a key, the keyboard popup stays open.
        assertTrue(popup() instanceof PopupKeyboard);
    }

    @Test
    public void keyboardGivesAFreedDigitItsNormalColourBack() {
        startReturning(0);
        startClassic();
        tap(R.id.buttonFirstChoise);
        tapInPopup(DIGITS[3]);
        tap(R.id.buttonSecondChoise);
        TextView three = popup().getContentView().findViewById(DIGITS[3]);
        TextView four = popup().getContentView().findViewById(DIGITS[4]);
        // The digit held by the first cell is coloured apart while the keyboard is open for
        // another cell; reopening it for the first cell shows the digit in its normal colour.
        assertTrue(three.getCurrentTextColor() != four.getCurrentTextColor());
        tap(R.id.buttonFirstChoise);
        assertEquals(four.getCurrentTextColor(), three.getCurrentTextColor());
    }

    @Test
    public void backAsksBeforeLeavingTheGame() {
        startReturning(0);
        startClassic();
        activity.onBackPressed();
        assertTrue(popup() instanceof PopupBackMenu);
        tapInPopup(R.id.buttonBackMenuCancel);
        assertTrue(fragment() instanceof FragmentGame);
        activity.onBackPressed();
        tapInPopup(R.id.buttonBackMenuOk);
        assertTrue(fragment() instanceof FragmentMenu);
    }

    @Test
    public void congratulationPopupRestartsOrSharesTheResult() throws Exception {
        startReturning(0);
        startClassic();
        guess(digits(code()));
        FragmentGame first = (FragmentGame) fragment();
        tapInPopup(R.id.buttonCongratulationRestart);
        assertTrue(fragment() instanceof FragmentGame);
        // Restart puts in a new FragmentGame instance, not the old one.
        assertTrue(first != fragment());
        guess(miss(code()));
        guess(digits(code()));
        tapInPopup(R.id.buttonCongratulationShareFb);
        assertTrue(fragment() instanceof FragmentMenu);
        // The shared text carries the try count, 2 here, between the two share strings.
        assertTrue(shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra(Intent.EXTRA_TEXT)
                .contains(s(R.string.share_single) + 2 + s(R.string.share_single_end)));
    }

    @Test
    public void speedTestRestartChargesKeysAgainOrOpensTheBuyPopup() throws Exception {
        startReturning(2);
        startSpeedTest(R.id.buttonSpeedTestEasy);
        guess(digits(code()));
        // The easy entry took 1 of 2 keys and the win paid 2, leaving 3.
        assertEquals(1 + 2, pref(R.string.my_pref_key));
        tapInPopup(R.id.buttonCongratulationRestart);
        // A restart charges the 1-key entry again.
        assertEquals(2, pref(R.string.my_pref_key));
        wait(301);
        assertTrue(popup() instanceof PopupLose);
        setPref(R.string.my_pref_key, 0);
        // With no keys left, restarting from the lose popup opens the buy popup, returns to the
        // menu and takes nothing.
        tapInPopup(R.id.buttonLoseRestart);
        assertTrue(popup() instanceof PopupBuy);
        assertTrue(fragment() instanceof FragmentMenu);
        assertEquals(0, pref(R.string.my_pref_key));
    }
}
