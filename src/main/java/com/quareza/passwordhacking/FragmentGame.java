package com.quareza.passwordhacking;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quareza.passwordhacking.popup.PopupBackMenu;
import com.quareza.passwordhacking.popup.PopupBuyFull;
import com.quareza.passwordhacking.popup.PopupCongratulation;
import com.quareza.passwordhacking.popup.PopupKeyboard;
import com.quareza.passwordhacking.popup.PopupLose;

import java.util.ArrayList;
import java.util.Random;

/* ------------------------------------    Main game to password -------------------------------------------*/
public class FragmentGame extends Fragment implements View.OnClickListener, OnBackPressedListener {

    private AppPasswordHacking app;
    private ListView listViewData;         // show text view list in the games
    private TextView textViewFirstChoise;  // views for first, second, Thrird, Fourth choise
    private TextView textViewSecondChoise;
    private TextView textViewThrirdChoise;
    private TextView textViewFourthChoise;
    private TextView chronometer;          // view for timer
    private TextView textViewClear;        // TextView for clear (in buttonClear)
    private TextView textViewCheck;        // TextView for check (in buttonCheck)
    private TextView textViewKeys;         // TextView for show count key
    private ImageView imageViewScrollTop;  // scroll to top icon
    private ImageView imageViewScrollBotton;// scroll to botton icon
    private ImageView imageViewKeyCount;   // image to key (key count view)
    private ImageView imageViewBackList;   // back for list view
    private ImageButton imageButtonMenu;   // openDrawerLayout button
    private ImageButton buttonFirstChoise; // choise buttons (first, second, Thrird, Fourth choise),
    private ImageButton buttonSecondChoise;//   buttonClear  and buttonCheck
    private ImageButton buttonThrirdChoise;
    private ImageButton buttonFourthChoise;
    private ImageButton buttonClear;
    private ImageButton buttonCheck;
    private ImageButton buttonNormKey;     // button for buy key
    private ImageButton buttonBrokKey;     // button for buy countKey and countAdds
    private RelativeLayout containerForButton; // layout for botton
    private Display display;               // get display for resolution (width, height)
    private Point size_disp;               // point for resolution (width, height)
    private ListViewAdapter adapter;       // custom adapter for view data in list
    private SharedPreferences preferences; // to store permanent registr
    private SharedPreferences.Editor editor;// object to make a note
    private AdView mAdView;                // banner view for show ads
    private FragmentTransaction fTrans;    // object for menu fragment (show and close fragments)
    private FrameLayout fLFirstChoise;     // FrameLayout set size for position and size button
    private FrameLayout fLSecondChoise;
    private FrameLayout fLThrirdChoise;
    private FrameLayout fLFourthChoise;
    private FragmentMenu fragmentMenu;     // FragmentMenu - class
    private CountDownTimer countDownTimer; // CountDownTimer class
    private PopupKeyboard popupKeyboard;   // PopupWindow class for popupKeyboard
    private PopupLose popupLose;           // PopupWindow class for popupLose
    private PopupBackMenu popupBackMenu;   // PopupWindow class for  popupBackMenu
    private PopupCongratulation popupCongratulation;// PopupWindow class for  popupCongratulation
    private PopupBuyFull popupBuyFull;     // PopupWindow class for popupBuyFull
    private ArrayList<Integer> listDataChoise; // list for data choise from user
    private ArrayList<String> numberTogether; // combinations already shown in the list
    private int correctlyChoise;           // count correctly choise
    private int inplaceChoise;             // count inplace choise
    private int firstChoise;               // first choise integer
    private int secondChoise;              // second choise integer
    private int thrirdChoise;              // thrird choise integer
    private int fourthChoise;              // fourth choise integer
    private int sideButton;                // size for buttonClear and buttonCheck
    private int tryCount;                  // count try for choise numbers
    private final int BOTTOM_MARGIN;
    private int time;             // game time
    private int timeSecondLate;            // seconds elapsed in the timed game
    private int minus;
    private int minusBotton;

    private ArrayList<ObjectData> data;         // list view with items
    private ArrayList<Integer> listDataPassword;// list with random generated password

    public FragmentGame() {
        // Required empty public constructor
        BOTTOM_MARGIN = 5;
        data = new ArrayList<>();
        listDataPassword = new ArrayList<>();
        numberTogether = new ArrayList<>();
        timeSecondLate = 0;
        tryCount = 0;
        minus = 20;
        minusBotton = 10;
    }

    /*  *************************************  launch fragment   **************************************** */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_game, container, false);

        app  = (AppPasswordHacking) getActivity().getApplicationContext();
        // Per-game state on the application object is reset before setGame builds the game.
        app.setUseKeys(0);
        app.setUnlockAllNumbers(false);

        imageButtonMenu = (ImageButton) view.findViewById(R.id.buttonMenu);
        imageButtonMenu.setOnClickListener(this);

        preferences = getActivity().getSharedPreferences(getString(R.string.my_pref), Context.MODE_PRIVATE);
        editor = preferences.edit();
        textViewKeys = (TextView) view.findViewById(R.id.textViewKeys);
        // The stored key count defaults to 0 when nothing was saved.
        textViewKeys.setText(preferences.getInt(getString(R.string.my_pref_key), 0) + "");

        mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is loaded only when premium state is not 1.
        if(preferences.getInt(getString(R.string.my_pref_premium_state), 0) != 1){
            mAdView.loadAd(adRequest);
        }

        // This one transaction is shared with the popups and with back(). A FragmentTransaction
        // can be committed only once.
        fTrans = getActivity().getSupportFragmentManager().beginTransaction();

        chronometer = (TextView) view.findViewById(R.id.chronometer);
        textViewFirstChoise = (TextView) view.findViewById(R.id.textViewFirstChoise);
        textViewSecondChoise = (TextView) view.findViewById(R.id.textViewSecondChoise);
        textViewThrirdChoise = (TextView) view.findViewById(R.id.textViewThrirdChoise);
        textViewFourthChoise = (TextView) view.findViewById(R.id.textViewFourthChoise);

        //----default metrix-----
        display = getActivity().getWindowManager().getDefaultDisplay();
        size_disp = new Point();
        display.getSize(size_disp);
        // Screens narrower than 480 px get smaller insets around the clear and check buttons.
        if(size_disp.x < 480){
            minusBotton = 3;
            minus = 6;
        }
        //-----------------------
        sideButton = size_disp.x / 7;

        /* -- FrameLayout  -----------------------------------------------------------------------------*/
        RelativeLayout rlTop = (RelativeLayout) view.findViewById(R.id.relativeLayoutTop);
        // The top bar is one and a half cells high: 102 × 1.5 = 153 px.
        rlTop.getLayoutParams().height = (int) (sideButton * 1.5);

        //--key for buy key and countAdds----------------
        imageViewKeyCount = (ImageView) view.findViewById(R.id.imageViewKeyCount);
        // The key icon is 20 px shorter than a cell.
        imageViewKeyCount.getLayoutParams().height = sideButton - 20;//top position for keys

        RelativeLayout.LayoutParams paramsNormKey = new RelativeLayout.LayoutParams(sideButton, sideButton);
        paramsNormKey.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.relativeLayoutTop);
        paramsNormKey.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.relativeLayoutTop);
        paramsNormKey.setMargins(0, 0, 0, sideButton / 2);
        buttonNormKey = (ImageButton) view.findViewById(R.id.imageButtonNormKey);
        buttonNormKey.setLayoutParams(paramsNormKey);
        buttonNormKey.setOnClickListener(this);

        RelativeLayout.LayoutParams paramsBrokKey = new RelativeLayout.LayoutParams(sideButton, sideButton);
        paramsBrokKey.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.relativeLayoutTop);
        paramsBrokKey.addRule(RelativeLayout.LEFT_OF, R.id.imageButtonNormKey);
        buttonBrokKey = (ImageButton) view.findViewById(R.id.imageButtonBrokKey);
        buttonBrokKey.setLayoutParams(paramsBrokKey);
        buttonBrokKey.setOnClickListener(this);

        RelativeLayout.LayoutParams paramsScrollTop = new RelativeLayout.LayoutParams(sideButton / 2, sideButton / 2);
        paramsScrollTop.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.relativeLayoutTop);
        paramsScrollTop.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.relativeLayoutTop);
        paramsScrollTop.setMargins(sideButton/4, 0, 0, 0);
        imageViewScrollTop = (ImageView) view.findViewById(R.id.imageViewScrollTop);
        imageViewScrollTop.setLayoutParams(paramsScrollTop);
        //------------------------------------------------------------------------------

        imageViewBackList = (ImageView) view.findViewById(R.id.image_view_back_listview);
        RelativeLayout.LayoutParams paramsBackList = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Integer division runs before ×2: at 720 px the left margin is 102 and the right is 204.
        paramsBackList.setMargins(size_disp.x / 7, 0, size_disp.x / 7 * 2, 3);
        imageViewBackList.setLayoutParams(paramsBackList);

        //----replace the screen center------------------------------------------------------------------
        containerForButton = (RelativeLayout) view.findViewById(R.id.relativeLayoutBotton);
        // Integer division runs before ×1.5, so at 720 px this is 102 × 1.5 = 153, matching the
        // top bar.
        containerForButton.getLayoutParams().height = (int) (size_disp.x / 7 * 1.5);

        listViewData = (ListView) view.findViewById(R.id.listViewObjectData);

        /*------------------------------------------------------------------------------------------*/
        /*-------------------------------Button choise--------------------------------------------*/
        // button - first choise-----------------------------------------------------------------
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(sideButton, sideButton);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.relativeLayoutBotton);
        // The cells are chained left to right starting from clear: clear, first, second, third,
        // fourth.
        params2.addRule(RelativeLayout.RIGHT_OF, R.id.buttonClear);
        params2.setMargins(0, 0, 0, BOTTOM_MARGIN);
        fLFirstChoise = (FrameLayout) view.findViewById(R.id.frameFirstChoise);
        fLFirstChoise.setLayoutParams(params2);
        buttonFirstChoise = (ImageButton) view.findViewById(R.id.buttonFirstChoise);
        buttonFirstChoise.setOnClickListener(this);

        // button - second choise________
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(sideButton, sideButton);
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.relativeLayoutBotton);
        params3.addRule(RelativeLayout.RIGHT_OF, R.id.frameFirstChoise);
        params3.setMargins(0, 0, 0, BOTTOM_MARGIN);
        fLSecondChoise = (FrameLayout) view.findViewById(R.id.frameSecondChoise);
        fLSecondChoise.setLayoutParams(params3);
        buttonSecondChoise = (ImageButton) view.findViewById(R.id.buttonSecondChoise);
        buttonSecondChoise.setOnClickListener(this);

        // button - Thrird choise-----------------------------------------------------------
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(sideButton, sideButton);
        params4.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.relativeLayoutBotton);
        params4.addRule(RelativeLayout.RIGHT_OF, R.id.frameSecondChoise);
        params4.setMargins(0, 0, 0, BOTTOM_MARGIN);
        fLThrirdChoise = (FrameLayout) view.findViewById(R.id.frameThrirdChoise);
        fLThrirdChoise.setLayoutParams(params4);
        buttonThrirdChoise = (ImageButton) view.findViewById(R.id.buttonThrirdChoise);
        buttonThrirdChoise.setOnClickListener(this);

        // button - fourth choise and positioning
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(sideButton, sideButton);
        params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.relativeLayoutBotton);
        params5.addRule(RelativeLayout.RIGHT_OF, R.id.frameThrirdChoise);
        params5.setMargins(0, 0, 0, BOTTOM_MARGIN);
        fLFourthChoise = (FrameLayout) view.findViewById(R.id.frameFourthChoise);
        fLFourthChoise.setLayoutParams(params5);
        buttonFourthChoise = (ImageButton) view.findViewById(R.id.buttonFourthChoise);
        buttonFourthChoise.setOnClickListener(this);

        // button - Clear--------------------------------------------------------------------
        buttonClear = (ImageButton) view.findViewById(R.id.buttonClear);
        // With minus 20 and a 102 px side, clear and check are 82 px squares.
        RelativeLayout.LayoutParams paramClear = new RelativeLayout.LayoutParams(sideButton - minus, sideButton - minus);
        paramClear.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.relativeLayoutBotton);
        paramClear.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.relativeLayoutBotton);
        // The left inset is minus plus 2 px. The bottom inset is minusBotton plus 5, which is 15
        // px, or 8 px on narrow screens.
        paramClear.setMargins(minus+2, 0, 0, minusBotton + 5);
        buttonClear.setLayoutParams(paramClear);
        buttonClear.setOnClickListener(this);

        // button - Check-----------------------------------------------------------------
        buttonCheck = (ImageButton) view.findViewById(R.id.buttonCheck);
        buttonCheck.setOnClickListener(this);
        RelativeLayout.LayoutParams paramsForCheck = new RelativeLayout.LayoutParams(sideButton - minus, sideButton - minus);
        paramsForCheck.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.relativeLayoutBotton);
        paramsForCheck.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.relativeLayoutBotton);
        // Check is inset from the right by half a cell plus 10: 720 px gives 61 px.
        paramsForCheck.setMargins(0, 0, size_disp.x/14 + 10, minusBotton + 5);
        buttonCheck.setLayoutParams(paramsForCheck);
        //---------------------------------------------------------------------------------------
        /*--------------End Button-----------------------*/

        //---------------Positioning of text views-------------------------------------------------------------
        //      ---(TV = text view in botton cell size)
        // -- Clear TV -------------------------------------------------------------------------------
        adapter = new ListViewAdapter(getActivity(), data);
        listViewData.setAdapter(adapter);
        textViewClear = (TextView) view.findViewById(R.id.textViewClear);
        RelativeLayout.LayoutParams paramsForTVClear = new RelativeLayout.LayoutParams(sideButton-minus, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsForTVClear.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.frameGame);
        paramsForTVClear.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.frameGame);
        paramsForTVClear.setMargins(minus+2, 0, 0, 0);
        textViewClear.setLayoutParams(paramsForTVClear);

        // -- Check TV -------------------------------------------------------------------
        textViewCheck =(TextView)view.findViewById(R.id.textViewCheck);
        RelativeLayout.LayoutParams paramsForTVCheck = new RelativeLayout.LayoutParams(sideButton-minus, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsForTVCheck.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.frameGame);
        paramsForTVCheck.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.frameGame);
        paramsForTVCheck.setMargins(0, 0, size_disp.x/14 + 10, 0);
        textViewCheck.setLayoutParams(paramsForTVCheck);
        //--------------------------------------------------------------------------------------------

        /*-----------------------scrollbar image for list view---------------------------------------*/
        RelativeLayout.LayoutParams paramsScrollBotton = new RelativeLayout.LayoutParams(sideButton / 2, sideButton / 2);
        paramsScrollBotton.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.relativeLayoutBotton);
        paramsScrollBotton.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.relativeLayoutBotton);
        paramsScrollBotton.setMargins(sideButton / 4, 0, 0, 0);
        imageViewScrollBotton = (ImageView) view.findViewById(R.id.imageViewScrollBotton);
        imageViewScrollBotton.setLayoutParams(paramsScrollBotton);
        /*-------------------------------------------------------------------------------------------*/

        setGame(getArguments().getInt(getString(R.string.name_game)));
        ((PasswordHacking) getActivity()).unlockDrawer();
        return view;
    }

    /**
     Remove ads if premium is on
     */
    void removeAds(){
            mAdView.setVisibility(View.GONE);
    }

    /**
     Updated text view key for access values
     */
    public void updateTextView(){
        // This uses the same format and default as the count shown in onCreateView.
        textViewKeys.setText(preferences.getInt(getString(R.string.my_pref_key), 0) + getString(R.string.empty));
    }

    /**
     Selects the type of game passed from the previous fragment in the argument that contains 1', 2 and 3'
     1' I guess myself
     2' Guess the number
     3' Guess the password plus time

     @param idGame -type game its 1, 2, 3
     */
    void setGame(int idGame){
        switch (idGame){
            case 1:
                playWithSelf();
                break;
            case 2:
                passwordGuessing(listDataPassword);
                break;
            case 3:
                passwordGuessing(listDataPassword);
                chronometer.setVisibility(View.VISIBLE);
                // The time argument is in ms. It is the same value setCountKeys later switches on.
                time = getArguments().getInt(getString(R.string.time_game));
                startTimer(time);
                break;
        }
    }

    /**
     The method generates a random password that contains four distinct digits

     @param list: the container that contains the password
     */
    void passwordGuessing(ArrayList<Integer> list){
        // Precondition: list holds fewer than four distinct digits on entry. With four already
        // present the loop adds a fifth, and size never equals 4 again. Repeated digits are
        // redrawn until four distinct ones are in.
        Random random = new Random();

        do{
            int randomInt = random.nextInt(10);
            if(!list.contains(randomInt)){
                list.add(randomInt);
            }
        }while (list.size() != 4);
    }

    /**
     The method of starting a timer

     @param timerTime: time (ms) game that will be shown and counted
     */
    void startTimer(int timerTime){
        // The timer ticks every second. onTick keeps time as the remaining ms and timeSecondLate
        // as elapsed seconds. With 90000 set and 75000 left, timeSecondLate is 15.
        countDownTimer = new CountDownTimer(timerTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                chronometer.setText(millisUntilFinished / 1000 + getString(R.string.sec));
                time = (int) millisUntilFinished;
                timeSecondLate = (int) ((getArguments().getInt(getString(R.string.time_game)) - millisUntilFinished) / 1000);
                // Integer division makes this true for every tick whose whole seconds left equal
                // 10, after which the text stays red.
                if ((millisUntilFinished / 1000) == 10){
                    chronometer.setTextColor(Color.RED);
                }
            }
            @Override
            public void onFinish() {
                // onFinish may run when the fragment is no longer added, so the text is set only
                // while it is. showLose still runs either way.
                if (isAdded()) {
                    chronometer.setText(getString(R.string.zero_sec));
                }
                showLose();
            }
        };
        countDownTimer.start();
    }

    /*****************************************************************************/ /* Game Module */
    /* control clicks in GameActivity (GameActivity fragment)
     * choise numbers
     * Clear: clear game
     * Check: check all numbers
     * Menu: backMenu */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.buttonMenu: // Open the main menu when the button is pressed, regardless of the timer
                app.playSoundMenu();
                // The keyboard is closed before the menu opens so it does not stay over it.
                if(popupKeyboard != null && popupKeyboard.isShowing()){
                    popupKeyboard.dismiss();
                }
                PasswordHacking.openMenu();
                break;

            case R.id.buttonClear:// cleared game
                app.playSoundClick();
                clearBack();
                clearText();
                // The keyboard closes after the cells are cleared.
                if(popupKeyboard != null && popupKeyboard.isShowing()){
                    popupKeyboard.dismiss();
                }
                break;

            case R.id.buttonFirstChoise:
                app.playSoundClick();
                showPopup(buttonFirstChoise, textViewFirstChoise, 1);
                break;
            case R.id.buttonSecondChoise:
                app.playSoundClick();
                showPopup(buttonSecondChoise, textViewSecondChoise, 2);
                break;
            case R.id.buttonThrirdChoise:
                app.playSoundClick();
                showPopup(buttonThrirdChoise, textViewThrirdChoise, 3);
                break;
            case R.id.buttonFourthChoise:
                app.playSoundClick();
                showPopup(buttonFourthChoise, textViewFourthChoise, 4);
                break;

            case R.id.buttonCheck: // check callback of numbers
                app.playSoundClick();
                checkAndAddNumbers();
                break;
        }
    }

    /**
     The method terminates the timer
     */
    @Override
    public void onStop() {
        super.onStop();
        // The chronometer is visible only in game 3, the only game that creates countDownTimer.
        // The check keeps the other games from touching a null timer.
        if(chronometer.getVisibility() == View.VISIBLE){
            countDownTimer.cancel();
        }
    }

    /**
     The method runs the timer again from the time left, while the game is not yet over
     */
    @Override
    public void onStart() {
        super.onStart();
        // The same visibility check guards the timer, which exists only in the timed game. Check is
        // disabled once the game is won or lost. The running timer is cancelled first, so that only
        // one counts down.
        if(chronometer.getVisibility() == View.VISIBLE && buttonCheck.isEnabled()){
            countDownTimer.cancel();
            startTimer(time);
        }
    }

    /* Generates a password and eight hint rows for the one-chance game */
    void playWithSelf(){

        passwordGuessing(listDataPassword);
        Random random = new Random();

        // Rejected candidates are simply redrawn until eight hint rows exist.
        do{
            ArrayList<Integer> newlist = new ArrayList<>();
            do {
                int randomInt = random.nextInt(10);
                if (!newlist.contains(randomInt)) {
                    newlist.add(randomInt);
                }
            } while (newlist.size() != 4);

            correctlyChoise = 0;
            inplaceChoise = 0;
            for (int i = 0; i < listDataPassword.size(); i++) {
                if (newlist.contains(listDataPassword.get(i))) {
                    correctlyChoise++; //count correctly choise
                }
                // Both sides are boxed Integers compared by reference. Equal digits match only
                // because every value is 0–9, and autoboxing returns shared cached instances for
                // small values. Values outside that cache range are not guaranteed to match.
                if (newlist.get(i) == listDataPassword.get(i)) {
                    inplaceChoise++; // count inplace choise
                }
            }
            // A hint row is kept only if some password digit is present but out of place. In-place
            // digits are a subset of present ones, so correctlyChoise > inplaceChoise. Rows
            // holding all four password digits are dropped, so no row reveals the whole set. With
            // password 1234, 5167 gives 1/0 and is kept, 1567 gives 1/1 and is dropped, and 1243
            // gives 4/2 and is dropped.
            if (correctlyChoise != inplaceChoise && correctlyChoise != 4) {
                // The row is recorded as its four digits joined, for example 5,1,6,7 becomes
                // "5167". This is the same key format checkAndAddNumbers builds, so a shown hint
                // row cannot be entered as a guess.
                numberTogether.add(newlist.get(0) + String.valueOf(newlist.get(1)) + newlist.get(2) + newlist.get(3));

                data.add(new ObjectData(data.size() + 1, newlist.get(0), newlist.get(1), newlist.get(2), newlist.get(3), correctlyChoise, inplaceChoise,
                        String.valueOf(newlist.get(0)) + newlist.get(1) + newlist.get(2) + newlist.get(3)));
            }
        }while (data.size() < 8);
    }

    /**
     Check the correctness of the guess numbers
     */
    void checkAndAddNumbers(){

        // Ask check all buttons are fill or are not fill
        if( (!textViewFirstChoise.getText().toString().isEmpty()) && (!textViewSecondChoise.getText().toString().isEmpty()) &&
                (!textViewThrirdChoise.getText().toString().isEmpty()) && (!textViewFourthChoise.getText().toString().isEmpty())){

            /* A combination that was already entered is rejected with a message */
            if(!numberTogether.contains(textViewFirstChoise.getText().toString() + textViewSecondChoise.getText().toString() +
                    textViewThrirdChoise.getText().toString() + textViewFourthChoise.getText().toString())) {
                // tryCount rises only for complete combinations not seen before. Repeats and hint
                // rows cost no try.
                tryCount++;
                listDataChoise = new ArrayList<>();
                listDataChoise.add(Integer.parseInt(textViewFirstChoise.getText().toString()));
                listDataChoise.add(Integer.parseInt(textViewSecondChoise.getText().toString()));
                listDataChoise.add(Integer.parseInt(textViewThrirdChoise.getText().toString()));
                listDataChoise.add(Integer.parseInt(textViewFourthChoise.getText().toString()));

                firstChoise = Integer.parseInt(textViewFirstChoise.getText().toString());
                secondChoise = Integer.parseInt(textViewSecondChoise.getText().toString());
                thrirdChoise = Integer.parseInt(textViewThrirdChoise.getText().toString());
                fourthChoise = Integer.parseInt(textViewFourthChoise.getText().toString());

                correctlyChoise = 0;
                inplaceChoise = 0;
                for (int i = 0; i < listDataPassword.size(); i++) {
                    if (listDataChoise.contains(listDataPassword.get(i))) {
                        correctlyChoise++; //count correctly choise
                    }
                    // This is the same reference comparison as in playWithSelf. It depends on
                    // every digit staying in 0–9, where autoboxed Integers are shared instances.
                    if (listDataChoise.get(i) == listDataPassword.get(i)) {
                        inplaceChoise++; // count inplace choise
                    }
                }

                data.add(new ObjectData((data.size() + 1), firstChoise, secondChoise, thrirdChoise, fourthChoise,
                        correctlyChoise, inplaceChoise, String.valueOf(firstChoise) + secondChoise + thrirdChoise + fourthChoise));

                numberTogether.add(String.valueOf(firstChoise) + secondChoise + thrirdChoise + fourthChoise);
                adapter.notifyDataSetChanged();
                // Selecting one past the last index scrolls the list to its end, so the new row is
                // visible.
                listViewData.setSelection(data.size());
                clearBack(); //clear color of back buttons
                clearText(); //clear numbers of text views
                popupKeyboard.dismiss();//close keyboard
                //------------------------------lose or win condition's---------------------------------------------
                if ((correctlyChoise == inplaceChoise && correctlyChoise == 4)) {
                    showWin();
                }
                // one-chance game: a wrong guess loses
                else if (getArguments().getInt(getString(R.string.name_game)) == 1) {
                    showLose();
                }
            }
            else {
                Toast.makeText(getActivity(), getString(R.string.repetition) , Toast.LENGTH_SHORT).show();
            }
        }
        else{
            Toast.makeText(getActivity(), getString(R.string.fill_all_the_numbers), Toast.LENGTH_SHORT).show();
        }
    }

    /** Method called when the player wins:
     *  stops the timer and awards keys in the timed game, otherwise awards points,
     *  then shows the congratulation popup and disables the input buttons
     */
    void showWin(){
        // The timed game awards keys by its duration instead of points per try.
        if(chronometer.getVisibility() == View.VISIBLE){ //game WithTime
            countDownTimer.cancel();
            setCountKeys(getArguments().getInt(getString(R.string.time_game)), true);//count time for calculate countKey
        }
        else {
            savePoints(tryCount);// save points depending on the number of tries
        }
        if(popupKeyboard != null && popupKeyboard.isShowing()){
            popupKeyboard.dismiss();
        }
        //******************************************--popup win window--*****************************************************
        String message = getString(R.string.empty);
        // The message depends on the game type, and an unknown type leaves it empty.
        if(getArguments().getInt(getString(R.string.name_game)) == 1){
            message = getString(R.string.share_one_chance);
        }
        if(getArguments().getInt(getString(R.string.name_game)) == 2){
            message = getString(R.string.share_single) + tryCount + getString(R.string.share_single_end);
        }
        if(getArguments().getInt(getString(R.string.name_game)) == 3){
            message = getString(R.string.share_time) + timeSecondLate + getString(R.string.share_time_end);
        }
        //*****************************************************************************************************************
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_congratulation, null);
        popupCongratulation = new PopupCongratulation(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, getActivity(), fTrans, message);
        popupCongratulation.showAtLocation(containerForButton, Gravity.CENTER, 0, 0);

        // Input is locked after a win. Clear and Menu stay enabled.
        buttonFirstChoise.setEnabled(false);
        buttonSecondChoise.setEnabled(false);
        buttonThrirdChoise.setEnabled(false);
        buttonFourthChoise.setEnabled(false);
        buttonCheck.setEnabled(false);
    }

    public void closeDrawer(){
        if(popupKeyboard != null && popupKeyboard.isShowing()){
            popupKeyboard.dismiss();
        }
    }

    /** called when the player loses:
     *  counts the loss and shows an ad on every second loss without premium,
     *  stops the timer in the timed game (no keys are awarded),
     *  then shows the lose popup with the correct answer once
     */
    void showLose(){
        app.setCountLose(app.getCountLose()+1);
        // The loss count lives on the application object, so it spans games. An ad shows on the
        // 2nd, 4th, … loss, and only while premium state is not 1.
        if(app.getCountLose() % 2 == 0
                && preferences.getInt(getString(R.string.my_pref_premium_state), 0) != 1){
            PasswordHacking.showADS();
        }

        // A visible chronometer marks the timed game. Keys are not awarded on a loss.
        if(chronometer.getVisibility() == View.VISIBLE){ //present timer for checking game counterWithTime
            countDownTimer.cancel();
            setCountKeys(getArguments().getInt(getString(R.string.time_game)), false);//count time for calculate countKey
        }
        if(popupKeyboard != null && popupKeyboard.isShowing()){
            popupKeyboard.dismiss();
        }
        //******************************************--popup lose window--*****************************************************
        if (popupLose == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.popup_lose, null);
            popupLose = new PopupLose(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, getActivity(), fTrans,
                    getString(R.string.correct_answer) + String.valueOf(listDataPassword.get(0)) + String.valueOf(listDataPassword.get(1)) + String.valueOf(listDataPassword.get(2)) + String.valueOf(listDataPassword.get(3)));
            popupLose.showAtLocation(containerForButton, Gravity.CENTER, 0, 0);
            // The cells and Check are disabled only when the lose popup is first shown.
            buttonFirstChoise.setEnabled(false);
            buttonSecondChoise.setEnabled(false);
            buttonThrirdChoise.setEnabled(false);
            buttonFourthChoise.setEnabled(false);
            buttonCheck.setEnabled(false);
        }
    }

    /**
     The method used in the timed game to choose the number of keys by the game time
     Has two parameters:
     @param time: game time (ms) set on the menu fragment for the timed game
     @param win true / false, depending on winning or losing player, if the player wins  countKey is awarded
     */
    void setCountKeys(int time, boolean win){
        // Only these three durations, in ms, award keys, and a shorter time gives more keys. Any
        // other value skips setKeys entirely, so neither keys nor score are updated.
        switch (time){
            /* Countdown timer set by the player*/
            case 90000:
                setKeys(6, win); //90 s
                break;
            case 150000:
                setKeys(4, win);//150 s
                break;
            case 300000:
                setKeys(2, win);//300 s
                break;
        }
    }

    /**
     The method saves countKey  in the permanent memory and adds the number of points

     @param keys - set countKey state
     @param win - True / False, depending on winning or losing player, if the player wins  countKey is awarded
     */
    void setKeys(int keys, boolean win){
        // On a loss nothing is added, but the score and achievements are still recomputed. In that
        // case the editor is the one from onCreateView.
        if(win) {
            editor = preferences.edit();
            editor.putInt(getActivity().getString(R.string.my_pref_key), preferences.getInt(getActivity().getString(R.string.my_pref_key), 0) + keys);
            if(keys != 0) {
                // The all-time key count grows by half the keys awarded: 6 adds 3, 4 adds 2, 2
                // adds 1. Each of those counts 10 in the score below.
                editor.putInt(getString(R.string.my_pref_all_key), preferences.getInt(getString(R.string.my_pref_all_key), 0) + keys / 2);
            }
            editor.apply();
        }
        textViewKeys.setText(preferences.getInt(getString(R.string.my_pref_key), 0) + getString(R.string.empty));

        //-------------------------------------------------------------------------------------------------------------------
        //ACHIEVEMENT
        int points = preferences.getInt(getString(R.string.my_pref_point), 0)
                + preferences.getInt(getString(R.string.my_pref_all_key), 0) * 10;
        int achivements = points - preferences.getInt(getString(R.string.my_pref_last_full_points), 0);

        PasswordHacking.setScore(points);

        if (achivements > 0) {
            PasswordHacking.unlockAchievements(achivements);
        }

        // The new total is stored after unlocking, so the next game measures only new growth.
        editor.putInt(getString(R.string.my_pref_last_full_points), points);
        editor.apply();
    }

    /**
     Highlights the chosen cell and shows the number keyboard for it
     @param button - cell button
     @param tv - text view of the cell
     @param getNumber - index of the cell (1-4)
     */
    void showPopup(final ImageButton button, final TextView tv, final int getNumber){

        // setBack clears every highlight first, so only this cell is marked.
        setBack(button);
        // An open keyboard is retargeted to this cell instead of being recreated, and its excluded
        // digits are refreshed.
        if(popupKeyboard != null && popupKeyboard.isShowing()){
            popupKeyboard.setTextViewCurrent(tv);//replace text view for set number on popupKeywor class
            popupKeyboard.setListNumbers(getListWithChoiseNumbers(getNumber));
        }
        else {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.popup_keyboard, null);
            popupKeyboard = new PopupKeyboard(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, getActivity(), listDataPassword, this, null, false);

            popupKeyboard.setTextViewCurrent(tv);
            popupKeyboard.setListNumbers(getListWithChoiseNumbers(getNumber));
            popupKeyboard.setAnimationStyle(R.style.AnimationPopup);

            popupKeyboard.showAtLocation(containerForButton, Gravity.BOTTOM, 0, 0);

            // All cells and buttons are handed over only when the keyboard is first created.
            // Retargeting keeps the same keyboard.
            popupKeyboard.setTextViewAll(textViewFirstChoise, textViewSecondChoise, textViewThrirdChoise, textViewFourthChoise);
            popupKeyboard.setButtonsAll(buttonFirstChoise, buttonSecondChoise, buttonThrirdChoise, buttonFourthChoise);
        }
    }

    void showBuyFull(){
        // The back menu is closed so the buy popup does not stack on it.
        if(popupBackMenu != null && popupBackMenu.isShowing()){
            popupBackMenu.dismiss();
        }
        //******************************************--popup buy full game--*****************************************************
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_buy_full, null);
        popupBuyFull = new PopupBuyFull(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT, getActivity());
        popupBuyFull.showAtLocation(containerForButton, Gravity.CENTER, 0, 0);
    }

    /**
     The method awards points (and keys for up to three tries) depending on the number of tries,
     then updates the score and achievements
     @param steps - the number of tries needed to guess the password
     */
    public void savePoints(int steps){
        // Points halve with each extra try: 64, 32, 16, 8, 4, 2. Seven or more tries give 1. Keys
        // (3, 2, 1) are given only within three tries and go to both the current and the all-time
        // counts.
        switch (steps){
            case 1://1 step
                editor.putInt(getString(R.string.my_pref_point), preferences.getInt(getString(R.string.my_pref_point), 0) + 64);
                editor.putInt(getString(R.string.my_pref_key), preferences.getInt(getString(R.string.my_pref_key), 0) + 3);
                editor.putInt(getString(R.string.my_pref_all_key), preferences.getInt(getString(R.string.my_pref_all_key), 0) + 3);
                break;
            case 2:
                editor.putInt(getString(R.string.my_pref_point), preferences.getInt(getString(R.string.my_pref_point), 0) + 32);
                editor.putInt(getString(R.string.my_pref_key), preferences.getInt(getString(R.string.my_pref_key), 0) + 2);
                editor.putInt(getString(R.string.my_pref_all_key), preferences.getInt(getString(R.string.my_pref_all_key), 0) + 2);
                break;
            case 3:
                editor.putInt(getString(R.string.my_pref_point), preferences.getInt(getString(R.string.my_pref_point), 0) + 16);
                editor.putInt(getString(R.string.my_pref_key), preferences.getInt(getString(R.string.my_pref_key), 0) + 1);
                editor.putInt(getString(R.string.my_pref_all_key), preferences.getInt(getString(R.string.my_pref_all_key), 0) + 1);
                break;
            case 4:
                editor.putInt(getString(R.string.my_pref_point), preferences.getInt(getString(R.string.my_pref_point), 0) + 8);
                break;
            case 5:
                editor.putInt(getString(R.string.my_pref_point), preferences.getInt(getString(R.string.my_pref_point), 0) + 4);
                break;
            case 6:
                editor.putInt(getString(R.string.my_pref_point), preferences.getInt(getString(R.string.my_pref_point), 0) + 2);
                break;
            default:
                editor.putInt(getString(R.string.my_pref_point), preferences.getInt(getString(R.string.my_pref_point), 0) + 1);
                break;
        }
        // apply() updates the in-memory preferences at once, so the reads below already see the
        // points and keys just added. Computing the score before this call would use the old
        // values.
        editor.apply();
        //---achievement------------------------------------------------------------
        int points = preferences.getInt(getString(R.string.my_pref_point), 0)
                + preferences.getInt(getString(R.string.my_pref_all_key), 0) * 10;
        // The total score is points plus ten per key ever earned. With point 100 and all-key 5 the
        // total is 150. If 120 was stored last time, 30 is passed to unlockAchievements. Only
        // growth since the last stored total is passed, so each point unlocks once.
        int achivements = points - preferences.getInt(getString(R.string.my_pref_last_full_points), 0);

        PasswordHacking.setScore(points);

        if (achivements > 0) {
            PasswordHacking.unlockAchievements(achivements);
        }

        // The new total is stored after unlocking, so the next call measures only the growth from
        // here.
        editor.putInt(getString(R.string.my_pref_last_full_points), points);
        editor.apply();
        textViewKeys.setText(""+ preferences.getInt(getString(R.string.my_pref_key), 0));
    }

    /**
     The method returns the numbers already entered in the other cells
     In this way the numbers  can not be used in two cells

     @param indexNumber  - index of the cell being filled
     @return - return new list of the numbers entered in the other cells
     */
    public ArrayList<Integer> getListWithChoiseNumbers(int indexNumber){

        // The list holds the digits of the other filled cells. The target cell's own digit is left
        // out so it can be chosen again. With cells 3,_,7,_ and index 3, the result is [3].
        ArrayList<Integer> newList = new ArrayList<>();
        if(! textViewFirstChoise.getText().toString().isEmpty() && indexNumber != 1)
            newList.add(Integer.parseInt(textViewFirstChoise.getText().toString()));
        if(! textViewSecondChoise.getText().toString().isEmpty() && indexNumber != 2)
            newList.add(Integer.parseInt(textViewSecondChoise.getText().toString()));
        if(! textViewThrirdChoise.getText().toString().isEmpty() && indexNumber != 3)
            newList.add(Integer.parseInt(textViewThrirdChoise.getText().toString()));
        if(! textViewFourthChoise.getText().toString().isEmpty() && indexNumber != 4)
            newList.add(Integer.parseInt(textViewFourthChoise.getText().toString()));

        return newList;
    }

    /**
     The method replaces the background  of the choise button the  color that mean that you are now choise this button
     @param button - transfer button
     */
    void setBack(ImageButton button){
        // Clearing first keeps at most one highlighted cell.
        clearBack();
        button.setImageResource(R.drawable.main_stroke_);
    }

    /**
     The method is to replace on default  image, the background all cell to be filled numbers

     */
    void clearBack(){
        buttonFirstChoise.setImageResource(R.drawable.main_stroke);
        buttonSecondChoise.setImageResource(R.drawable.main_stroke);
        buttonThrirdChoise.setImageResource(R.drawable.main_stroke);
        buttonFourthChoise.setImageResource(R.drawable.main_stroke);
    }

    /**
     The method removes the entered numbers from all cells,
     except the cells whose numbers were unlocked
     */
    void clearText(){
        // Cells whose number was unlocked keep their digit through Clear and after every check.
        if(! app.getUnlockNumber1())
            textViewFirstChoise.setText(getString(R.string.empty));
        if(! app.getUnlockNumber2())
            textViewSecondChoise.setText(getString(R.string.empty));
        if(! app.getUnlockNumber3())
            textViewThrirdChoise.setText(getString(R.string.empty));
        if(! app.getUnlockNumber4())
            textViewFourthChoise.setText(getString(R.string.empty));
    }

    /**
     Handles the hardware back button
     */
    @Override
    public void onBackPressed() {
        back();
    }

    private void back(){
        // While the back menu is showing, back does nothing.
        if(popupBackMenu != null && popupBackMenu.isShowing()) {
        }
        else {//---after a win or loss go to the menu, otherwise show the back menu---
            if (popupCongratulation != null && popupCongratulation.isShowing()) {
                popupCongratulation.dismiss();
                fragmentMenu = new FragmentMenu();
                // The shared transaction from onCreateView is committed here.
                fTrans.replace(R.id.frame, fragmentMenu, getString(R.string.menu));
                fTrans.commit();
            }
            else if (popupLose != null && popupLose.isShowing()) {
                popupLose.dismiss();
                fragmentMenu = new FragmentMenu();
                fTrans.replace(R.id.frame, fragmentMenu, getString(R.string.menu));
                fTrans.commit();
            }
            else {
                // The buy popup is closed so it is not stacked under the back menu.
                if (popupBuyFull != null && popupBuyFull.isShowing()) {
                    popupBuyFull.dismiss();
                }
                //******************************************--popup back menu--**************************************************************
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.popup_back_menu, null);
                popupBackMenu = new PopupBackMenu(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, getActivity(), fTrans);
                popupBackMenu.showAtLocation(containerForButton, Gravity.CENTER, 0, 0);
                if (popupKeyboard != null && popupKeyboard.isShowing()) {
                    popupKeyboard.dismiss();
                }
            }
        }
    }
}
