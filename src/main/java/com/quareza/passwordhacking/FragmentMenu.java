/*
 * Builds the main menu screen and routes the player from it into a game, the speed test, the
 * how-to-play screen or one of several popups. onCreateView reads the display size once and sizes
 * the logo and six square buttons as fractions of it. Taps on the two top buttons run chains of
 * fade animations that open the single or the multi group of sub-buttons. Taps on the sub-buttons
 * replace the fragment in R.id.frame through one shared FragmentTransaction. A visit counter kept
 * on the application object decides when an ad, share, buy or rate popup appears, and the stored
 * key count gates the paid modes.
 */
package com.quareza.passwordhacking;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quareza.passwordhacking.popup.PopupBuy;
import com.quareza.passwordhacking.popup.PopupBuyFull;
import com.quareza.passwordhacking.popup.PopupChoiseSpeedTest;
import com.quareza.passwordhacking.popup.PopupExitGame;
import com.quareza.passwordhacking.popup.PopupReview;
import com.quareza.passwordhacking.popup.PopupShare;

/**
 * The menu is its own click listener for every labelled button, and the back press from
 * OnBackPressedListener is passed to back().
 */
public class FragmentMenu extends Fragment implements View.OnClickListener, OnBackPressedListener {

    /**
     * Read once in onCreateView; every size and margin below is a fraction of size_disp, in
     * pixels.
     */
    private Display display;
    private Point size_disp;
    private ImageView ivLogo;
    private TextView textViewSingle, textViewMulti,
            textViewOneChance, textViewSpeedTest, textViewButtonHowPlay, textViewMultiKeys, textViewMultiPoints;
    private ImageView ivSingle, ivOneChance, ivSpeedTest, ivMulti1, ivMulti2;
    /**
     * Each popup field stays null until its popup is first shown, so every use elsewhere checks
     * for null and isShowing() before calling dismiss().
     */
    private PopupExitGame popupExitGame;
    private PopupChoiseSpeedTest popupChoiseSpeedTest;
    private PopupBuy popupBuy;
    private PopupBuyFull popupBuyFull;
    private PopupReview popupReview;
    private PopupShare popupShare;
    private AppPasswordHacking app;
    private FragmentGame frag_single_game;
    private FragmentGameMulti fragmentGameMulti;
    private FragmentHowPlay fragmentHowPlay;

    private FrameLayout imageButtonSingle, imageButtonMulti, imageButtonSingle1, imageButtonSingle2, imageButtonMultiKeys, imageButtonMultiPoints;
    /**
     * Begun once in onCreateView and used by every launch path, including the one handed to the
     * speed-test popup. A FragmentTransaction can be committed only once, so each created menu
     * view launches one screen; a fresh transaction comes only when onCreateView runs again.
     */
    private FragmentTransaction fTrans;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    /**
     * Remembers which top button was tapped, so the animation listeners, which run after a fade
     * ends, know whether to go on and open the other group.
     */
    private boolean clickSingleButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        // The same preferences file holds the key count, the shared flag and the rated flag that
        // this class reads.
        preferences = getActivity().getSharedPreferences(getString(R.string.my_pref), Context.MODE_PRIVATE);

        // The cast requires the application class to be AppPasswordHacking; it holds the visit
        // counters and the game type.
        app = (AppPasswordHacking) getActivity().getApplicationContext();
        display = getActivity().getWindowManager().getDefaultDisplay();
        size_disp = new Point();
        display.getSize(size_disp);
        fTrans = getActivity().getSupportFragmentManager().beginTransaction();

        ivLogo = (ImageView) view.findViewById(R.id.imageViewLogo);
        // The logo is 56% of the width and 12.7% of the height. On a 1080x1920 display it is
        // 604x243 px, with margins of 122 px from the left and 804 px from the top.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) (size_disp.x * 0.56),
                (int) (size_disp.y * 0.127));
        layoutParams.setMargins((int) (size_disp.x * 0.113),
                (int) (size_disp.y * 0.419),
                0, 0);
        ivLogo.setLayoutParams(layoutParams);

        textViewSingle = (TextView) view.findViewById(R.id.textViewSingle);
        textViewSingle.setOnClickListener(this);
        textViewMulti = (TextView) view.findViewById(R.id.textViewMulti);
        textViewMulti.setOnClickListener(this);
        textViewOneChance = (TextView) view.findViewById(R.id.textViewOneChance);
        textViewOneChance.setOnClickListener(this);
        textViewSpeedTest = (TextView) view.findViewById(R.id.textViewSpeedTest);
        textViewSpeedTest.setOnClickListener(this);
        textViewButtonHowPlay = (TextView) view.findViewById(R.id.textViewButtonHowPlay);
        textViewButtonHowPlay.setOnClickListener(this);

        ivSingle = (ImageView) view.findViewById(R.id.imageViewButtonSingle);
        ivOneChance = (ImageView) view.findViewById(R.id.imageViewButtonSingle1);
        ivSpeedTest = (ImageView) view.findViewById(R.id.imageViewButtonSingle2);
        ivMulti1 = (ImageView) view.findViewById(R.id.imageViewMulti1);
        ivMulti2 = (ImageView) view.findViewById(R.id.imageViewMulti2);

        textViewMultiPoints = (TextView) view.findViewById(R.id.textViewMultiPoints);
        textViewMultiPoints.setOnClickListener(this);
        textViewMultiKeys = (TextView) view.findViewById(R.id.textViewMultiKeys);
        textViewMultiKeys.setOnClickListener(this);

        imageButtonSingle = (FrameLayout) view.findViewById(R.id.imageButtonSingle);

        // Every round button is a square whose side is 12.7% of the height, the same as the logo's
        // height (243 px on a 1920 px display), so the buttons line up with the logo.
        RelativeLayout.LayoutParams layoutParamsButtonSingle = new RelativeLayout.LayoutParams(
                (int) (size_disp.y * 0.127),
                (int) (size_disp.y * 0.127));
        // Single sits to the right of the logo, with its top 6.3% of the height (120 px at 1920)
        // below the logo's top.
        layoutParamsButtonSingle.addRule(RelativeLayout.ALIGN_TOP, R.id.imageViewLogo);
        layoutParamsButtonSingle.addRule(RelativeLayout.RIGHT_OF, R.id.imageViewLogo);
        layoutParamsButtonSingle.setMargins(0, (int) (size_disp.y * 0.063), 0, 0);
        imageButtonSingle.setLayoutParams(layoutParamsButtonSingle);

        imageButtonMulti = (FrameLayout) view.findViewById(R.id.imageButtonMulti);
        RelativeLayout.LayoutParams layoutParamsButtonMulti = new RelativeLayout.LayoutParams(
                (int) (size_disp.y * 0.127),
                (int) (size_disp.y * 0.127));
        // Multi is placed below the logo and left of Single, so it depends on imageButtonSingle
        // being in the same RelativeLayout.
        layoutParamsButtonMulti.addRule(RelativeLayout.BELOW, R.id.imageViewLogo);
        layoutParamsButtonMulti.addRule(RelativeLayout.LEFT_OF, R.id.imageButtonSingle);
        layoutParamsButtonMulti.setMargins(0, (int)(size_disp.y*0.0064), 0, 0);
        imageButtonMulti.setLayoutParams(layoutParamsButtonMulti);

        imageButtonSingle1 = (FrameLayout) view.findViewById(R.id.imageButtonSingle1);
        RelativeLayout.LayoutParams layoutParamsButtonSingle1 = new RelativeLayout.LayoutParams(
                (int) (size_disp.y * 0.127),
                (int) (size_disp.y * 0.127));
        // Single1 sits above Single. The negative bottom margin (96 px at 1920) pulls it down so
        // the two circles overlap slightly.
        layoutParamsButtonSingle1.addRule(RelativeLayout.ABOVE, R.id.imageButtonSingle);
        layoutParamsButtonSingle1.addRule(RelativeLayout.RIGHT_OF, R.id.imageViewLogo);
        layoutParamsButtonSingle1.setMargins(0, 0, 0, -(int)(size_disp.y*0.0502));
        imageButtonSingle1.setLayoutParams(layoutParamsButtonSingle1);

        imageButtonSingle2 = (FrameLayout) view.findViewById(R.id.imageButtonSingle2);
        RelativeLayout.LayoutParams layoutParamsButtonSingle2 = new RelativeLayout.LayoutParams(
                (int) (size_disp.y * 0.127),
                (int) (size_disp.y * 0.127));
        // A top margin of 20.28% of the height (389 px at 1920) puts Single2 below Single, at the
        // lower right of the logo.
        layoutParamsButtonSingle2.addRule(RelativeLayout.ALIGN_TOP, R.id.imageViewLogo);
        layoutParamsButtonSingle2.addRule(RelativeLayout.RIGHT_OF, R.id.imageViewLogo);
        layoutParamsButtonSingle2.setMargins(0, (int) (size_disp.y * 0.2028), 0, 0);
        imageButtonSingle2.setLayoutParams(layoutParamsButtonSingle2);

        // The keys button uses view imageButtonMulti2 and takes the same position as Single2; only
        // one of the two groups is visible at a time, so they never show together.
        imageButtonMultiKeys= (FrameLayout) view.findViewById(R.id.imageButtonMulti2);
        RelativeLayout.LayoutParams layoutParamsButtonMulti2 = new RelativeLayout.LayoutParams(
                (int) (size_disp.y * 0.127),
                (int) (size_disp.y * 0.127));
        layoutParamsButtonMulti2.addRule(RelativeLayout.ALIGN_TOP, R.id.imageViewLogo);
        layoutParamsButtonMulti2.addRule(RelativeLayout.RIGHT_OF, R.id.imageViewLogo);
        layoutParamsButtonMulti2.setMargins(0, (int) (size_disp.y * 0.2028), 0, 0);
        imageButtonMultiKeys.setLayoutParams(layoutParamsButtonMulti2);

        // The points button uses view imageButtonMulti1 and sits left of Multi, at the same height
        // as the keys button.
        imageButtonMultiPoints = (FrameLayout) view.findViewById(R.id.imageButtonMulti1);
        RelativeLayout.LayoutParams layoutParamsButtonMulti1 = new RelativeLayout.LayoutParams(
                (int) (size_disp.y * 0.127),
                (int) (size_disp.y * 0.127));
        layoutParamsButtonMulti1.addRule(RelativeLayout.ALIGN_TOP, R.id.imageViewLogo);
        layoutParamsButtonMulti1.addRule(RelativeLayout.LEFT_OF, R.id.imageButtonMulti);
        layoutParamsButtonMulti1.setMargins(0, (int) (size_disp.y * 0.2028), 0, 0);
        imageButtonMultiPoints.setLayoutParams(layoutParamsButtonMulti1);

        // Runs every time the menu view is created, so each return to the menu counts as one
        // visit.
        countMenuVisit();

        ((PasswordHacking) getActivity()).lockDrawer();

        return view;
    }

    /**
     * Only calls through to the superclass; the per-visit work happens in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    // Every sixth menu visit advances the cycle: ad, share, buy, rate.
    public void countMenuVisit(){
        // The counters live on the application object, so they survive the fragment being
        // recreated each time the menu is shown.
        app.setCountStep(app.getCountStep()+1);
        // Visits one to five only increment the count. The sixth resets it to 0 and moves the
        // cycle on by one.
        if(app.getCountStep()==6){
            app.setCountStep(0);
            app.setCountTotalStep(app.getCountTotalStep()+1);
            // After a share has been recorded (flag 1), step 2 is bumped to 3, so a player who
            // shared sees the buy popup in place of the share popup.
            if(preferences.getInt(getString(R.string.my_pref_shared_or_not), 0)==1 && app.getCountTotalStep()==2){
                app.setCountTotalStep(app.getCountTotalStep()+1);
            }
            // Steps run 1 to 4 and then back, because showRate always resets the total to 0. A
            // popup therefore comes on visits 6, 12, 18 and 24, then the cycle repeats.
            switch (app.getCountTotalStep()){
                case 1: PasswordHacking.showADS();
                    break;
                case 2: showShare();
                    break;
                case 3: showBuy();
                    break;
                case 4: showRate();
                    break;
            }
        }
    }

    void showShare() {
        // Inflated with no parent because the view becomes the content of a PopupWindow. ivLogo
        // only supplies the window token for showAtLocation, and the popup is centred on screen.
        View popupViewShare = ((LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_share, null);
        popupShare = new PopupShare(popupViewShare, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, getActivity());
        popupShare.showAtLocation(ivLogo, Gravity.CENTER, 0, 0);
    }

    void showRate() {
        // The review popup appears only while the rated flag is still 0.
        if(preferences.getInt(getString(R.string.my_pref_rate_or_not), 0)==0) {
            View popupViewReview = ((LayoutInflater)
                    getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.popup_review, null);
            popupReview = new PopupReview(popupViewReview, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, getActivity());
            popupReview.showAtLocation(ivLogo, Gravity.CENTER, 0, 0);
            // The popup is made focusable after it is already showing, so update() is needed to
            // apply that change to the open window.
            popupReview.setFocusable(true);
            popupReview.update();
        }
        // The reset happens even when the popup is skipped, so the ad, share, buy, rate cycle
        // starts over either way.
        app.setCountTotalStep(0);
    }

    void showBuy(){
        View popupViewBuy = ((LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_buy, null);
        popupBuy = new PopupBuy(popupViewBuy, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, getActivity());
        popupBuy.showAtLocation(ivLogo, Gravity.CENTER, 0, 0);
    }

    void showBuyFull(){
        // Any open exit popup is closed first, so the full-purchase popup does not stack on top of
        // it.
        if(popupExitGame!=null){
            if(popupExitGame.isShowing()){
                popupExitGame.dismiss();
            }
        }
        View popupViewBuyFull = ((LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_buy_full, null);
        popupBuyFull = new PopupBuyFull(popupViewBuyFull, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, getActivity());
        popupBuyFull.showAtLocation(ivLogo, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The menu sound plays for every tap, including taps that only open or close a group of
        // buttons.
        app.playSoundMenu();
        switch (v.getId()){
            case R.id.textViewOneChance:
                startGame(2);
                break;
            case R.id.textViewSpeedTest:
                startSpeedTest();
                break;
            case R.id.textViewSingle:
                clickButtonSingleMulti(true);
            break;
            case R.id.textViewMulti:
                clickButtonSingleMulti(false);
                break;
            case R.id.textViewMultiPoints:
                // Points mode starts with no key check. The mode is passed to FragmentGameMulti as
                // a string under the name_game key.
                fragmentGameMulti = new FragmentGameMulti();
                Bundle bundlePoints = new Bundle();
                bundlePoints.putString(getString(R.string.name_game), getString(R.string.multi_game_points));
                fragmentGameMulti.setArguments(bundlePoints);
                fTrans.replace(R.id.frame, fragmentGameMulti,
                        getString(R.string.game_multi_fragment));
                fTrans.commit();
                break;
            case R.id.textViewMultiKeys:
                // Keys mode costs one stored key. The key is taken off before the game fragment is
                // committed, and with no keys left the buy popup appears.
                if(preferences.getInt(getString(R.string.my_pref_key), 0)>0){
                    holdKeys(1);
                    fragmentGameMulti = new FragmentGameMulti();
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.name_game), getString(R.string.multi_game_keys));
                    fragmentGameMulti.setArguments(bundle);
                    fTrans.replace(R.id.frame, fragmentGameMulti,
                            getString(R.string.game_multi_fragment));
                    fTrans.commit();
                }else {
                    showPopupBuyKey();
                }
                break;
            case R.id.textViewButtonHowPlay:
                // The popups are separate windows that are not removed when the fragment is
                // replaced, so the open speed-test and exit popups are dismissed before the
                // switch.
                if(popupChoiseSpeedTest!=null){
                    if(popupChoiseSpeedTest.isShowing()){
                        popupChoiseSpeedTest.dismiss();
                    }
                }
                if(popupExitGame!=null){
                    if(popupExitGame.isShowing()){
                        popupExitGame.dismiss();
                    }
                }
                fragmentHowPlay = new FragmentHowPlay();
                fTrans.replace(R.id.frame, fragmentHowPlay,
                        getString(R.string.how_play_fragment));
                fTrans.commit();
                break;
        }
    }

    /**
     * The menu has three states: both groups closed (only Single and Multi visible), single open
     * (Single1 visible) or multi open (MultiPoints visible). Each branch picks its move from the
     * tapped side and the visibility of Single1 and MultiPoints.
     */
    void clickButtonSingleMulti(boolean clickSingle){
        clickSingleButton = clickSingle;
        // Single tapped while multi is open: the multi group fades out. animationListenerInMulti
        // brings Multi back and then, because clickSingleButton is true, fades Single out, and the
        // end of that fade opens the single group.
        if(clickSingle && (imageButtonMultiPoints.getVisibility()==View.VISIBLE)) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            animation.setAnimationListener(animationListenerInMulti);
            imageButtonMulti.startAnimation(animation);
            // Visibility changes right away while the fade plays, so a tap during the animation
            // already sees the new state in the branch tests above.
            imageButtonMulti.setVisibility(View.INVISIBLE);

            imageButtonMultiPoints.startAnimation(animation);
            imageButtonMultiPoints.setVisibility(View.INVISIBLE);

            imageButtonMultiKeys.startAnimation(animation);
            imageButtonMultiKeys.setVisibility(View.INVISIBLE);
        }else if(clickSingle && ((imageButtonMultiPoints.getVisibility()!=View.VISIBLE)
                &&(imageButtonSingle1.getVisibility()!=View.VISIBLE))) {

            Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            animation.setAnimationListener(animationListenerOut);
            imageButtonSingle.startAnimation(animation);
            imageButtonSingle.setVisibility(View.INVISIBLE);
        }else if(clickSingle && (imageButtonSingle1.getVisibility()==View.VISIBLE) &&
                (imageButtonMultiPoints.getVisibility()!=View.VISIBLE)){
                // Single tapped while its group is open starts game type 1. By then
                // animationListenerOut has relabelled this button with the one_chance text.
                startGame(1);

        }else if(!clickSingle && (imageButtonSingle1.getVisibility()==View.VISIBLE)){
            Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            animation.setAnimationListener(animationListenerIn);
            imageButtonSingle.startAnimation(animation);
            imageButtonSingle.setVisibility(View.INVISIBLE);

            imageButtonSingle1.startAnimation(animation);
            imageButtonSingle1.setVisibility(View.INVISIBLE);

            imageButtonSingle2.startAnimation(animation);
            imageButtonSingle2.setVisibility(View.INVISIBLE);
        }else if(!clickSingle &&(imageButtonSingle1.getVisibility()!=View.VISIBLE)&&
                (imageButtonMultiPoints.getVisibility()==View.VISIBLE)) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            animation.setAnimationListener(animationListenerInMulti);
            imageButtonMulti.startAnimation(animation);
            imageButtonMulti.setVisibility(View.INVISIBLE);

            imageButtonMultiPoints.startAnimation(animation);
            imageButtonMultiPoints.setVisibility(View.INVISIBLE);

            imageButtonMultiKeys.startAnimation(animation);
            imageButtonMultiKeys.setVisibility(View.INVISIBLE);
        }else if(!clickSingle &&(imageButtonSingle1.getVisibility()!=View.VISIBLE)&&
                (imageButtonMultiPoints.getVisibility()!=View.VISIBLE)){
            Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            animation.setAnimationListener(animationListenerOutMulti);
            imageButtonMulti.startAnimation(animation);
            imageButtonMulti.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs after the single group has faded out. It returns Single to its closed look, with the
     * button image and the single label, and continues to open the multi group only when the tap
     * came from Multi.
     */
    Animation.AnimationListener animationListenerIn = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Animation animationInTVPoint = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            imageButtonSingle.startAnimation(animationInTVPoint);
            imageButtonSingle.setVisibility(View.VISIBLE);
            ivSingle.setImageResource(R.drawable.button);
            textViewSingle.setText(getString(R.string.single));
            if(!clickSingleButton) {
                Animation animationOutTVKey = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
                animationOutTVKey.setAnimationListener(animationListenerOutMulti);
                imageButtonMulti.startAnimation(animationOutTVKey);
                imageButtonMulti.setVisibility(View.INVISIBLE);
            }
        }
    };
    /**
     * Runs after Single has faded out. It swaps the labels of Single and OneChance, then fades in
     * all three single buttons with the stroke image.
     */
    Animation.AnimationListener animationListenerOut = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // After this swap the Single button carries the one_chance label and the OneChance
            // button carries the single label, while their click targets stay the same.
            textViewOneChance.setText(getString(R.string.single));
            textViewSingle.setText(getString(R.string.one_chance));
            // One fade_in instance is started on all three buttons so they appear together.
            Animation animationIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            imageButtonSingle.startAnimation(animationIn);
            imageButtonSingle.setVisibility(View.VISIBLE);
            ivSingle.setImageResource(R.drawable.main_stroke);

            imageButtonSingle1.startAnimation(animationIn);
            imageButtonSingle1.setVisibility(View.VISIBLE);
            ivOneChance.setImageResource(R.drawable.main_stroke);

            imageButtonSingle2.startAnimation(animationIn);
            imageButtonSingle2.setVisibility(View.VISIBLE);
            ivSpeedTest.setImageResource(R.drawable.main_stroke);
        }
    };
    /**
     * Runs after the multi group has faded out. It fades Multi back in and, only for a tap on
     * Single, goes on to close Single so the single group can open.
     */
    Animation.AnimationListener animationListenerInMulti = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Animation animationInButton = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            imageButtonMulti.startAnimation(animationInButton);
            imageButtonMulti.setVisibility(View.VISIBLE);
            if(clickSingleButton) {
                Animation animationOutTV = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
                animationOutTV.setAnimationListener(animationListenerOut);
                imageButtonSingle.startAnimation(animationOutTV);
                imageButtonSingle.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Runs after Multi has faded out. It fades in Multi, Points and Keys together, with the stroke
     * image on both sub-buttons.
     */
    Animation.AnimationListener animationListenerOutMulti = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Animation animationIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            imageButtonMulti.startAnimation(animationIn);
            imageButtonMulti.setVisibility(View.VISIBLE);

            imageButtonMultiPoints.startAnimation(animationIn);
            imageButtonMultiPoints.setVisibility(View.VISIBLE);
            ivMulti1.setImageResource(R.drawable.main_stroke);

            imageButtonMultiKeys.startAnimation(animationIn);
            imageButtonMultiKeys.setVisibility(View.VISIBLE);
            ivMulti2.setImageResource(R.drawable.main_stroke);
        }
    };

    /**
     * With a key count of 0 the buy popup appears. Any other value, including a negative one,
     * opens the speed-test choice popup.
     */
    void startSpeedTest(){
        switch (preferences.getInt(getString(R.string.my_pref_key), 0)){
            case 0:
                View popupViewBuy = ((LayoutInflater) getActivity().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE)).
                        inflate(R.layout.popup_buy, null);
                PopupBuy popupBuyKey = new PopupBuy(popupViewBuy,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, getActivity());
                popupBuyKey.showAtLocation(this.ivLogo, Gravity.CENTER, 0, 0);
                break;
            default:
                View popupView = ((LayoutInflater) getActivity().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE)).
                        inflate(R.layout.popup_choise_speed_test, null);
                // The shared fTrans is handed over, so the launch from the popup uses the menu's
                // single transaction.
                popupChoiseSpeedTest = new PopupChoiseSpeedTest(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, fTrans, getActivity());
                popupChoiseSpeedTest.showAtLocation(this.ivLogo, Gravity.CENTER, 0, 0);
                break;
        }

    }

    void startGame(int idGame) {
        // The game type goes both to the application object and to the fragment arguments. onClick
        // sends 2 for the single game and 1 for the one-chance game.
        app.setGameType(idGame);
        frag_single_game = new FragmentGame();
        Bundle bundle = new Bundle();
        bundle.putInt(getString(R.string.name_game), idGame);
        frag_single_game.setArguments(bundle);
        // The fragment is tagged with the game_fragment string, so code that looks it up by tag
        // can find it.
        fTrans.replace(R.id.frame, frag_single_game,
                getString(R.string.game_fragment));
        fTrans.commit();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * While an exit popup is showing, back does nothing. Otherwise it closes whichever stored
     * popups are open, then builds and shows a new exit popup, so each press after a dismissal
     * creates a fresh instance.
     */
    private void back() {
        if (popupExitGame != null) {
            if (popupExitGame.isShowing()) {
                return;
            }
        }
        if(popupChoiseSpeedTest!=null){
            if(popupChoiseSpeedTest.isShowing()){
                popupChoiseSpeedTest.dismiss();
            }
        }
        if(popupBuy!=null){
            if(popupBuy.isShowing()){
                popupBuy.dismiss();
            }
        }
        if(popupReview!=null){
            if(popupReview.isShowing()){
                popupReview.dismiss();
            }
        }
        if(popupShare!=null){
            if(popupShare.isShowing()){
                popupShare.dismiss();
            }
        }
        if(popupBuyFull!=null){
            if(popupBuyFull.isShowing()){
                popupBuyFull.dismiss();
            }
        }

        View popupView = ((LayoutInflater) getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.popup_exit_game, null);
        popupExitGame = new PopupExitGame(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, getActivity());
        popupExitGame.showAtLocation(this.ivLogo, Gravity.CENTER, 0, 0);
    }

    /**
     * Subtracts hold from the stored key count; for example, 3 keys with hold 1 leaves 2. There is
     * no lower bound here, so the caller checks that the count is above 0 first. apply() updates
     * the in-memory value at once and writes to disk in the background.
     */
    private void holdKeys(int hold) {
        editor = preferences.edit();
        editor.putInt(getString(R.string.my_pref_key), preferences.getInt(getString(R.string.my_pref_key), 0)-hold);
        editor.apply();
    }

    /**
     * Uses the same buy layout as showBuy, but the popup is held only in a local variable, so
     * back() does not see it.
     */
    private void showPopupBuyKey() {
        View popupViewBuy = ((LayoutInflater) getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.popup_buy, null);
        PopupBuy popupBuyKey = new PopupBuy(popupViewBuy,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, getActivity());
        popupBuyKey.showAtLocation(ivLogo, Gravity.CENTER, 0, 0);
    }
}
