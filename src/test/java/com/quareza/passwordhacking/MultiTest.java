/*
 * Plays the multiplayer screen against the stubbed games service, in points or keys mode. It
 * passes the waiting room by answering its result, wins with the secret code read from the
 * fragment, loses to a message from an inviting opponent, hits a room error and reveals a digit.
 * The helpers need a fixed order: openMulti, then a room source such as quick hack, invite or
 * inbox, then passWaitingRoom before any guess.
 */
package com.quareza.passwordhacking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.quareza.passwordhacking.popup.PopupBuy;
import com.quareza.passwordhacking.popup.PopupMultiLose;
import com.quareza.passwordhacking.popup.PopupMultiWin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MultiTest extends GameTestBase {
    /**
     * Cell buttons of the multiplayer board, in the order enter() fills them.
     */
    static final int[] MULTI_CELLS = {R.id.buttonFirstChoiseMultiGame, R.id.buttonSecondChoiseMultiGame,
            R.id.buttonThrirdChoiseMultiGame, R.id.buttonFourthChoiseMultiGame};
    /**
     * An invitation from a joined participant with id p_ann and name Ann; the id sends the losing
     * message and the name shows in the toast and popup.
     */
    final Invitation invitation = new Invitation("inv_1", new Participant("p_ann", "Ann", null, Participant.STATUS_JOINED));

    private void openMulti(int keys, int mode) {
        startReturning(keys);
        tap(R.id.textViewMulti);
        wait(2);
        tap(mode);
    }

    /**
     * Answering the waiting room's started-for-result screen with OK swaps the multiplayer menu
     * layout for the game layout.
     */
    private void passWaitingRoom() {
        answer(Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.RelativeLayoutGameMulti).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.RelativeLayoutMenuMulti).getVisibility());
    }

    private void win() throws Exception {
        enter(MULTI_CELLS, digits(code()));
        tap(R.id.buttonCheckMultiGame);
        assertTrue(popup() instanceof PopupMultiWin);
    }

    @Test
    public void quickHackInPointsModeIsFreeAndAWinShowsTheOpponent() throws Exception {
        openMulti(2, R.id.textViewMultiPoints);
        assertTrue(fragment() instanceof FragmentGameMulti);
        assertEquals(2, pref(R.string.my_pref_key));
        tap(R.id.textViewMultiQuickHack);
        passWaitingRoom();
        win();
        String name = textInPopup(R.id.textViewMultiWinInvitations);
        // The text is the opponent's name followed by multi_lost; the quick-hack opponent's name
        // is not known to the test, so only a non-empty prefix is checked.
        assertTrue(name.endsWith(s(R.string.multi_lost)) && name.length() > s(R.string.multi_lost).length());
        // A points-mode win stores 64 points and adds 3 keys to the 2 the player had.
        assertEquals(64, pref(R.string.my_pref_point));
        assertEquals(2 + 3, pref(R.string.my_pref_key));
    }

    @Test
    public void keysModeCostsOneKeyAndAWinPaysTwo() throws Exception {
        openMulti(2, R.id.textViewMultiKeys);
        // Keys mode takes one key up front, 2 to 1; the win then pays two, ending at 3.
        assertEquals(1, pref(R.string.my_pref_key));
        tap(R.id.textViewMultiInvitePlayer);
        // The invite screen is answered with one chosen player id, which the win popup then shows
        // as the opponent's name.
        answer(Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList("Bob"))));
        passWaitingRoom();
        win();
        assertEquals("Bob" + s(R.string.multi_lost), textInPopup(R.id.textViewMultiWinInvitations));
        assertEquals(3, pref(R.string.my_pref_key));
    }

    @Test
    public void keysModeWithNoKeyOpensTheBuyPopup() {
        openMulti(0, R.id.textViewMultiKeys);
        assertTrue(popup() instanceof PopupBuy);
        assertTrue(fragment() instanceof FragmentMenu);
    }

    @Test
    public void anInvitationShowsAToastAndTheInboxJoinsItsRoom() throws Exception {
        openMulti(2, R.id.textViewMultiPoints);
        Games.Invitations.receive(activity, invitation);
        // The toast is not there right after receive, so the loop sleeps and drains the main
        // looper up to 200 times, about two seconds, before reading it.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("Ann" + s(R.string.invitation_text),
                ((TextView) toast.findViewById(R.id.textViewInvitations)).getText().toString());

        tap(R.id.textViewMultiInvitations);
        answer(Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, invitation));
        passWaitingRoom();
        // The code is read before the opponent's message ends the game, so the lose popup's answer
        // text can be built from it.
        List<Integer> code = code();
        ((FragmentGameMulti) fragment()).onRealTimeMessageReceived(new RealTimeMessage("p_ann", new byte[] {'F', 1}));
        assertTrue(popup() instanceof PopupMultiLose);
        assertEquals(lostText(code),
                textInPopup(R.id.textViewResultMultiLose));
        assertEquals("Ann" + s(R.string.multi_won), textInPopup(R.id.textViewMultiLoseInvitations));
    }

    @Test
    public void aRoomErrorShowsAnErrorDialog() {
        openMulti(2, R.id.textViewMultiPoints);
        tap(R.id.textViewMultiInvitations);
        // Unlike the previous test, this invitation was never delivered with receive, and
        // accepting it from the inbox ends in an alert dialog.
        answer(Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, invitation));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void revealWorksInTheMultiplayerGame() throws Exception {
        openMulti(2, R.id.textViewMultiPoints);
        tap(R.id.textViewMultiQuickHack);
        passWaitingRoom();
        tap(R.id.buttonSecondChoiseMultiGame);
        tapInPopup(R.id.showHideNumber);
        assertEquals(String.valueOf(code().get(1)),
                ((TextView) activity.findViewById(R.id.textViewSecondChoiseMultiGame)).getText().toString());
        // Revealing one cell costs a key, 2 to 1, and the board's keys label follows the stored
        // count.
        assertEquals(1, pref(R.string.my_pref_key));
        assertEquals("1", ((TextView) activity.findViewById(R.id.textViewKeysMultiGame)).getText().toString());
    }
}
