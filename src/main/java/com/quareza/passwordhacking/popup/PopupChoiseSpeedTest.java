/*
 * Lets the player pick a speed-test round length, charging keys stored in SharedPreferences: 3 for
 * hard, 2 for medium, 1 for easy. With enough keys, onClick calls startGame, then holdKeys deducts
 * the cost. startGameTime then records the type and level in the application object and swaps in a
 * FragmentGame carrying both as arguments. With too few keys this popup closes and PopupBuy opens
 * instead. The game type passed is always 3.
 */
package com.quareza.passwordhacking.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quareza.passwordhacking.AppPasswordHacking;
import com.quareza.passwordhacking.FragmentGame;
import com.quareza.passwordhacking.R;
import com.quareza.passwordhacking.ShapeToBackPopup;

/**
 * Class PopupWindow speed test mode.
 */

public class PopupChoiseSpeedTest extends PopupWindow implements View.OnClickListener {

    /**
     * Round lengths in milliseconds: 90 s, 150 s and 300 s.
     */
    private final int TIME_HARD = 90 * 1000;
    private final int TIME_MEDIUM = 150 * 1000;
    private final int TIME_EASY = 300 * 1000;
    /**
     * Used for resource strings, preferences, the application object and building the follow-up
     * popup.
     */
    private Context ctx;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    private Button buttonHard, buttonMedium, buttonEasy;
    private FragmentTransaction fTrans;
    private AppPasswordHacking app;
    private RelativeLayout rl;
    private FragmentGame frag_game;

    public PopupChoiseSpeedTest(View contentView, int width, int height, FragmentTransaction fTrans, Context ctx) {
        super(contentView, width, height);
        this.fTrans = fTrans;
        this.ctx = ctx;

        // The key count lives in the private file named by my_pref, under the my_pref_key entry.
        preferences = this.ctx.getSharedPreferences(this.ctx.getString(R.string.my_pref), Context.MODE_PRIVATE);
        app = (AppPasswordHacking) this.ctx.getApplicationContext();

        buttonHard = (Button) contentView.findViewById(R.id.buttonSpeedTestHard);
        buttonHard.setOnClickListener(this);
        buttonMedium = (Button) contentView.findViewById(R.id.buttonSpeedTestMedium);
        buttonMedium.setOnClickListener(this);
        buttonEasy = (Button) contentView.findViewById(R.id.buttonSpeedTestEasy);
        buttonEasy.setOnClickListener(this);

        rl = (RelativeLayout) contentView.findViewById(R.id.popupChoiseSpeed);
        rl.setBackground(new ShapeDrawable(new ShapeToBackPopup(ctx)));
    }

    @Override
    public void onClick(View view) {
        // The menu sound plays on every click, before the button is dispatched.
        app.playSoundMenu();

        switch (view.getId()) {
            case R.id.buttonSpeedTestHard:
                startGame(3, TIME_HARD);
                break;
            case R.id.buttonSpeedTestMedium:
                startGame(3, TIME_MEDIUM);
                break;
            case R.id.buttonSpeedTestEasy:
                startGame(3, TIME_EASY);
                break;
        }
    }

    void startGame(int idGame, int timeGame) {
        // The switch works because the three final fields have constant initializers; any other
        // time value matches no case and nothing happens.
        switch (timeGame) {
            case TIME_HARD:
                // More than 2 means at least 3, the cost, so the count never drops below zero
                // here: 3 keys leaves 0. A missing entry reads as 0 and opens the buy popup.
                if (preferences.getInt(ctx.getString(R.string.my_pref_key), 0) > 2) {
                    holdKeys(3);
                    startGameTime(idGame, timeGame);
                } else showPopupBuyKey();
                break;
            case TIME_MEDIUM:
                if (preferences.getInt(ctx.getString(R.string.my_pref_key), 0) > 1) {
                    holdKeys(2);
                    startGameTime(idGame, timeGame);
                } else showPopupBuyKey();
                break;
            case TIME_EASY:
                if (preferences.getInt(ctx.getString(R.string.my_pref_key), 0) > 0) {
                    holdKeys(1);
                    startGameTime(idGame, timeGame);
                } else showPopupBuyKey();
                break;
        }
    }

    /**
     * Re-reads the stored count and writes it back minus hold; apply updates the in-memory value
     * at once, so a read right after sees the new count.
     */
    private void holdKeys(int hold) {
        editor = preferences.edit();
        editor.putInt(ctx.getString(R.string.my_pref_key), preferences.getInt(ctx.getString(R.string.my_pref_key), 0) - hold);
        editor.apply();
    }

    private void startGameTime(int idGame, int timeGame) {
        // Stored on the application object so PopupCongratulation can restart the same mode and
        // length later.
        app.setGameType(idGame);
        app.setGameLevel(timeGame);

        frag_game = new FragmentGame();
        Bundle bundle = new Bundle();
        // Both bundle keys are string resources, which FragmentGame must read with the same names.
        bundle.putInt(ctx.getString(R.string.name_game), idGame);
        bundle.putInt(ctx.getString(R.string.time_game), timeGame);
        frag_game.setArguments(bundle);

        fTrans.replace(R.id.frame, frag_game, ctx.getString(R.string.game_fragment));
        // The transaction passed in is committed here, so a second successful click would commit
        // it twice.
        fTrans.commit();
        dismiss();
    }

    private void showPopupBuyKey() {

        // This popup closes before the buy popup opens, so the two never show together.
        dismiss();
        final View popupViewBuy = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_buy, null);

        PopupBuy popupBuy =
                new PopupBuy(popupViewBuy, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, ctx);
        popupBuy.showAtLocation(new Button(ctx), Gravity.CENTER, 0, 0);
    }
}
