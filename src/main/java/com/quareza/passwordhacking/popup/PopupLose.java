/*
 * Shows the result of a lost single-player game with four choices: back to the menu, restart, or
 * share on one of two networks and then back to the menu. Restart uses the game type and level
 * stored in the application object; type 3 costs stored keys from the shared preferences file, and
 * when the balance is too low the menu is shown with a popup to buy keys. Every navigation goes
 * through the FragmentTransaction given to the constructor, and a FragmentTransaction can be
 * committed only once, so each instance navigates a single time.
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
import android.widget.TextView;

import com.quareza.passwordhacking.AppPasswordHacking;
import com.quareza.passwordhacking.FragmentGame;
import com.quareza.passwordhacking.FragmentMenu;
import com.quareza.passwordhacking.PasswordHacking;
import com.quareza.passwordhacking.R;
import com.quareza.passwordhacking.ShapeToBackPopup;

public class PopupLose extends PopupWindow implements View.OnClickListener {
    /**
     * Level times in milliseconds: 90 000, 150 000 and 300 000.
     */
    private final int TIME_HARD = 1000 * 90;
    private final int TIME_MEDIUM = 1000 * 150;
    private final int TIME_EASY = 1000 * 300;
    private Context ctx;
    /**
     * Supplied by the caller and committed by whichever navigation path runs.
     */
    private FragmentTransaction fTrans;
    /**
     * Same preferences file the keypad uses; my_pref_key holds the key balance.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private FragmentMenu frag_menu;
    private FragmentGame frag_game;
    private AppPasswordHacking app;
    private ImageButton buttonHome, buttonRestart, buttonShareFB, buttonShareTW;
    private RelativeLayout rl;
    private TextView textViewResult;

    /**
     * result is shown as given in textViewResult; contentView must contain all four buttons and
     * the popupLose layout.
     */
    public PopupLose(View contentView, int width, int height, Context ctx, FragmentTransaction fTrans, String result) {
        super(contentView, width, height);
        this.ctx = ctx;
        this.fTrans = fTrans;
        preferences = ctx.getSharedPreferences(ctx.getString(R.string.my_pref), Context.MODE_PRIVATE);
        app = (AppPasswordHacking) ctx.getApplicationContext();
        buttonHome = (ImageButton) contentView.findViewById(R.id.buttonLoseHome);
        buttonHome.setOnClickListener(this);
        buttonRestart = (ImageButton) contentView.findViewById(R.id.buttonLoseRestart);
        buttonRestart.setOnClickListener(this);
        buttonShareFB = (ImageButton) contentView.findViewById(R.id.buttonLoseShareFb);
        buttonShareFB.setOnClickListener(this);
        buttonShareTW = (ImageButton) contentView.findViewById(R.id.buttonLoseShareTw);
        buttonShareTW.setOnClickListener(this);
        rl = (RelativeLayout) contentView.findViewById(R.id.popupLose);
        rl.setBackground(new ShapeDrawable(new ShapeToBackPopup(ctx)));
        textViewResult = (TextView) contentView.findViewById(R.id.textViewResult);
        textViewResult.setText(result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonLoseHome:
                showMenu();
                break;
            case R.id.buttonLoseRestart:
                // The level is passed on as the game's time, so for type 3 it is compared with the
                // three time constants.
                if (app.getGameType() == 3)
                    startGameTestSpeed(3, app.getGameLevel());
                else
                    startGame(app.getGameType(), app.getGameLevel());

                // Closes the popup after the new game fragment is committed; in the key-shortage
                // path it has already been dismissed.
                this.dismiss();
                break;
            case R.id.buttonLoseShareFb:
                PasswordHacking.postFB(ctx.getString(R.string.empty));
                showMenu();
                break;
            case R.id.buttonLoseShareTw:
                PasswordHacking.postTweet(ctx.getString(R.string.empty));
                showMenu();
                break;
        }
    }

    /**
     * Replaces the current fragment with a new menu fragment tagged with the menu string, commits,
     * and closes the popup.
     */
    void showMenu() {
        frag_menu = new FragmentMenu();
        fTrans.replace(R.id.frame, frag_menu, ctx.getString(R.string.menu));
        fTrans.commit();
        this.dismiss();
    }

    /**
     * Charges keys by level before starting: hard needs more than 2 and costs 3, medium needs more
     * than 1 and costs 2, easy needs more than 0 and costs 1. With a balance of 2, medium leaves 0
     * and starts the game, while hard fails and the menu appears with the buy popup. Only the
     * three level times are handled.
     */
    void startGameTestSpeed(int idGame, int time) {
        switch (time) {
            case TIME_HARD:
                if (preferences.getInt(ctx.getString(R.string.my_pref_key), 0) > 2) {
                    holdKeys(3);
                    startGame(idGame, time);
                } else {
                    frag_menu = new FragmentMenu();
                    // The shortage path tags the menu with the single string rather than the menu
                    // string used by showMenu.
                    fTrans.replace(R.id.frame, frag_menu, ctx.getString(R.string.single));
                    fTrans.commit();
                    this.dismiss();
                    showPopupBuyKey();
                }
                break;
            case TIME_MEDIUM:
                if (preferences.getInt(ctx.getString(R.string.my_pref_key), 0) > 1) {
                    holdKeys(2);
                    startGame(idGame, time);
                } else {
                    frag_menu = new FragmentMenu();
                    fTrans.replace(R.id.frame, frag_menu, ctx.getString(R.string.single));
                    fTrans.commit();
                    this.dismiss();
                    showPopupBuyKey();
                }
                break;
            case TIME_EASY:
                if (preferences.getInt(ctx.getString(R.string.my_pref_key), 0) > 0) {
                    holdKeys(1);
                    startGame(idGame, time);
                } else {
                    frag_menu = new FragmentMenu();
                    fTrans.replace(R.id.frame, frag_menu, ctx.getString(R.string.single));
                    fTrans.commit();
                    this.dismiss();
                    showPopupBuyKey();
                }
                break;
        }
    }

    /**
     * Subtracts hold from the stored key count with no lower bound. Callers check the balance first.
     */
    private void holdKeys(int hold) {
        editor = preferences.edit();
        editor.putInt(ctx.getString(R.string.my_pref_key), preferences.getInt(ctx.getString(R.string.my_pref_key), 0) - hold);
        editor.apply();
    }


    /**
     * Builds a new game fragment whose arguments carry the game id under name_game and the time
     * under time_game, then puts it in the frame tagged game_fragment.
     */
    void startGame(int idGame, int time) {
        frag_game = new FragmentGame();
        Bundle bundle = new Bundle();
        bundle.putInt(ctx.getString(R.string.name_game), idGame);
        bundle.putInt(ctx.getString(R.string.time_game), time);
        frag_game.setArguments(bundle);
        fTrans.replace(R.id.frame, frag_game, ctx.getString(R.string.game_fragment));
        fTrans.commit();
    }

    /**
     * Inflates popup_buy and shows it centred with wrapped width and full height; the PopupBuy is
     * held only in a local.
     */
    private void showPopupBuyKey() {
        dismiss();
        LayoutInflater layoutInflater
                = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupViewBuy = layoutInflater.inflate(R.layout.popup_buy, null);
        final PopupBuy popupBuy = new PopupBuy(popupViewBuy, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, ctx);
        popupBuy.showAtLocation(new Button(ctx), Gravity.CENTER, 0, 0);
    }

}
