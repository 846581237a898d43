/*
 * Checks what a classic win sends to the stubbed games service and how a fresh start reads it
 * back, the in-game drawer's restart and home items, and that the click and menu sound assets
 * exist.
 */
package com.quareza.passwordhacking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.google.android.gms.games.internal.LocalGamesState;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.time.Duration;

import org.junit.Test;

public class ScoreTest extends GameTestBase {

    @Test
    public void aWinSubmitsPointsPlusTenPerKeyAndANewPlayerLoadsItBack() throws Exception {
        startReturning(0);
        startClassic();
        guess(digits(code()));
        LocalGamesState games = LocalGamesState.of(app());
        // Starting with no keys, the win leaves 64 points and 3 keys, so the submitted score is 64
        // + 10 * 3 = 94; the same 94 goes into the achievement steps.
        assertEquals(Long.valueOf(64 + 10 * 3), games.bestScores.get(s(R.string.leaderboard_top_result)));
        assertEquals(Integer.valueOf(94), games.achievementSteps.get(s(R.string.achievement_genius_of_logic)));

        drawerItem(SocialTest.LEADERBOARD);
        assertEquals(s(R.string.leaderboard_top_result), shadowOf(activity).getNextStartedActivityForResult()
                .intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));

        // Clearing preferences makes the next start a new player, which gets two keys and loads
        // its 94 points back from the games service.
        prefs().edit().clear().commit();
        start();
        assertEquals(94, pref(R.string.my_pref_point));
        assertEquals(2, pref(R.string.my_pref_key));
    }

    @Test
    public void gameMenuButtonOpensTheDrawerWhoseItemsRestartAndGoHome() {
        startReturning(0);
        startClassic();
        Object game = fragment();
        tap(R.id.buttonMenu);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View list = activity.findViewById(R.id.left_drawer);
        // The drawer slides open over time; idling two seconds and then stepping its scroll
        // settles it, so isDrawerOpen sees the final state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drawer.computeScroll();
        idle();
        assertTrue(drawer.isDrawerOpen(list));
        drawerItem(SocialTest.RESTART);
        // Restart must create a new game fragment, which the identity check against the old one
        // confirms.
        assertTrue(fragment() instanceof FragmentGame && fragment() != game);
        drawerItem(SocialTest.HOME);
        assertTrue(fragment() instanceof FragmentMenu);
    }

    @Test
    public void clickAndMenuSoundsOpenFromTheAssets() throws Exception {
        startReturning(0);
        for (String name : new String[] {"click.ogg", "menu.ogg"}) {
            try (AssetFileDescriptor sound = app().getAssets().openFd(name)) {
                assertTrue(sound.getLength() > 0);
            }
        }
        tap(R.id.textViewSingle);
    }
}
