/*
 * Launches the app from the manifest's launcher intent and checks which first screen the stored
 * preferences pick: a new player sees how-to-play with two keys, and a returning player sees the
 * menu.
 */
package com.quareza.passwordhacking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;

import org.junit.Test;

public class LaunchTest extends GameTestBase {

    @Test
    public void newPlayerStartsOnHowToPlayWithTwoKeysAndNoPoints() {
        start();
        assertNotNull((DrawerLayout) activity.findViewById(R.id.drawer_layout));
        assertTrue(fragment() instanceof FragmentHowPlay);
        // Reading with -1 makes an unwritten key fail the check instead of passing as zero.
        assertEquals(2, prefs().getInt(s(R.string.my_pref_key), -1));
        assertEquals(0, prefs().getInt(s(R.string.my_pref_point), -1));
    }

    @Test
    public void returningPlayerStartsOnMenu() {
        startReturning(5);
        assertTrue(fragment() instanceof FragmentMenu);
        assertEquals(5, pref(R.string.my_pref_key));
    }
}
