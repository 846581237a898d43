/*
 * Runs the game's single activity: it hosts the how-to-play, menu and game fragments in one frame,
 * drives a side drawer of actions, and wires ads, rewarded video, social sharing, Play Games
 * leaderboards and achievements, and in-app billing. Keys, score, premium state and dates are kept
 * in one SharedPreferences file that onCreate opens and the reward, purchase and lifecycle methods
 * read and update. Static helpers reach the running activity through the static instance field, so
 * they work only after onCreate has run. Billing follows a fixed chain: setup, then an inventory
 * query, then consuming key packs, then crediting keys when the consume succeeds. Results from
 * sharing, login and purchase screens all come back through onActivityResult, which hands them to
 * each SDK in turn.
 */
package com.quareza.passwordhacking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.quareza.passwordhacking.popup.PopupThankYou;
import com.quareza.passwordhacking.popup.PopupThankYouShare;
import com.quareza.passwordhacking.util.IabBroadcastReceiver;
import com.quareza.passwordhacking.util.IabHelper;
import com.quareza.passwordhacking.util.IabResult;
import com.quareza.passwordhacking.util.Inventory;
import com.quareza.passwordhacking.util.Purchase;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Also acts as the billing broadcast listener, re-querying inventory when purchases change, and as
 * the Play Games invitation listener, which is registered only after sign-in succeeds.
 */
public class PasswordHacking extends BaseGameActivity implements IabBroadcastReceiver.IabBroadcastListener, OnInvitationReceivedListener {
	private static final String TAG = "Chartboost";
	static final String TAG_BILLING = "PasswordHacking";
	/**
	 * Used for score submission and the leaderboard screen, while the score-loading calls take
	 * their leaderboard id from a string resource instead.
	 */
	private static final String LEADERBOARD_ID = "CgkI9Nfck_AGEAIQAA";

	/**
	 * Sets up, in order, the ad SDKs, layout, preferences, drawer, sharing callbacks, first
	 * fragment and billing; the views and preferences must exist before showMenu and the drawer
	 * listener can use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Chartboost.startWithAppId(this, getResources().getString(R.string.appId), getResources().getString(R.string.appSignature));
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.setDelegate(delegate);
		Chartboost.onCreate(this);
		// Caching this location up front is what lets getHasVideo report a video later; watchVideo
		// re-caches whenever none is ready.
		Chartboost.cacheRewardedVideo("Main Menu");
		setContentView(R.layout.password_hacking);
		// Every key, score and date value below lives in this private preferences file, with keys
		// taken from string resources.
		preferences = getSharedPreferences(getString(R.string.my_pref), Context.MODE_PRIVATE);
		app = (AppPasswordHacking) getApplicationContext();
		// Static helpers such as postFB, showADS and the clickBuy methods all dereference this, so
		// it must be set before any fragment can call them.
		instance = this;
		textViewTR = (TextView) findViewById(R.id.textViewTR);

		mMenuTitles = getResources().getStringArray(R.array.menu_array);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setScrimColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerList.setAdapter(new MyCustomAdapter(this, R.layout.drawer_list_item, mMenuTitles));
		// Drawer positions are fixed: 0 menu, 1 restart with the application's saved type and
		// level, 2 leaderboard, 3 buy, 4 Facebook, 5 Twitter, 6 VK; any other position does
		// nothing except close the drawer.
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				switch (pos) {
				case 0:
					showMenu();
					break;
				case 1:
					startGame(app.getGameType(), app.getGameLevel());
					break;
				case 2:
					showLeaderboard();
					break;
				case 3:
					// The buy dialog belongs to whichever fragment is on screen, so the game
					// fragment is tried first and the menu fragment second; if neither is visible
					// the tap has no effect.
					FragmentGame fragGame = (FragmentGame) getSupportFragmentManager().findFragmentByTag(getString(R.string.game_fragment));
					if (fragGame != null && fragGame.isVisible()) {
						fragGame.showBuyFull();
					} else {
						FragmentMenu fragmentMenu = (FragmentMenu) getSupportFragmentManager().findFragmentByTag(getString(R.string.menu));
						if (fragmentMenu != null && fragmentMenu.isVisible()) {
							fragmentMenu.showBuyFull();
						}
					}
					break;
				case 4:
					postFB(getString(R.string.empty));
					break;
				case 5:
					postTweet(getString(R.string.empty));
					break;
				case 6:
					getVK();
					break;
				default:
					break;
				}
				// Runs for every position, so the drawer always closes after a choice.
				mDrawerLayout.closeDrawers();
			}
		});
		callbackManagerFB = CallbackManager.Factory.create();
		shareDialogFB = new ShareDialog(this);
		// The callback manager passed here is the one onActivityResult feeds, which is how share
		// results reach these methods.
		shareDialogFB.registerCallback(
				callbackManagerFB,
				new FacebookCallback<Sharer.Result>() {
					@Override
					public void onSuccess(Sharer.Result result) {
						// addKeys grants the share reward at most once per install, so repeated
						// successful shares after the first add nothing.
						addKeys(10);
					}

					@Override
					public void onCancel() {
						Toast.makeText(PasswordHacking.this, getString(R.string.fbcancel), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(FacebookException error) {
						Toast.makeText(PasswordHacking.this, getString(R.string.fberror), Toast.LENGTH_SHORT).show();
					}
				});
		// On first launch the point preference is still absent at this point, because onResume
		// writes the defaults later, so the how-to-play fragment is shown first.
		showMenu();
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullsize_banner_ad_unit_id));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// A failed load schedules the shared run task 10000 ms later, which requests a
				// fresh ad; there is no retry limit, so failures keep retrying every ten seconds.
				new Handler().postDelayed(run, 10000);
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Loading the next ad as soon as one closes keeps showADS able to show one again.
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();

		// Opening the drawer asks any game fragment to close its own drawer, so the two never
		// appear open together.
		actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, null, 0, 0) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				fragmentGame = (FragmentGame) getSupportFragmentManager().findFragmentByTag(getString(R.string.game_fragment));
				if (fragmentGame != null) {
					fragmentGame.closeDrawer();
				}
			}
		};
		mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
		base64EncodedPublicKey = getString(R.string.public_key);
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);
		Log.d(TAG_BILLING, getResources().getString(R.string.setup_start));
		// Setup is asynchronous; the receiver registration and inventory query run only if setup
		// succeeds and the helper has not been disposed by onDestroy in the meantime.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG_BILLING, getResources().getString(R.string.setup_finish));
				if (!result.isSuccess()) {
					return;
				}
				if (mHelper == null)
					return;
				// The receiver is created only on successful setup, which is why onDestroy checks
				// it for null before unregistering.
				mBroadcastReceiver = new IabBroadcastReceiver(PasswordHacking.this);
				IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
				registerReceiver(mBroadcastReceiver, broadcastFilter);
				Log.d(TAG_BILLING, getResources().getString(R.string.setup_successful));
				// IAB is fully set up. Now, let's get an inventory of stuff we own.
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}
	/**
	 * Reports only whether a video for the fixed location is cached right now; it does not start
	 * caching.
	 */
	public static boolean getHasVideo() {
		if (Chartboost.hasRewardedVideo("Main Menu")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Either shows the cached video or, when none is ready, starts caching one so a later call can
	 * succeed; the key reward arrives through the delegate's completion callback, not here.
	 */
	public static void watchVideo() {
		if (Chartboost.hasRewardedVideo("Main Menu")) {
			Chartboost.showRewardedVideo("Main Menu");
		} else {
			Chartboost.cacheRewardedVideo("Main Menu");
		}
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}
	/**
	 * Starts a login asking for wall access; the outcome is delivered to onActivityResult, whose
	 * VK callback posts to the wall and grants the share reward.
	 */
	public static void getVK() {
		String[] scope = new String[] { "wall" };
		VKSdk.login(instance, scope);
	}

	/**
	 * Posts the share URL string resource to the user's wall and starts the request without
	 * waiting for its result.
	 */
	public static void postVK() {
		VKParameters vkParameters = new VKParameters();
		vkParameters.put("https", instance.getString(R.string.share_url));
		VKApi.wall().post(vkParameters).start();
	}

	/**
	 * Shows the feed share dialog only when the SDK reports it can display link content; otherwise
	 * nothing happens and no feedback is given. Success or failure comes back through the callback
	 * registered in onCreate.
	 */
	public static void postFB(String message) {
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentDescription(message)
					.setContentUrl(
							Uri.parse(instance.getString(R.string.share_url)))
					.build();
			instance.shareDialogFB.show(linkContent, ShareDialog.Mode.FEED);
		}
	}

	/**
	 * The tweet screen is started with request code 11111, which onActivityResult checks to grant
	 * the reward on RESULT_OK or show an error toast otherwise.
	 */
	public static void postTweet(String message) {
		Intent intent = null;
		try {
			intent = new TweetComposer.Builder(instance)
					.text(message)
					.url(new URL(instance.getString(R.string.share_url)))
					.createIntent();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		instance.startActivityForResult(intent, 11111);
	}
	/**
	 * Shows the interstitial only when one has finished loading; a call made while loading or
	 * after a failure is silently ignored.
	 */
	public static void showADS() {
		if (instance.mInterstitialAd.isLoaded()) {
			instance.mInterstitialAd.show();
		}
	}

	/**
	 * Which screen counts as the menu depends on first use: while the point preference has never
	 * been written the how-to-play fragment replaces the frame, afterwards the menu fragment does,
	 * each under its own tag so other code can find it.
	 */
	public void showMenu() {
		fTrans = getSupportFragmentManager().beginTransaction();
		if (preferences.contains(getString(R.string.my_pref_point)) == false) {
			fragmentHowPlay = new FragmentHowPlay();
			fTrans.replace(R.id.frame, fragmentHowPlay, getString(R.string.how_play_fragment));
			fTrans.commit();
		} else {
			frag_menu = new FragmentMenu();
			fTrans.replace(R.id.frame, frag_menu, getString(R.string.menu));
			fTrans.commit();
		}
	}

	/**
	 * Lets fragments open the side drawer; it has no effect while lockDrawer holds the drawer
	 * closed.
	 */
	public static void openMenu() {
		instance.mDrawerLayout.openDrawer(instance.mDrawerList);
	}
	/**
	 * One result is offered to billing, VK, Facebook and the tweet check in that order; if the
	 * billing helper has been disposed the method returns before any of the social handlers see
	 * the result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// Pass on the activity result to the helper for handling
		if (mHelper == null)
			return;
		// The helper claims only results for its own purchase request; anything else is passed to
		// the base activity, which handles sign-in results for the game services.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
		// The VK SDK decides whether the result is a login response; on a successful token it
		// posts and grants the once-only share reward.
		if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
			@Override
			public void onResult(VKAccessToken res) {
				postVK();
				addKeys(10);
			}

			@Override
			public void onError(VKError error) {
				Toast.makeText(PasswordHacking.this, getString(R.string.vkerror), Toast.LENGTH_SHORT).show();
			}
		})) {

		}
		callbackManagerFB.onActivityResult(requestCode, resultCode, data);
		// Matches the request code used by postTweet; any other result code, including a cancelled
		// composer, shows the Twitter error toast.
		if (requestCode == 11111) {
			if (resultCode == Activity.RESULT_OK) {
				addKeys(10);
			} else {
				Toast.makeText(this, getString(R.string.twerror), Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void onSignInFailed() {
	}

	/**
	 * Invitations can only be received after sign-in, so the listener is registered here rather
	 * than in onCreate.
	 */
	@Override
	public void onSignInSucceeded() {
		Games.Invitations.registerInvitationListener(getApiClient(), this);
	}

	@Override
	protected String getInvitationId() {
		return super.getInvitationId();
	}
	/**
	 * Submits silently only when signed in; scores reported while signed out are not queued or
	 * retried.
	 */
	public static void setScore(int highScore) {
		if (isSignedIntoGoogle()) {
			Games.Leaderboards.submitScore(instance.getApiClient(), LEADERBOARD_ID, highScore);
		}
	}
	public static boolean isSignedIntoGoogle() {
		return instance.isSignedIn();
	}
	/**
	 * Opens the leaderboard screen with request code 0, which onActivityResult passes on to the
	 * base activity; nothing happens while signed out.
	 */
	public static void showLeaderboard() {
		if (isSignedIntoGoogle()) {
			instance.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(instance.getApiClient(), LEADERBOARD_ID), 0);
		}
	}
	/**
	 * Fetches the player's all-time public score and, when the result is valid, overwrites the
	 * stored point value with it; onResume calls this only on first run.
	 */
	private void loadScoreOfLeaderBoard() {
		Games.Leaderboards.loadCurrentPlayerLeaderboardScore(getApiClient(), getString(R.string.leaderboard_top_result), LeaderboardVariant.TIME_SPAN_ALL_TIME,
				LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
			@Override
			public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {
				if (isScoreResultValid(scoreResult)) {
					editor = preferences.edit();
					// The raw score is a long and is narrowed to int for storage, so values above
					// the int range would wrap.
					editor.putInt(getString(R.string.my_pref_point), (int) scoreResult.getScore().getRawScore());
					editor.apply();
				}
			}
		});
	}
	/**
	 * Requests up to five all-time public scores centred on the current player.
	 */
	private void loadUsers() {
		Games.Leaderboards.loadPlayerCenteredScores(getApiClient(), getString(R.string.leaderboard_top_result), LeaderboardVariant.TIME_SPAN_ALL_TIME,
				LeaderboardVariant.COLLECTION_PUBLIC, 5).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
			@Override
			public void onResult(Leaderboards.LoadScoresResult loadScoresResult) {
				int size = loadScoresResult.getScores().getCount();
				for (int i = 0; i < size; ++i) {
					loadScoresResult.getScores().get(i);
				}
			}
		});
	}
	/**
	 * Uses request code 1, which falls through to the base activity in onActivityResult.
	 */
	public static void showAchievements() {
		if (isSignedIntoGoogle()) {
			instance.startActivityForResult(Games.Achievements.getAchievementsIntent(instance.getApiClient()), 1);
		}
	}
	/**
	 * Every call advances all five incremental achievements by the same step count; for example
	 * point 3 moves each of them three steps. Zero is skipped, and nothing is sent while signed
	 * out.
	 */
	public static void unlockAchievements(int point) {
		if (point != 0) {
			if (isSignedIntoGoogle()) {
				Games.Achievements.increment(instance.getApiClient(), instance.getString(R.string.achievement_specialist), point);
				Games.Achievements.increment(instance.getApiClient(), instance.getString(R.string.achievement_professional), point);
				Games.Achievements.increment(instance.getApiClient(), instance.getString(R.string.achievement_expert_of_logic), point);
				Games.Achievements.increment(instance.getApiClient(), instance.getString(R.string.achievement_master_of_logic), point);
				Games.Achievements.increment(instance.getApiClient(), instance.getString(R.string.achievement_genius_of_logic), point);
			}
		}
	}
	public static GoogleApiClient getClientApi() {
		return instance.getApiClient();
	}
	/**
	 * A result counts as usable only when it exists, its status is STATUS_OK and it carries a
	 * score; a player with no score yet fails the last check.
	 */
	private boolean isScoreResultValid(Leaderboards.LoadPlayerScoreResult scoreResult) {
		return scoreResult != null && scoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK && scoreResult.getScore() != null;
	}

	/**
	 * Builds the custom toast view, then hands the inviter's name and the view parts to a
	 * ShowInvitation task, executed with the inviter's icon image URL.
	 */
	@Override
	public void onInvitationReceived(Invitation invitation) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_invitation,
				(ViewGroup) findViewById(R.id.toast_layout));
		ImageView iv = (ImageView) layout.findViewById(R.id.imageViewInvitations);
		TextView tv = (TextView) layout.findViewById(R.id.textViewInvitations);
		new ShowInvitation(invitation.getInviter().getDisplayName(), layout, tv, iv, this).execute(invitation.getInviter().getIconImageUrl());
	}

	@Override
	public void onInvitationRemoved(String s) {
	}
	/**
	 * Passes type and level to the new game fragment as arguments under string resource keys,
	 * replacing whatever fragment is in the frame.
	 */
	void startGame(int gameType, int gameLevel) {
		fTrans = getSupportFragmentManager().beginTransaction();
		FragmentGame frag_game = new FragmentGame();
		Bundle bundle = new Bundle();
		bundle.putInt(getString(R.string.name_game), gameType);
		bundle.putInt(getString(R.string.time_game), gameLevel);
		frag_game.setArguments(bundle);
		fTrans.replace(R.id.frame, frag_game, getString(R.string.game_fragment));
		fTrans.commit();
	}
	/**
	 * Adds keys to both the spendable count and the all-time total, with no once-only flag, so
	 * every completed rewarded video pays again.
	 */
	void addKeyVideo(int keys) {
		editor = preferences.edit();
		editor.putInt(getString(R.string.my_pref_key), preferences.getInt(getString(R.string.my_pref_key), 0) + keys);
		editor.putInt(getString(R.string.my_pref_all_key), preferences.getInt(getString(R.string.my_pref_all_key), 0) + keys);
		editor.apply();
	}
	/**
	 * Gives the share reward only while the shared flag is not 1 and then sets it to 1. Example:
	 * with the default 2 keys, the first successful share stores 12 keys, 12 total and flag 1 and
	 * shows the thank-you popup; later shares change nothing and show no popup.
	 */
	void addKeys(int keys) {
		int isShared = preferences.getInt(getString(R.string.my_pref_shared_or_not), 0);
		if (isShared != 1) {
			editor = preferences.edit();
			editor.putInt(getString(R.string.my_pref_key), preferences.getInt(getString(R.string.my_pref_key), 0) + keys);
			editor.putInt(getString(R.string.my_pref_all_key), preferences.getInt(getString(R.string.my_pref_all_key), 0) + keys);
			editor.putInt(getString(R.string.my_pref_shared_or_not), 1);
			editor.apply();
			showShareThanks();
		}
	}
	/**
	 * Anchors the popup to textViewTR, so the layout must already be set, which holds once
	 * onCreate has run.
	 */
	void showShareThanks() {
		LayoutInflater layoutInflater = (LayoutInflater) instance.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupViewThankShare = layoutInflater.inflate(R.layout.popup_thank_you_share, null);
		PopupThankYouShare popupThankYouShare = new PopupThankYouShare(popupViewThankShare, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, instance);
		popupThankYouShare.showAtLocation(instance.textViewTR, Gravity.CENTER, 0, 0);
	}
	/**
	 * Writes today's formatted date into data, which onAttachedToWindow then compares with the
	 * stored thank-you date.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Chartboost.onResume(this);
		app.OnResume();

		SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.date_format));
		data = dateFormat.format(new Date());

		// The point key doubles as the first-run marker: once written here it stays present, so
		// these defaults are written only once and showMenu switches from how-to-play to the menu.
		if (preferences.contains(getString(R.string.my_pref_point)) == false) {
			// загружаем счет с ББ если есть, если нет ставим первый раз.
			loadScoreOfLeaderBoard();
			// создаем новые параметры:
			editor = preferences.edit();
			// The score request above answers asynchronously on the main thread, so a valid
			// leaderboard score later replaces the 0 written here. New players start with 2
			// spendable and 2 total keys, flags at 0 and today as the thank-you date.
			editor.putInt(getString(R.string.my_pref_point), 0);
			editor.putInt(getString(R.string.my_pref_last_full_points), 0);
			editor.putInt(getString(R.string.my_pref_key), 2);
			editor.putInt(getString(R.string.my_pref_all_key), 2);
			editor.putInt(getString(R.string.my_pref_shared_or_not), 0);
			editor.putInt(getString(R.string.my_pref_rate_or_not), 0);
			editor.putInt(getString(R.string.my_pref_premium_state), 0);
			editor.putString(getString(R.string.my_pref_thank_data), data);
			editor.apply();
		}
	}
	/**
	 * Shows the daily thank-you popup when the stored date differs from the date formatted in
	 * onResume. On first run both are today, so nothing shows; on a launch on a later day the date
	 * differs, the stored date is updated and the popup appears once for that day.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!preferences.getString(getString(R.string.my_pref_thank_data), getString(R.string.empty)).equals(data)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.date_format));
			data = dateFormat.format(new Date());
			editor = preferences.edit();
			editor.putString(getString(R.string.my_pref_thank_data), data);
			editor.apply();
			showThankYou();
		}
	}

	/**
	 * Unlike showShareThanks this uses the activity itself rather than the static instance.
	 */
	void showThankYou() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupViewThank = layoutInflater.inflate(R.layout.popup_thank_you, null);
		PopupThankYou popupThankYou = new PopupThankYou(popupViewThank, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, this);
		popupThankYou.showAtLocation(textViewTR, Gravity.CENTER, 0, 0);
	}
	@Override
	public void onStart() {
		super.onStart();
		Chartboost.onStart(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		Chartboost.onPause(this);
		app.OnPause();
	}
	@Override
	public void onStop() {
		super.onStop();
		Chartboost.onStop(this);
	}
	/**
	 * Disposing the helper and nulling it makes any billing callback that arrives later return
	 * early, since each listener checks mHelper for null first.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		Chartboost.onDestroy(this);
		// Null when billing setup failed or had not finished, in which case no receiver was
		// registered.
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		Log.d(TAG, getResources().getString(R.string.destroying_helper));
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}
	/**
	 * Lets a showing ad consume the press first; otherwise the first fragment in the manager that
	 * implements OnBackPressedListener handles it, and only when none does is the activity's
	 * default back behaviour used.
	 */
	@Override
	public void onBackPressed() {
		if (Chartboost.onBackPressed())
			return;
		else {
			FragmentManager fm = getSupportFragmentManager();
			OnBackPressedListener backPressedListener = null;
			for (Fragment fragment : fm.getFragments()) {
				if (fragment instanceof OnBackPressedListener) {
					backPressedListener = (OnBackPressedListener) fragment;
					break;
				}
			}
			if (backPressedListener != null) {
				backPressedListener.onBackPressed();
			} else {
				super.onBackPressed();
			}
		}
	}
	/**
	 * Logs rewarded-video load failures and display decisions, always allows display, and grants
	 * one key each time a video completes.
	 */
	private ChartboostDelegate delegate = new ChartboostDelegate() {

		@Override
		public boolean shouldRequestInterstitial(String location) {
			return super.shouldRequestInterstitial(location);
		}

		@Override
		public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {

			Log.i(TAG, String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s", (location != null) ? location : "null", error.name()));
		}

		@Override
		public boolean shouldDisplayRewardedVideo(String location) {

			Log.i(TAG, String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'", (location != null) ? location : "null"));
			return true;
		}

		@Override
		public void willDisplayVideo(String location) {
			super.willDisplayVideo(location);
		}

		@Override
		public void didDisplayRewardedVideo(String location) {
			super.didDisplayRewardedVideo(location);
		}

		@Override
		public void didCacheRewardedVideo(String location) {
			super.didCacheRewardedVideo(location);
		}

		@Override
		public void didCompleteRewardedVideo(String location, int rewardAmount) {
			super.didCompleteRewardedVideo(location, rewardAmount);
			// Grants one key per completed video regardless of the reward amount the SDK passes.
			addKeyVideo(1);
		}
	};
	/**
	 * Called when the store announces changed purchases; it re-runs the same inventory query used
	 * after setup so new key packs are consumed and credited.
	 */
	@Override
	public void receivedBroadcast() {
		Log.d(TAG, getResources().getString(R.string.received_broadcast));
		mHelper.queryInventoryAsync(mGotInventoryListener);
	}

	/**
	 * Shared task posted by the interstitial failure handler to retry loading after the delay.
	 */
	Runnable run = new Runnable() {
		@Override
		public void run() {
			requestNewInterstitial();
		}
	};

	/**
	 * Kept only in memory and refreshed from inventory; the persisted premium flag in preferences
	 * is what survives restarts.
	 */
	boolean mIsPremium = false;
	/**
	 * Quietly ignores failed queries. At most one key pack is consumed per query, checked in the
	 * order ten, thirty, hundred; a further owned pack is picked up by the next query, such as the
	 * one a purchase broadcast triggers.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if (mHelper == null)
				return;
			if (result.isFailure()) {
				return;
			}
			Purchase premiumPurchase = inventory.getPurchase(SKU_PREMIUM);
			mIsPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
			Purchase plusPurchaseTen = inventory.getPurchase(SKU_PLUS_TEN);
			if (plusPurchaseTen != null && verifyDeveloperPayload(plusPurchaseTen)) {
				mHelper.consumeAsync(inventory.getPurchase(SKU_PLUS_TEN), mConsumeFinishedListener);
			} else {
				Purchase plusPurchaseThirty = inventory.getPurchase(SKU_PLUS_THIRTY);
				if (plusPurchaseThirty != null && verifyDeveloperPayload(plusPurchaseThirty)) {
					mHelper.consumeAsync(inventory.getPurchase(SKU_PLUS_THIRTY), mConsumeFinishedListener);
				} else {
					Purchase plusPurchaseHundred = inventory.getPurchase(SKU_PLUS_HUNDRED);
					if (plusPurchaseHundred != null && verifyDeveloperPayload(plusPurchaseHundred)) {
						mHelper.consumeAsync(inventory.getPurchase(SKU_PLUS_HUNDRED), mConsumeFinishedListener);
					}
				}
			}
		}
	};
	/**
	 * Product ids must match those configured in the store; the three plus packs are consumable
	 * and premium is not.
	 */
	static final String SKU_PREMIUM = "premium";
	static final String SKU_PLUS_TEN = "plus_ten";
	static final String SKU_PLUS_THIRTY = "plus_thirty";
	static final String SKU_PLUS_HUNDRED = "plus_hundred";
	/**
	 * Request code handed to launchPurchaseFlow so the helper can recognise its own result in
	 * onActivityResult.
	 */
	static final int RC_REQUEST = 10001;
	/**
	 * Failures are shown in an alert. Key packs are not credited here: they are consumed first,
	 * and the keys are added in the consume listener only when consumption succeeds.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (mHelper == null)
				return;

			if (result.isFailure()) {
				complain(getResources().getString(R.string.error_purchasing) + result);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain(getResources().getString(R.string.error_purchasing_));
				return;
			}

			if (purchase.getSku().equals(SKU_PLUS_TEN)) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
			if (purchase.getSku().equals(SKU_PLUS_THIRTY)) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
			// Premium is handled only for a non-hundred SKU, which holds since the SKUs are
			// distinct; it sets the in-memory and persisted premium state and removes ads from a
			// visible game fragment.
			if (purchase.getSku().equals(SKU_PLUS_HUNDRED)) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} else if (purchase.getSku().equals(SKU_PREMIUM)) {
				alert(getResources().getString(R.string.thank_you));
				mIsPremium = true;
				editor = preferences.edit();
				editor.putInt(getString(R.string.my_pref_premium_state), 1);
				editor.apply();
				FragmentGame fragmentGame = (FragmentGame) getSupportFragmentManager().findFragmentByTag(getString(R.string.game_fragment));
				if (fragmentGame != null && fragmentGame.isVisible()) {
					fragmentGame.removeAds();
				}
			}
		}
	};

	/**
	 * Maps each consumed SKU to its key amount: ten gives 10, thirty gives 30, hundred gives 100.
	 * A failed consume credits nothing and the pack stays owned, so a later inventory query
	 * retries it.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (mHelper == null)
				return;
			if (result.isSuccess()) {
				if (purchase.getSku().equals(SKU_PLUS_TEN)) {
					plusKeys(10);
				}
			}
			if (result.isSuccess()) {
				if (purchase.getSku().equals(SKU_PLUS_THIRTY)) {
					plusKeys(30);
				}
			}
			if (result.isSuccess()) {
				if (purchase.getSku().equals(SKU_PLUS_HUNDRED)) {
					plusKeys(100);
				}
			}
		}
	};
	/**
	 * Adds purchased keys to both the spendable count and the all-time total, reading each current
	 * value with a default of 0.
	 */
	void plusKeys(int keys) {
		editor = preferences.edit();
		editor.putInt(getString(R.string.my_pref_key), preferences.getInt(getString(R.string.my_pref_key), 0) + keys);
		editor.putInt(getString(R.string.my_pref_all_key), preferences.getInt(getString(R.string.my_pref_all_key), 0) + keys);
		editor.apply();
	}
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		return true;
	}

	void complain(String message) {
		alert(getResources().getString(R.string.error) + message);
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton(getResources().getString(R.string.ok), null);
		bld.create().show();
	}

	/**
	 * Ends any pending async billing operation first, since the helper allows only one at a time,
	 * then starts the purchase screen, whose outcome goes to mPurchaseFinishedListener through
	 * onActivityResult.
	 */
	public static void clickNoAds() {
		String payload = "";
		if (instance.mHelper != null)
			instance.mHelper.flagEndAsync();
		instance.mHelper.launchPurchaseFlow(instance, SKU_PREMIUM, RC_REQUEST, instance.mPurchaseFinishedListener, payload);
	}

	public static void clickBuyPlusTen() {
		String payload = "";
		if (instance.mHelper != null) {
			instance.mHelper.flagEndAsync();
		}
		instance.mHelper.launchPurchaseFlow(instance, SKU_PLUS_TEN, RC_REQUEST, instance.mPurchaseFinishedListener, payload);
	}
	public static void clickBuyPlusThirty() {
		String payload = "";
		if (instance.mHelper != null)
			instance.mHelper.flagEndAsync();
		instance.mHelper.launchPurchaseFlow(instance, SKU_PLUS_THIRTY, RC_REQUEST, instance.mPurchaseFinishedListener, payload);
	}
	public static void clickBuyPlusHundred() {
		String payload = "";
		if (instance.mHelper != null)
			instance.mHelper.flagEndAsync();
		instance.mHelper.launchPurchaseFlow(instance, SKU_PLUS_HUNDRED, RC_REQUEST, instance.mPurchaseFinishedListener, payload);
	}

	/**
	 * Set in onCreate to the current activity; static helpers reach preferences, ads, billing and
	 * the API client through it.
	 */
	public static PasswordHacking instance;
	private ActionBarDrawerToggle actionBarDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private String[] mMenuTitles;
	private SharedPreferences preferences;
	/**
	 * One editor field is reused by every method that writes preferences; each writer creates a
	 * fresh editor and applies it before returning.
	 */
	private SharedPreferences.Editor editor;
	private TextView textViewTR;
	private FragmentTransaction fTrans;
	private FragmentHowPlay fragmentHowPlay;
	private FragmentMenu frag_menu;
	private FragmentGame fragmentGame;
	private AppPasswordHacking app;
	private IabHelper mHelper;
	private IabBroadcastReceiver mBroadcastReceiver;
	private String base64EncodedPublicKey;
	private CallbackManager callbackManagerFB;
	private ShareDialog shareDialogFB;
	/**
	 * Today's date in the resource date format, set in onResume and compared in
	 * onAttachedToWindow.
	 */
	private String data;
	private InterstitialAd mInterstitialAd;

	/**
	 * Keeps the drawer closed and blocks swipe opening until unlockDrawer is called.
	 */
	public void lockDrawer() {
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}
	public void unlockDrawer() {
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}
	/**
	 * Gives each drawer row an icon chosen by matching its title against the fixed positions used
	 * by the click listener.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {

		public MyCustomAdapter(Context context, int textViewResourceId, String[] objects) {
			super (context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused.
			View row = getLayoutInflater().inflate(R.layout.drawer_list_item, parent, false);
			ImageView iconImageView = (ImageView) row.findViewById(R.id.imageViewDrawerIcon);
			TextView textView = (TextView) row.findViewById(R.id.textViewDrawerTitle);
			// Each check is independent, so if two positions had equal titles the later matching
			// icon would win; the array needs at least seven entries or these lookups throw.
			if (mMenuTitles[position].equals(mMenuTitles[0])) {
				iconImageView.setImageResource(R.drawable.menu_ico_home);
				textView.setText(mMenuTitles[0]);
			}
			if (mMenuTitles[position].equals(mMenuTitles[1])) {
				iconImageView.setImageResource(R.drawable.menu_ico_restart);
				textView.setText(mMenuTitles[1]);
			}
			if (mMenuTitles[position].equals(mMenuTitles[2])) {
				iconImageView.setImageResource(R.drawable.menu_ico_gamecenter);
				textView.setText(mMenuTitles[2]);
			}
			if (mMenuTitles[position].equals(mMenuTitles[3])) {
				iconImageView.setImageResource(R.drawable.menu_ico_buy);
				textView.setText(mMenuTitles[3]);
			}
			if (mMenuTitles[position].equals(mMenuTitles[4])) {
				iconImageView.setImageResource(R.drawable.menu_ico_facebook);
				textView.setText(mMenuTitles[4]);
			}
			if (mMenuTitles[position].equals(mMenuTitles[5])) {
				iconImageView.setImageResource(R.drawable.menu_ico_twitter);
				textView.setText(mMenuTitles[5]);
			}
			if (mMenuTitles[position].equals(mMenuTitles[6])) {
				iconImageView.setImageResource(R.drawable.menu_ico_vk);
				textView.setText(mMenuTitles[6]);
			}
			return row;
		}
	}
}
