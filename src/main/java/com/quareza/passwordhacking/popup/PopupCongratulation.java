/*
 * Shows the end-of-game result with four buttons. Home returns to the menu. Each share button
 * posts the message, then goes to the menu. Restart repeats the last game, reading its type and
 * level from the application object. A speed-test restart (type 3) charges keys with the same
 * thresholds as PopupChoiseSpeedTest; other types restart free. All navigation goes through the
 * one transaction passed in.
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
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quareza.passwordhacking.AppPasswordHacking;
import com.quareza.passwordhacking.FragmentGame;
import com.quareza.passwordhacking.FragmentMenu;
import com.quareza.passwordhacking.PasswordHacking;
import com.quareza.passwordhacking.R;
import com.quareza.passwordhacking.ShapeToBackPopup;

/**
 * Class PopupWindow show the results of the game.
 * Contains buttons to return to the menu, restart the game, share the result on the social network.
 */

public class PopupCongratulation extends PopupWindow implements View.OnClickListener{

    /**
     * These must equal the values in PopupChoiseSpeedTest, since the stored game level is one of
     * those and is matched against these cases.
     */
    private final int TIME_HARD = 90 * 1000;
    private final int TIME_MEDIUM = 150 * 1000;
    private final int TIME_EASY = 300 * 1000;
    private Context ctx;
    /**
     * Text handed to the share calls, taken from the post argument.
     */
    private String message;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private ImageButton buttonHome, buttonRestart, buttonFb, buttonTw;
    private FragmentTransaction fTrans;
    private AppPasswordHacking app;
    private FragmentMenu frag_menu;
    private RelativeLayout rl;
    private FragmentGame frag_game;

    public PopupCongratulation(View contentView, int width, int height, Context ctx, FragmentTransaction fTrans, String post) {
        super(contentView, width, height);
        this.ctx = ctx;
        this.fTrans = fTrans;
        this.message = post;

        preferences = this.ctx.getSharedPreferences(this.ctx.getString(R.string.my_pref), Context.MODE_PRIVATE);
        app = (AppPasswordHacking) this.ctx.getApplicationContext();

        buttonHome = (ImageButton) contentView.findViewById(R.id.buttonCongratulationHome);
        buttonHome.setOnClickListener(this);
        buttonRestart = (ImageButton) contentView.findViewById(R.id.buttonCongratulationRestart);
        buttonRestart.setOnClickListener(this);
        buttonFb = (ImageButton) contentView.findViewById(R.id.buttonCongratulationShareFb);
        buttonFb.setOnClickListener(this);
        buttonTw = (ImageButton) contentView.findViewById(R.id.buttonCongratulationShareTw);
        buttonTw.setOnClickListener(this);

        rl = (RelativeLayout) contentView.findViewById(R.id.popupWin);
        rl.setBackground(new ShapeDrawable(new ShapeToBackPopup(ctx)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonCongratulationHome:
                showMenu();
                break;
            case R.id.buttonCongratulationRestart:
                // For type 3 the level is a round length in milliseconds and goes through the key
                // check; other types start directly with the stored level.
                if(app.getGameType() == 3) {
                    startGameTestSpeed(3, app.getGameLevel());
                } else startGame(app.getGameType(), app.getGameLevel());

                // Runs after either branch, including the one where showPopupBuyKey has already
                // dismissed.
                dismiss();
                break;
            case R.id.buttonCongratulationShareFb:
                // The menu is shown after posting whether or not the post goes through.
                PasswordHacking.postFB(message);
                showMenu();
                break;
            case R.id.buttonCongratulationShareTw:
                PasswordHacking.postTweet(message);
                showMenu();
                break;
        }
    }

    /**
     * Replaces the frame with a new menu fragment, commits, then closes the popup.
     */
    void showMenu() {
        frag_menu = new FragmentMenu();
        fTrans.replace(R.id.frame, frag_menu, ctx.getString(R.string.menu));
        fTrans.commit();
        dismiss();
    }

    /**
     * Same costs as in PopupChoiseSpeedTest: hard needs more than 2 keys and costs 3, medium more
     * than 1 and costs 2, easy more than 0 and costs 1. A level outside these three does nothing.
     */
    void startGameTestSpeed(int idGame, int timeGame) {
        switch (timeGame) {
            case TIME_HARD:
                // With exactly 3 keys a hard restart is allowed and leaves 0.
                if(preferences.getInt(ctx.getString(R.string.my_pref_key), 0) > 2) {
                    holdKeys(3);
                    startGame(idGame, timeGame);
                } else showPopupBuyKey();
                break;
            case TIME_MEDIUM:
                if(preferences.getInt(ctx.getString(R.string.my_pref_key), 0) > 1) {
                    holdKeys(2);
                    startGame(idGame, timeGame);
                } else showPopupBuyKey();
                break;
            case TIME_EASY:
                if(preferences.getInt(ctx.getString(R.string.my_pref_key), 0) > 0) {
                    holdKeys(1);
                    startGame(idGame, timeGame);
                } else showPopupBuyKey();
                break;
        }
    }

    /**
     * Reads the current count again and stores it minus hold; a missing entry counts as 0.
     */
    private void holdKeys(int hold) {
        editor = preferences.edit();
        editor.putInt(ctx.getString(R.string.my_pref_key), preferences.getInt(ctx.getString(R.string.my_pref_key), 0) - hold);
        editor.apply();
    }

    /**
     * Does not touch the application's type and level, so they keep the values a later restart
     * reads. It does not dismiss either; onClick does that afterwards.
     */
    void startGame(int gameType, int gameLevel) {
        frag_game = new FragmentGame();
        Bundle bundle = new Bundle();
        bundle.putInt(ctx.getString(R.string.name_game), gameType);
        bundle.putInt(ctx.getString(R.string.time_game), gameLevel);
        frag_game.setArguments(bundle);

        fTrans.replace(R.id.frame, frag_game, ctx.getString(R.string.game_fragment));
        fTrans.commit();
    }

    /**
     * Closes this popup first, then shows the key purchase popup centered, wrapping width and
     * filling height.
     */
    private void showPopupBuyKey() {

        dismiss();
        final View popupViewBuy = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_buy, null);

        PopupBuy popupBuy =
                new PopupBuy(popupViewBuy, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, ctx);
        popupBuy.showAtLocation(new Button(ctx), Gravity.CENTER, 0, 0);
    }
}
