/*
 * Runs a two-player real-time code-breaking match in which each device guesses a secret of four
 * distinct digits generated locally in onCreateView. The player fills four slots through a popup
 * keyboard, and each check is scored by how many secret digits appear in the guess and how many
 * sit in the right place. Room setup goes through Play Games: the menu starts auto-matching, opens
 * the select-opponents UI or opens the invitation inbox. Results arrive in onActivityResult, and
 * onRoomCreated or onJoinedRoom then shows the waiting room, whose OK result calls startGame to
 * swap the menu panel for the game panel. A win sends a final two-byte score message with value 1,
 * and receiving any message whose second byte is 1 shows the lose popup. Room state (mRoomId,
 * mParticipants, mMyId) is written by the room callbacks and read by broadcastScore and leaveRoom,
 * while rewards are stored in SharedPreferences.
 */
package com.quareza.passwordhacking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.quareza.passwordhacking.popup.PopupBackMenu;
import com.quareza.passwordhacking.popup.PopupBuyFull;
import com.quareza.passwordhacking.popup.PopupKeyboard;
import com.quareza.passwordhacking.popup.PopupMultiLose;
import com.quareza.passwordhacking.popup.PopupMultiWin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class FragmentGameMulti extends Fragment implements RoomStatusUpdateListener, RoomUpdateListener, RealTimeMessageReceivedListener, View.OnClickListener,
		OnBackPressedListener {

	static final String TAG = "FragmentGameMulti";

	// Request codes for the UIs that we show with startActivityForResult:
	final static int RC_SELECT_PLAYERS = 10000;
	final static int RC_INVITATION_INBOX = 10001;
	final static int RC_WAITING_ROOM = 10002;

	/**
	 * Room id used by leaveRoom. It is set in onRoomCreated, or in onConnectedToRoom when still
	 * null, and cleared by leaveRoom and onDisconnectedFromRoom; non-null means onStop has a room
	 * to leave.
	 */
	String mRoomId = null;

	/**
	 * Stays false until startGame(true); while false, broadcastScore returns without sending
	 * anything.
	 */
	boolean mMultiplayer = false;

	/**
	 * Null until a room callback supplies the list; broadcastScore iterates it without a null
	 * check, so it must be filled before mMultiplayer becomes true.
	 */
	ArrayList<Participant> mParticipants = null;

	/**
	 * This player's participant id in the current room, set in onConnectedToRoom and used to skip
	 * self when broadcasting.
	 */
	String mMyId = null;

	String mIncomingInvitationId = null;

	/**
	 * Two-byte payload reused for every send: byte 0 is 'F' for final or 'U' for interim, byte 1
	 * is mScore.
	 */
	byte[] mMsgBuf = new byte[2];

	int mSecondsLeft = -1;

	/**
	 * 0 until scoreOnePoint sets it to 1; sent as the second message byte.
	 */
	int mScore = 0;

	Map<String, Integer> mParticipantScore = new HashMap<String, Integer>();

	/**
	 * Sender ids of received messages flagged 'F'; entries are only ever added here.
	 */
	Set<String> mFinishedParticipants = new HashSet<String>();

	private RelativeLayout relativeLayoutMenu;
	private RelativeLayout relativeLayoutGame;
	private TextView textViewMultiInvitations;
	private TextView textViewMultiQuickHack;
	private TextView textViewMultiInvitePlayer;
	private Animation animation;
	private Animation animation2;
	private ImageButton buttonNormKey;
	private ImageButton buttonBrokKey;
	private AppPasswordHacking app;
	private ImageButton imageButtonBack;
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	private TextView textViewKeys;
	private FragmentMenu fragmentMenu;
	private FragmentTransaction fTrans;
	private PopupBuyFull popupBuyFull;
	private TextView textViewFirstChoise;
	private TextView textViewSecondChoise;
	private TextView textViewThrirdChoise;
	private TextView textViewFourthChoise;
	private Display display;
	private Point size_disp;
	/**
	 * Base size unit for buttons and bars, one seventh of the screen width in pixels (154 on a
	 * 1080-pixel-wide screen).
	 */
	private int sideButton;
	private PopupKeyboard popupKeyboard;
	private ImageView imageViewKeyCount;
	private ImageView imageViewScrollTop;
	private RelativeLayout containerForButton;
	private ImageButton buttonFirstChoise;
	private ImageButton buttonSecondChoise;
	private ImageButton buttonThrirdChoise;
	private ImageButton buttonFourthChoise;
	private FrameLayout fLFirstChoise;
	private FrameLayout fLSecondChoise;
	private FrameLayout fLThrirdChoise;
	private FrameLayout fLFourthChoise;
	private ImageButton buttonClear;
	private ImageButton buttonCheck;
	private ImageView imageViewBackList;
	private ListView listViewData;

	private ListViewAdapter adapter;
	private PopupBackMenu popupBackMenu;

	/**
	 * Pixel gap kept below each digit slot frame.
	 */
	private final int BOTTOM_MARGIN = 5;

	private TextView textViewClear;

	private TextView textViewCheck;

	private ImageView imageViewScrollBotton;

	private AdView mAdView;

	/**
	 * One ObjectData per checked guess; the adapter is built over this same list, so adding to it
	 * and calling notifyDataSetChanged shows the new row.
	 */
	private ArrayList<ObjectData> data = new ArrayList<>();
	/**
	 * The secret: four distinct digits 0-9 in order, filled once in onCreateView and also handed
	 * to PopupKeyboard.
	 */
	private ArrayList<Integer> listDataPassword = new ArrayList<>();
	/**
	 * Digits of the most recent checked guess, rebuilt on each check.
	 */
	private ArrayList<Integer> listDataChoise;
	private PopupMultiLose popupMultiLose;
	private PopupMultiWin popupMultiWin;
	private TextView textViewPoint;
	/**
	 * Every accepted guess as a four-character string, used to reject a guess already tried.
	 */
	private ArrayList<String> numberTogether = new ArrayList<>();
	/**
	 * tryCount counts accepted checks only and picks the reward tier in savePoints.
	 */
	private int timeSecondLate = 0, time, tryCount = 0;
	private CountDownTimer countDownTimer;
	/**
	 * Pixel insets for the clear and check buttons, shrunk to 6 and 3 on screens narrower than 480
	 * pixels.
	 */
	private int minus = 20, minusBotton = 10;
	/**
	 * Results of the latest check: digits present anywhere, and digits in the right position.
	 */
	private int correctlyChoise, inplaceChoise;
	private int firstChoise;
	private int secondChoise;
	private int thrirdChoise;
	private int fourthChoise;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The layout holds both the menu panel and the game panel; startGame later swaps their
		// visibility.
		View view = inflater.inflate(R.layout.fragment_game_multi, container, false);
		relativeLayoutMenu = (RelativeLayout) view.findViewById(R.id.RelativeLayoutMenuMulti);
		relativeLayoutGame = (RelativeLayout) view.findViewById(R.id.RelativeLayoutGameMulti);
		animation = AnimationUtils.loadAnimation(getActivity(), R.anim.animation);
		animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.animation2);
		textViewMultiInvitations = (TextView) view.findViewById(R.id.textViewMultiInvitations);
		textViewMultiQuickHack = (TextView) view.findViewById(R.id.textViewMultiQuickHack);
		textViewMultiInvitePlayer = (TextView) view.findViewById(R.id.textViewMultiInvitePlayer);

		textViewMultiInvitations.setOnClickListener(this);
		textViewMultiQuickHack.setOnClickListener(this);
		textViewMultiInvitePlayer.setOnClickListener(this);

		textViewMultiQuickHack.startAnimation(animation);
		textViewMultiInvitePlayer.startAnimation(animation);
		textViewMultiInvitations.startAnimation(animation);

		// The application object carries shared state across screens: sounds, opponent name and
		// icon, loss count and digit unlock flags.
		app = (AppPasswordHacking) getActivity().getApplicationContext();

		// Resets the shared key-usage and number-unlock state before this match starts.
		app.setUseKeys(0);
		app.setUnlockAllNumbers(false);

		imageButtonBack = (ImageButton) view.findViewById(R.id.buttonBackMultiGame);
		imageButtonBack.setOnClickListener(this);

		// Preferences hold key counts, points and the premium flag; the editor is reused by
		// savePoints and saveKeys.
		preferences = getActivity().getSharedPreferences(getString(R.string.my_pref), Context.MODE_PRIVATE);
		editor = preferences.edit();

		textViewKeys = (TextView) view.findViewById(R.id.textViewKeysMultiGame);
		textViewKeys.setText(preferences.getInt(getString(R.string.my_pref_key), 0) + "");

		mAdView = (AdView) view.findViewById(R.id.adViewMultiGame);
		AdRequest adRequest = new AdRequest.Builder().build();

		// Ads are requested only when the stored premium state is not 1.
		if (preferences.getInt(getString(R.string.my_pref_premium_state), 0) != 1) mAdView.loadAd(adRequest);

		// This transaction is begun here but committed only in goToMenu; it is also passed to the
		// win, lose and back-menu popups.
		fTrans = getActivity().getSupportFragmentManager().beginTransaction();

		textViewFirstChoise = (TextView) view.findViewById(R.id.textViewFirstChoiseMultiGame);
		textViewSecondChoise = (TextView) view.findViewById(R.id.textViewSecondChoiseMultiGame);
		textViewThrirdChoise = (TextView) view.findViewById(R.id.textViewThrirdChoiseMultiGame);
		textViewFourthChoise = (TextView) view.findViewById(R.id.textViewFourthChoiseMultiGame);

		display = getActivity().getWindowManager().getDefaultDisplay();
		size_disp = new Point();
		display.getSize(size_disp);
		// Screen width in pixels decides the insets; narrow screens get smaller ones so the clear
		// and check buttons stay larger.
		if(size_disp.x < 480) {
			minusBotton = 3;
			minus = 6;
		}

		sideButton = size_disp.x / 7;

		RelativeLayout rlTop = (RelativeLayout) view.findViewById(R.id.relativeLayoutTopMultiGame);
		// Top bar is one and a half button sides tall, e.g. (int)(154 * 1.5) = 231 on a
		// 1080-pixel-wide screen.
		rlTop.getLayoutParams().height = (int) (sideButton * 1.5);

		imageViewKeyCount = (ImageView) view.findViewById(R.id.imageViewKeyCountMultiGame);
		// Key icon height is twenty pixels less than a button side, 134 on a 1080-pixel-wide
		// screen.
		imageViewKeyCount.getLayoutParams().height = sideButton - 20;

		RelativeLayout.LayoutParams paramsNormKey = new RelativeLayout.LayoutParams(sideButton, sideButton);
		paramsNormKey.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.relativeLayoutTopMultiGame);
		paramsNormKey.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.relativeLayoutTopMultiGame);
		// Lifts the normal-key button by half a side above the bottom of the top bar.
		paramsNormKey.setMargins(0, 0, 0, sideButton / 2);
		buttonNormKey = (ImageButton) view.findViewById(R.id.imageButtonNormKeyMultiGame);
		buttonNormKey.setLayoutParams(paramsNormKey);
		buttonNormKey.setOnClickListener(this);

		RelativeLayout.LayoutParams paramsBrokKey = new RelativeLayout.LayoutParams(sideButton, sideButton);
		paramsBrokKey.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.relativeLayoutTopMultiGame);
		paramsBrokKey.addRule(RelativeLayout.LEFT_OF, R.id.imageButtonNormKeyMultiGame);
		buttonBrokKey = (ImageButton) view.findViewById(R.id.imageButtonBrokKeyMultiGame);
		buttonBrokKey.setLayoutParams(paramsBrokKey);
		buttonBrokKey.setOnClickListener(this);

		RelativeLayout.LayoutParams paramsScrollTop = new RelativeLayout.LayoutParams(sideButton / 2, sideButton / 2);
		paramsScrollTop.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.relativeLayoutTopMultiGame);
		paramsScrollTop.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.relativeLayoutTopMultiGame);
		// Indents the top scroll marker by a quarter side from the left edge.
		paramsScrollTop.setMargins(sideButton / 4, 0, 0, 0);
		imageViewScrollTop = (ImageView) view.findViewById(R.id.imageViewScrollTopMultiGame);
		imageViewScrollTop.setLayoutParams(paramsScrollTop);

		imageViewBackList = (ImageView) view.findViewById(R.id.image_view_back_listviewMultiGame);
		RelativeLayout.LayoutParams paramsBackList = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// List background is inset one seventh of the width on the left and two sevenths on the
		// right, e.g. 154 and 308 pixels at 1080 width.
		paramsBackList.setMargins(size_disp.x / 7, 0, size_disp.x / 7 * 2, 3);
		imageViewBackList.setLayoutParams(paramsBackList);

		containerForButton = (RelativeLayout) view.findViewById(R.id.relativeLayoutBottonMultiGame);
		// Bottom bar height uses the same 1.5-side rule as the top bar.
		containerForButton.getLayoutParams().height = (int) (size_disp.x / 7 * 1.5);

		listViewData = (ListView) view.findViewById(R.id.listViewObjectDataMultiGame);


		// The four digit slots are square frames of one side each, chained left to right with
		// RIGHT_OF starting after the clear button.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(sideButton, sideButton);
		params2.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.relativeLayoutBottonMultiGame);
		params2.addRule(RelativeLayout.RIGHT_OF, R.id.buttonClearMultiGame);
		params2.setMargins(0, 0, 0, BOTTOM_MARGIN);
		fLFirstChoise = (FrameLayout) view.findViewById(R.id.frameFirstChoiseMultiGame);
		fLFirstChoise.setLayoutParams(params2);
		buttonFirstChoise = (ImageButton) view.findViewById(R.id.buttonFirstChoiseMultiGame);
		buttonFirstChoise.setOnClickListener(this);

		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(sideButton, sideButton);
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.relativeLayoutBottonMultiGame);
		params3.addRule(RelativeLayout.RIGHT_OF, R.id.frameFirstChoiseMultiGame);
		params3.setMargins(0, 0, 0, BOTTOM_MARGIN);
		fLSecondChoise = (FrameLayout) view.findViewById(R.id.frameSecondChoiseMultiGame);
		fLSecondChoise.setLayoutParams(params3);
		buttonSecondChoise = (ImageButton) view.findViewById(R.id.buttonSecondChoiseMultiGame);
		buttonSecondChoise.setOnClickListener(this);

		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(sideButton, sideButton);
		params4.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.relativeLayoutBottonMultiGame);
		params4.addRule(RelativeLayout.RIGHT_OF, R.id.frameSecondChoiseMultiGame);
		params4.setMargins(0, 0, 0, BOTTOM_MARGIN);
		fLThrirdChoise = (FrameLayout) view.findViewById(R.id.frameThrirdChoiseMultiGame);
		fLThrirdChoise.setLayoutParams(params4);
		buttonThrirdChoise = (ImageButton) view.findViewById(R.id.buttonThrirdChoiseMultiGame);
		buttonThrirdChoise.setOnClickListener(this);

		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(sideButton, sideButton);
		params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.relativeLayoutBottonMultiGame);
		params5.addRule(RelativeLayout.RIGHT_OF, R.id.frameThrirdChoiseMultiGame);
		params5.setMargins(0, 0, 0, BOTTOM_MARGIN);
		fLFourthChoise = (FrameLayout) view.findViewById(R.id.frameFourthChoiseMultiGame);
		fLFourthChoise.setLayoutParams(params5);
		buttonFourthChoise = (ImageButton) view.findViewById(R.id.buttonFourthChoiseMultiGame);
		buttonFourthChoise.setOnClickListener(this);

		buttonClear = (ImageButton) view.findViewById(R.id.buttonClearMultiGame);
		// Clear and check buttons are smaller than a slot by minus, e.g. 154 - 20 = 134 pixels on
		// wide screens, with matching left and bottom insets.
		RelativeLayout.LayoutParams paramClear = new RelativeLayout.LayoutParams(sideButton - minus, sideButton - minus);
		paramClear.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.relativeLayoutBottonMultiGame);
		paramClear.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.relativeLayoutBottonMultiGame);
		paramClear.setMargins(minus + 2, 0, 0, minusBotton + 5);
		buttonClear.setLayoutParams(paramClear);
		buttonClear.setOnClickListener(this);

		buttonCheck = (ImageButton) view.findViewById(R.id.buttonCheckMultiGame);
		buttonCheck.setOnClickListener(this);
		RelativeLayout.LayoutParams paramsForCheck = new RelativeLayout.LayoutParams(sideButton - minus, sideButton - minus);
		paramsForCheck.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.relativeLayoutBottonMultiGame);
		paramsForCheck.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.relativeLayoutBottonMultiGame);
		// Right inset is a fourteenth of the width plus ten, e.g. 1080 / 14 + 10 = 87 pixels.
		paramsForCheck.setMargins(0, 0, size_disp.x / 14 + 10, minusBotton + 5);
		buttonCheck.setLayoutParams(paramsForCheck);

		// The adapter shares the data list, so rows appear as checkAndAddNumbers appends to it.
		adapter = new ListViewAdapter(getActivity(), data);
		listViewData.setAdapter(adapter);

		textViewClear = (TextView) view.findViewById(R.id.textViewClearMultiGame);
		// Caption width and left inset match the clear button so the text lines up under it.
		RelativeLayout.LayoutParams paramsForTVClear = new RelativeLayout.LayoutParams(sideButton - minus, ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsForTVClear.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.frameGameMultiGame);
		paramsForTVClear.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.frameGameMultiGame);
		paramsForTVClear.setMargins(minus + 2, 0, 0, 0);
		textViewClear.setLayoutParams(paramsForTVClear);

		textViewCheck = (TextView) view.findViewById(R.id.textViewCheckMultiGame);
		// Caption width and right inset match the check button in the same way.
		RelativeLayout.LayoutParams paramsForTVCheck = new RelativeLayout.LayoutParams(sideButton - minus, ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsForTVCheck.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.frameGameMultiGame);
		paramsForTVCheck.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.frameGameMultiGame);
		paramsForTVCheck.setMargins(0, 0, size_disp.x / 14 + 10, 0);
		textViewCheck.setLayoutParams(paramsForTVCheck);

		RelativeLayout.LayoutParams paramsScrollBotton = new RelativeLayout.LayoutParams(sideButton / 2, sideButton / 2);
		paramsScrollBotton.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.relativeLayoutBottonMultiGame);
		paramsScrollBotton.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.relativeLayoutBottonMultiGame);
		paramsScrollBotton.setMargins(sideButton / 4, 0, 0, 0);
		imageViewScrollBotton = (ImageView) view.findViewById(R.id.imageViewScrollBottonMultiGame);
		imageViewScrollBotton.setLayoutParams(paramsScrollBotton);

		// The secret is generated before any room exists. Without a Google sign-in the fragment
		// goes straight back to the menu, which commits fTrans.
		if(PasswordHacking.isSignedIntoGoogle()) {
			passwordGuessing(listDataPassword);
		} else {
			goToMenu();
		}

		return view;
	}

	// Fills the list with four distinct random digits.
	void passwordGuessing(ArrayList<Integer> list){
		// Draws digits 0-9 and skips repeats until exactly four are collected; the list must start
		// with fewer than four items. Example: draws 7, 3, 7, 0, 5 give [7, 3, 0, 5].
		Random random = new Random();
		do {
			int n = random.nextInt(10);
			if (!list.contains(n))list.add(n);
		} while (list.size() != 4);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stopping the fragment, whether by backgrounding or by replacement in goToMenu, leaves
		// the room and ends the match; leaveRoom does nothing when no room id is held.
		leaveRoom();
	}

	void scoreOnePoint() {
		// The score is set to 1 and sent as final; the receiving side treats a second byte of 1 as
		// its own loss.
		mScore = 1;
		broadcastScore(true);
	}

	void showGameError() {
		// Shows a plain dialog with the text "error" over the activity.
		BaseGameUtils.makeSimpleDialog(getActivity(), "error");
	} // showGameError()

	// Refresh the participant list from the room.
	void updateRoom(Room room) {
		// A null room keeps the previously known participant list.
		if (room != null) {
			mParticipants = room.getParticipants();
		}
		if (mParticipants != null) {
		}
	}

	void showWaitingRoom(Room room) {
		// We require everyone to join the game before we start it
		// (this is signaled by Integer.MAX_VALUE).
		Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(PasswordHacking.getClientApi(), room, Integer.MAX_VALUE);
		// The waiting room's outcome returns to onActivityResult under RC_WAITING_ROOM.
		startActivityForResult(i, RC_WAITING_ROOM);
	} // showWaitingRoom()

	// Handle the result of the "select players" UI and create the room.
	private void handleSelectPlayersResult(int response, Intent data) {
		// On cancel no room is created and the player stays on the menu.
		if (response != Activity.RESULT_OK) {
			Log.i(TAG, "*** select players UI cancelled, " + response);
			return;
		}

		Log.i(TAG, "Select players UI succeeded.");

		// get the invitee list
		final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
		Log.i(TAG, "Invitee count: " + invitees.size());

		// get the automatch criteria
		Bundle autoMatchCriteria = null;
		// Both counts default to 0 when the UI did not set them, and then no auto-match criteria
		// are added.
		int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
		int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
		if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
			// The last argument is the exclusive bit mask; 0 places no role restriction on
			// matching.
			autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0);
			Log.i(TAG, "Automatch criteria: " + autoMatchCriteria);
		}

		// create the room
		Log.i(TAG, "Creating room...");
		// builder(this) registers this fragment as the RoomUpdateListener, so onRoomCreated
		// receives the result of create.
		RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
		rtmConfigBuilder.addPlayersToInvite(invitees);
		rtmConfigBuilder.setMessageReceivedListener(this);
		rtmConfigBuilder.setRoomStatusUpdateListener(this);
		if (autoMatchCriteria != null) {
			rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
		}
		// Creation is asynchronous; the flow continues in onRoomCreated.
		Games.RealTimeMultiplayer.create(PasswordHacking.getClientApi(), rtmConfigBuilder.build());
		Log.i(TAG, "Room created, waiting for it to be ready...");
	}

	// Handle the result of the invitation inbox UI, where the player can pick
	// an invitation to accept. We react by accepting the selected invitation,
	// if any.
	private void handleInvitationInboxResult(int response, Intent data) {
		if (response != Activity.RESULT_OK) {
			return;
		}

		// The chosen invitation is read from the result extras; only a RESULT_OK result reaches
		// this line.
		Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);

		// accept invitation
		acceptInviteToRoom(inv.getInvitationId());
	}

	// Accept the given invitation.
	void acceptInviteToRoom(String invId) {
		// accept the invitation
		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
		roomConfigBuilder.setInvitationIdToAccept(invId).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);
		// The join result arrives in onJoinedRoom; the room id is not stored there but later in
		// onConnectedToRoom.
		Games.RealTimeMultiplayer.join(PasswordHacking.getClientApi(), roomConfigBuilder.build());
	}

	// Leave the current room, if any.
	void leaveRoom() {
		if (mRoomId != null) {
			Games.RealTimeMultiplayer.leave(PasswordHacking.getClientApi(), this, mRoomId);
			// Cleared right away so a second call, such as a later onStop, does not try to leave
			// again.
			mRoomId = null;
		}
	}

	// Called when we are fully set up and ready to start the game.
	void startGame(boolean multiplayer) {
		// The flag must be set before broadcasting, otherwise broadcastScore would return without
		// sending; the first broadcast is an interim score of 0.
		mMultiplayer = multiplayer;
		broadcastScore(false);
		// Hides the room menu and shows the guessing board.
		relativeLayoutMenu.setVisibility(View.GONE);
		relativeLayoutGame.setVisibility(View.VISIBLE);
	}

	// Broadcast my score to everybody else.
	void broadcastScore(boolean finalScore) {
		// Nothing is sent before startGame(true) has run.
		if (!mMultiplayer) return; // playing single-player mode

		// First byte in message indicates whether it's a final score or not
		mMsgBuf[0] = (byte) (finalScore ? 'F' : 'U');

		// Second byte is the score.
		mMsgBuf[1] = (byte) mScore;

		// Send to every other participant.
		for (Participant p : mParticipants) {
			// Records the display name and icon URL of every participant other than this player in
			// the application object; with two players that is the one opponent, with more the
			// last one in the list wins.
			if (!p.getParticipantId().equals(mMyId)) {
				app.setNameOpponent(p.getDisplayName());
				app.setUrlOpponent(p.getIconImageUrl());
			}
			if (p.getParticipantId().equals(mMyId))
				continue;
			// Participants that have not joined, or have left, receive nothing.
			if (p.getStatus() != Participant.STATUS_JOINED)
				continue;
			if (finalScore) {
				// final score notification must be sent via reliable message
				Games.RealTimeMultiplayer.sendReliableMessage(PasswordHacking.getClientApi(), null, mMsgBuf,
						mRoomId, p.getParticipantId());
			} else {
				// it's an interim score notification, so we can use unreliable
				Games.RealTimeMultiplayer.sendUnreliableMessage(PasswordHacking.getClientApi(), mMsgBuf, mRoomId,
						p.getParticipantId());
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);

		// Request codes other than these three are ignored.
		switch (requestCode) {
			case RC_SELECT_PLAYERS:
				// we got the result from the "select players" UI -- ready to
				// create the room
				handleSelectPlayersResult(responseCode, intent);
				break;
			case RC_INVITATION_INBOX:
				// we got the result from the "select invitation" UI (invitation inbox). We're
				// ready to accept the selected invitation:
				handleInvitationInboxResult(responseCode, intent);
				break;
			// Any waiting-room result other than OK, left-room or cancelled does nothing.
			case RC_WAITING_ROOM:
				// we got the result from the "waiting room" UI.
				if (responseCode == Activity.RESULT_OK) {
					// ready to start playing
					startGame(true);
				} else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
					// player indicated that they want to leave the room
					leaveRoom();
				} else if (responseCode == Activity.RESULT_CANCELED) {
					// Dialog was cancelled (user pressed back key, for instance). In our game,
					// this means leaving the room too.
					leaveRoom();
				}
				break;
		}
	}

	/**
	 * Each of these status callbacks only refreshes the participant list.
	 */
	@Override
	public void onRoomConnecting(Room room) {
		updateRoom(room);
	}

	@Override
	public void onRoomAutoMatching(Room room) {
		updateRoom(room);
	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
		updateRoom(room);
	}

	@Override
	public void onPeerDeclined(Room room, List<String> participantIds) {
		updateRoom(room);
	}

	@Override
	public void onPeerJoined(Room room, List<String> participantIds) {
		updateRoom(room);
	}

	@Override
	public void onPeerLeft(Room room, List<String> peersWhoLeft) {
		updateRoom(room);
	}

	@Override
	public void onConnectedToRoom(Room room) {
		// This is the first point where this player's participant id is known, which
		// broadcastScore needs to skip itself.
		mParticipants = room.getParticipants();
		mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(PasswordHacking.getClientApi()));

		// A creator already holds the id from onRoomCreated; a player who joined an invitation
		// gets it here.
		if (mRoomId == null) mRoomId = room.getRoomId();
	}

	@Override
	public void onDisconnectedFromRoom(Room room) {
		// The id is dropped so leaveRoom will not call leave for a room that is already gone.
		mRoomId = null;
		showGameError();
	}

	// We treat most of the room update callbacks in the same way: we update our list of
	// participants.
	@Override
	public void onPeersConnected(Room room, List<String> peers) {
		updateRoom(room);
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> peers) {
		updateRoom(room);
	}

	@Override
	public void onP2PConnected(String participant) {
	}

	@Override
	public void onP2PDisconnected(String participant) {
	}

	@Override
	public void onRoomCreated(int statusCode, Room room) {
		// On failure no room id is stored and the player stays on the menu.
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			showGameError();
			return;
		}

		// Stored so that onStop can leave the room.
		mRoomId = room.getRoomId();
		showWaitingRoom(room);
	}

	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			showGameError();
			return;
		}

		// The room id is filled in later by onConnectedToRoom.
		showWaitingRoom(room);
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {
	}

	@Override
	public void onRoomConnected(int statusCode, Room room) {
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			showGameError();
			return;
		}
		// The game itself is started from the waiting-room result, not here.
		updateRoom(room);
	}

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage rtm) {
		byte[] buf = rtm.getMessageData();
		// Null or short payloads are ignored, since both bytes are read below.
		if (buf == null || buf.length < 2) {
			return;
		}

		// The opponent scored a point, so this player has lost.
		if (buf[1] == 1) {
			// The second byte is checked independently of the first; in this class mScore becomes
			// 1 only through scoreOnePoint, which sends it as final. showLose itself shows only
			// one lose popup.
			showLose();
		}
		// A first byte of 'F' indicates that this is the final score.
		if (buf[0] == 'F') {
			mFinishedParticipants.add(rtm.getSenderParticipantId());
		}
	} // onRealTimeMessageReceived

	@Override
	public void onClick(View v)
	{
		// Dispatches by view id: the three menu entries start room setup, and the remaining
		// buttons drive guessing.
		switch (v.getId())
		{
			case R.id.textViewMultiInvitations:
				textViewMultiInvitations.startAnimation(animation2);
				app.playSoundMenu();
				// The inbox result returns under RC_INVITATION_INBOX and is accepted in
				// handleInvitationInboxResult.
				Intent intentInvitations = Games.Invitations.getInvitationInboxIntent(PasswordHacking.getClientApi());
				startActivityForResult(intentInvitations, RC_INVITATION_INBOX);
				break;
			case R.id.textViewMultiQuickHack:
				textViewMultiQuickHack.startAnimation(animation2);
				app.playSoundMenu();
				startQuickHack();

				break;
			case R.id.textViewMultiInvitePlayer:
				textViewMultiInvitePlayer.startAnimation(animation2);
				app.playSoundMenu();
				// The select UI allows exactly one opponent (minimum 1, maximum 1); its result
				// returns under RC_SELECT_PLAYERS.
				Intent intentQuickHack = Games.RealTimeMultiplayer.getSelectOpponentsIntent(PasswordHacking.getClientApi(), 1, 1);
				startActivityForResult(intentQuickHack, RC_SELECT_PLAYERS);
				break;
			case R.id.buttonBackMultiGame:
				app.playSoundMenu();
				back();
				break;
			// Clear removes every slot highlight, blanks the slots that are not unlocked and
			// closes the keyboard.
			case R.id.buttonClearMultiGame:
				app.playSoundClick();
				clearBack();
				clearText();
				if (popupKeyboard != null && popupKeyboard.isShowing()) {
					popupKeyboard.dismiss();
				}
				break;
			// Each slot button opens the keyboard for slot 1 to 4 and highlights it.
			case R.id.buttonFirstChoiseMultiGame:
				app.playSoundClick();
				showPopup(buttonFirstChoise, textViewFirstChoise, 1);
				break;
			case R.id.buttonSecondChoiseMultiGame:
				app.playSoundClick();
				showPopup(buttonSecondChoise, textViewSecondChoise, 2);
				break;
			case R.id.buttonThrirdChoiseMultiGame:
				app.playSoundClick();
				showPopup(buttonThrirdChoise, textViewThrirdChoise, 3);
				break;
			case R.id.buttonFourthChoiseMultiGame:
				app.playSoundClick();
				showPopup(buttonFourthChoise, textViewFourthChoise, 4);
				break;
			case R.id.buttonCheckMultiGame:
				app.playSoundClick();
				checkAndAddNumbers();
				break;
		}
	}

	void startQuickHack() {
		// Asks for exactly one auto-matched opponent with no invitees; the result follows the same
		// onRoomCreated path as the select-players flow.
		Bundle autoMatchCriteria  = RoomConfig.createAutoMatchCriteria(1, 1, 0);

		RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
		rtmConfigBuilder.setMessageReceivedListener(this);
		rtmConfigBuilder.setRoomStatusUpdateListener(this);
		rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
		Games.RealTimeMultiplayer.create(PasswordHacking.getClientApi(), rtmConfigBuilder.build());
	}

	void showPopup(ImageButton button, TextView tv, int getNumber){
		// Highlights the tapped slot and unhighlights the others.
		setBack(button);
		// An open keyboard is retargeted to the new slot rather than creating a second popup.
		if (popupKeyboard != null && popupKeyboard.isShowing()) {
			popupKeyboard.setTextViewCurrent(tv);
			// Passes the digits already in the other slots; the slot being edited is left out by
			// its index.
			popupKeyboard.setListNumbers(getListWithChoiseNumbers(getNumber));
			return;
		}
		View popupView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_keyboard, null);
		popupKeyboard = new PopupKeyboard(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, getActivity(), listDataPassword, null, this, true);
		popupKeyboard.setTextViewCurrent(tv);
		popupKeyboard.setListNumbers(getListWithChoiseNumbers(getNumber));
		popupKeyboard.setAnimationStyle(R.style.AnimationPopup);
		// Shown anchored to the bottom of the screen, over the button bar.
		popupKeyboard.showAtLocation(containerForButton, Gravity.BOTTOM, 0, 0);
		// All four slots and buttons are handed over after showing.
		popupKeyboard.setTextViewAll(textViewFirstChoise, textViewSecondChoise, textViewThrirdChoise, textViewFourthChoise);
		popupKeyboard.setButtonsAll(buttonFirstChoise, buttonSecondChoise, buttonThrirdChoise, buttonFourthChoise);
	}

	void setBack(ImageButton button){
		// Clearing first ensures only one slot is highlighted at a time.
		clearBack();
		button.setImageResource(R.drawable.main_stroke_);
	}

	void clearBack(){
		buttonFirstChoise.setImageResource(R.drawable.main_stroke);
		buttonSecondChoise.setImageResource(R.drawable.main_stroke);
		buttonThrirdChoise.setImageResource(R.drawable.main_stroke);
		buttonFourthChoise.setImageResource(R.drawable.main_stroke);
	}

	void clearText(){
		// Each slot is reset only when its unlock flag in the application object is false;
		// unlocked slots keep their digit.
		if(!app.getUnlockNumber1()) {
			textViewFirstChoise.setText(getString(R.string.empty));
		}
		if(!app.getUnlockNumber2()) {
			textViewSecondChoise.setText(getString(R.string.empty));
		}
		if(!app.getUnlockNumber3()) {
			textViewThrirdChoise.setText(getString(R.string.empty));
		}
		if(!app.getUnlockNumber4()) {
			textViewFourthChoise.setText(getString(R.string.empty));
		}
	}

	public ArrayList<Integer> getListWithChoiseNumbers(int indexNumber){
		// Collects digits from non-empty slots except the one at indexNumber; non-empty slot text
		// must parse as an int or parseInt throws. Example: slots 3, blank, 8, 1 with index 3 give
		// [3, 1].
		ArrayList<Integer> newList = new ArrayList<>();
		if(!textViewFirstChoise.getText().toString().isEmpty() && indexNumber != 1) newList.add(Integer.parseInt(textViewFirstChoise.getText().toString()));
		if(!textViewSecondChoise.getText().toString().isEmpty() && indexNumber != 2) newList.add(Integer.parseInt(textViewSecondChoise.getText().toString()));
		if(!textViewThrirdChoise.getText().toString().isEmpty() && indexNumber != 3) newList.add(Integer.parseInt(textViewThrirdChoise.getText().toString()));
		if(!textViewFourthChoise.getText().toString().isEmpty() && indexNumber != 4) newList.add(Integer.parseInt(textViewFourthChoise.getText().toString()));
		return newList;
	}

	void checkAndAddNumbers(){
		// All four slots must be filled, otherwise only a toast is shown.
		if(!textViewFirstChoise.getText().toString().isEmpty() && !textViewSecondChoise.getText().toString().isEmpty() && !textViewThrirdChoise.getText().toString().isEmpty() && !textViewFourthChoise.getText().toString().isEmpty()) {

			// A guess equal to an earlier one, compared as a four-character string, is rejected
			// with a toast and does not count as a try.
			if(numberTogether.contains(textViewFirstChoise.getText().toString() + textViewSecondChoise.getText().toString() + textViewThrirdChoise.getText().toString() + textViewFourthChoise.getText().toString())) {
				Toast.makeText(getActivity(), getString(R.string.repetition), Toast.LENGTH_SHORT).show();
				return;
			}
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

			// Scoring loop: correctlyChoise counts secret digits found anywhere in the guess, and
			// inplaceChoise counts equal positions. Example: secret 1 2 3 4 and guess 2 1 3 9 give
			// 3 present and 1 in place.
			correctlyChoise = 0;
			inplaceChoise = 0;
			for (int i = 0; i < listDataPassword.size(); i++) {
				if (listDataChoise.contains(listDataPassword.get(i))) {
					correctlyChoise++;
				}
				// Compares boxed Integers by reference; this matches equal values here because
				// digits 0-9 fall in the cached Integer range that autoboxing reuses.
				if(listDataChoise.get(i) == listDataPassword.get(i)) inplaceChoise++;
			}
			// The row number is data.size() + 1, so rows are numbered from 1 in the order they
			// were checked.
			data.add(new ObjectData(data.size() + 1, firstChoise, secondChoise, thrirdChoise, fourthChoise, correctlyChoise, inplaceChoise, String.valueOf(firstChoise) + String.valueOf(secondChoise) + String.valueOf(thrirdChoise) + String.valueOf(fourthChoise)));
			numberTogether.add(String.valueOf(firstChoise) + String.valueOf(secondChoise) + String.valueOf(thrirdChoise) + String.valueOf(fourthChoise));
			adapter.notifyDataSetChanged();
			// Scrolls the list so the newest row is visible.
			listViewData.setSelection(data.size());
			clearBack();
			clearText();
			popupKeyboard.dismiss();
			// A win needs all four digits in place, which implies all four are present.
			if(correctlyChoise == inplaceChoise && correctlyChoise == 4) {
				showWin();
			}
		} else {
			Toast.makeText(getActivity(), getString(R.string.fill_all_the_numbers), Toast.LENGTH_SHORT).show();
		}
	}

	void showWin(){
		// The final score goes to the opponent before any local reward or popup.
		scoreOnePoint();
		// The "name_game" argument picks the reward: the points game rewards by number of tries,
		// any other value gives a flat two keys. The fragment must be created with that argument
		// set.
		if(getArguments().getString(getString(R.string.name_game)).equals(getString(R.string.multi_game_points))) savePoints(tryCount);
		else saveKeys();
		if(popupKeyboard != null) {
			if (popupKeyboard.isShowing()) {
				popupKeyboard.dismiss();
			}
		}

		String message = getString(R.string.share_one_chance);

		View popupView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_multi_win, null);
		// The win popup receives fTrans, the same transaction goToMenu commits.
		popupMultiWin = new PopupMultiWin(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, getActivity(), fTrans, message);
		popupMultiWin.showAtLocation(containerForButton, Gravity.CENTER, 0, 0);
		// Slots and check are disabled so no further guesses can be made after the result.
		buttonFirstChoise.setEnabled(false);
		buttonSecondChoise.setEnabled(false);
		buttonThrirdChoise.setEnabled(false);
		buttonFourthChoise.setEnabled(false);
		buttonCheck.setEnabled(false);

	} // showWin()

	void showLose(){
		// The loss counter lives in the application object; on every second loss, non-premium
		// players get PasswordHacking.showADS.
		app.setCountLose(app.getCountLose() + 1);

		if(app.getCountLose() % 2 == 0) {
			if (preferences.getInt(getString(R.string.my_pref_premium_state), 0) != 1) {
				PasswordHacking.showADS();
			}
		}

		if(popupKeyboard != null) {
			if (popupKeyboard.isShowing()) {
				popupKeyboard.dismiss();
			}
		}
		// Only one lose popup is built per fragment; a repeat call still counts the loss and
		// closes the keyboard before returning here.
		if(popupMultiLose != null) {
			return;
		}
		View popupView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_multi_lose, null);

		// The popup text ends with the secret's four digits joined, e.g. [7, 3, 0, 5] gives
		// "7305".
		popupMultiLose = new PopupMultiLose(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, getActivity(), fTrans, getString(R.string.correct_answer) + String.valueOf(listDataPassword.get(0)) + String.valueOf(listDataPassword.get(1)) + String.valueOf(listDataPassword.get(2)) + String.valueOf(listDataPassword.get(3)));
		popupMultiLose.showAtLocation(containerForButton, Gravity.CENTER, 0, 0);

		buttonFirstChoise.setEnabled(false);
		buttonSecondChoise.setEnabled(false);
		buttonThrirdChoise.setEnabled(false);
		buttonFourthChoise.setEnabled(false);
		buttonCheck.setEnabled(false);
	}

	public void savePoints(int steps) {
		// Rewards halve with each extra try: 1 try gives 64 points and 3 keys, 2 give 32 and 2, 3
		// give 16 and 1, then 8, 4, 2 points, and 7 or more give 1 point.
		switch (steps) {
			case 1:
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
		// apply updates the in-memory preferences at once, so the reads below already see the new
		// values.
		editor.apply();

		// The leaderboard total is points plus ten per key ever earned. Example: 150 points and 6
		// keys give 210.
		int points = preferences.getInt(getString(R.string.my_pref_point), 0) + (preferences.getInt(getString(R.string.my_pref_all_key), 0) * 10);
		// Only the gain since the last submitted total is passed on for achievements.
		int achivements = points - preferences.getInt(getString(R.string.my_pref_last_full_points), 0);

		PasswordHacking.setScore(points);

		if (achivements > 0) PasswordHacking.unlockAchievements(achivements);

		// Stores the total so the next win counts only new gain.
		editor.putInt(getString(R.string.my_pref_last_full_points), points);
		editor.apply();

		textViewKeys.setText(String.valueOf(preferences.getInt(getString(R.string.my_pref_key), 0)));
	}

	void saveKeys() {
		// Adds two to both current and all-time keys; no points or leaderboard update on this
		// path.
		editor.putInt(getString(R.string.my_pref_key), preferences.getInt(getString(R.string.my_pref_key), 0) + 2);
		editor.putInt(getString(R.string.my_pref_all_key), preferences.getInt(getString(R.string.my_pref_all_key), 0) + 2);
		editor.apply();
		textViewKeys.setText(String.valueOf(preferences.getInt(getString(R.string.my_pref_key), 0)));
	}

	public void updateTextViewMulti() {
		// Public so other code can refresh the key counter after it changes.
		textViewKeys.setText(preferences.getInt(getString(R.string.my_pref_key), 0) + getString(R.string.empty));
	}

	@Override
	public void onBackPressed() {
		back();
	}


	private void back(){
		// A back press while the back menu is showing is ignored.
		if (popupBackMenu != null && popupBackMenu.isShowing()) {
			return;
		}
		// With a win or lose popup showing, back closes it and returns to the menu.
		if (popupMultiWin != null && popupMultiWin.isShowing()) {
			popupMultiWin.dismiss();
			goToMenu();
			return;
		}
		if (popupMultiLose != null && popupMultiLose.isShowing()) {
			popupMultiLose.dismiss();
			goToMenu();
			return;
		}

		if (popupBuyFull != null) {
			if (popupBuyFull.isShowing()) {
				popupBuyFull.dismiss();
			}
		}
		// Otherwise any buy popup is closed, the back menu is opened and the keyboard closed.
		View popupView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_back_menu, null);

		popupBackMenu = new PopupBackMenu(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, getActivity(), fTrans);
		popupBackMenu.showAtLocation(containerForButton, Gravity.CENTER, 0, 0);

		if (popupKeyboard != null) {
			if (popupKeyboard.isShowing()) {
				popupKeyboard.dismiss();
			}
		}

	}

	void goToMenu() {
		// Replaces the R.id.frame content with a new menu fragment, tagged with the menu string,
		// by committing the transaction begun in onCreateView; this fragment is stopped in the
		// process, and onStop then leaves any room.
		fragmentMenu = new FragmentMenu();
		fTrans.replace(R.id.frame, fragmentMenu, getString(R.string.menu));
		fTrans.commit();
	}
}
