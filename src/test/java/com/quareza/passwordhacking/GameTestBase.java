package com.quareza.passwordhacking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quareza.passwordhacking.popup.PopupChoiseSpeedTest;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as Android does and taps through it as a player would. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    static final int[] CELLS = {R.id.buttonFirstChoise, R.id.buttonSecondChoise, R.id.buttonThrirdChoise, R.id.buttonFourthChoise};
    static final int[] DIGITS = {R.id.buttonKeyboard_0, R.id.buttonKeyboard_1, R.id.buttonKeyboard_2, R.id.buttonKeyboard_3,
            R.id.buttonKeyboard_4, R.id.buttonKeyboard_5, R.id.buttonKeyboard_6, R.id.buttonKeyboard_7,
            R.id.buttonKeyboard_8, R.id.buttonKeyboard_9};

    PasswordHacking activity;
    ActivityController<PasswordHacking> controller;

    Application app() {
        return RuntimeEnvironment.getApplication();
    }

    String s(int id) {
        return app().getString(id);
    }

    SharedPreferences prefs() {
        return app().getSharedPreferences(s(R.string.my_pref), 0);
    }

    int pref(int key) {
        return prefs().getInt(s(key), 0);
    }

    void setPref(int key, int value) {
        prefs().edit().putInt(s(key), value).commit();
    }

    String today() {
        return new SimpleDateFormat(s(R.string.date_format)).format(new Date());
    }

    /** A returning player who already had today's gift. */
    PasswordHacking startReturning(int keys) {
        prefs().edit().putInt(s(R.string.my_pref_point), 0).putInt(s(R.string.my_pref_key), keys)
                .putInt(s(R.string.my_pref_all_key), keys).putInt(s(R.string.my_pref_last_full_points), 0)
                .putString(s(R.string.my_pref_thank_data), today()).commit();
        return start();
    }

    /** Starts the manifest's launcher activity. */
    PasswordHacking start() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        controller = Robolectric.buildActivity(PasswordHacking.class, launch).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    void tap(View view) {
        view.performClick();
        idle();
    }

    void tap(int id) {
        tap(activity.findViewById(id));
    }

    PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    void tapInPopup(int id) {
        tap(popup().getContentView().findViewById(id));
    }

    String textInPopup(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    Fragment fragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The game's secret code, read from the running game fragment. */
    @SuppressWarnings("unchecked")
    List<Integer> code() throws Exception {
        Field field = fragment().getClass().getDeclaredField("listDataPassword");
        field.setAccessible(true);
        return (List<Integer>) field.get(fragment());
    }

    /** Fills the four cells from the number keyboard. */
    void enter(int[] cells, int... digits) {
        for (int i = 0; i < 4; i++) {
            tap(cells[i]);
            tapInPopup(DIGITS[digits[i]]);
        }
    }

    void guess(int... digits) {
        enter(CELLS, digits);
        tap(R.id.buttonCheck);
    }

    /** The lose popups' text: the code the player missed. */
    String lostText(List<Integer> code) {
        return s(R.string.correct_answer) + code.get(0) + code.get(1) + code.get(2) + code.get(3);
    }

    int[] digits(List<Integer> code) {
        return new int[] {code.get(0), code.get(1), code.get(2), code.get(3)};
    }

    /** A guess of four distinct digits none of which is in the code. */
    int[] miss(List<Integer> code) {
        int[] miss = new int[4];
        for (int d = 0, i = 0; i < 4; d++) {
            if (!code.contains(d)) miss[i++] = d;
        }
        return miss;
    }

    /** Taps a drawer item. */
    void drawerItem(int position) {
        ListView list = activity.findViewById(R.id.left_drawer);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Answers the screen the app started for a result, as the sharing app or games service would. */
    Intent answer(int resultCode, Intent data) {
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, resultCode, data);
        idle();
        return asked;
    }

    /** Opens the one-chance game (type 1) from the menu. */
    void startOneChance() {
        tap(R.id.textViewSingle);
        wait(2);
        tap(R.id.textViewSingle);
    }

    /** Opens the speed test (type 3) from the menu at the given level. */
    void startSpeedTest(int level) {
        tap(R.id.textViewSingle);
        wait(2);
        tap(R.id.textViewSpeedTest);
        assertTrue(popup() instanceof PopupChoiseSpeedTest);
        tapInPopup(level);
    }

    /** Opens the classic game (type 2) from the menu. */
    void startClassic() {
        tap(R.id.textViewSingle);
        wait(2);
        tap(R.id.textViewOneChance);
    }
}
