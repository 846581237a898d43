/*
 * Application-wide holder for one game session's state plus the app's short sound effects.
 * Activities reach it as their Application object and read or write plain fields: opponent
 * picture, name and URL, level, game type, four unlock flags and several counters. onCreate starts
 * the VK, Facebook and Fabric Twitter SDKs once per process. Sound uses a SoundPool built in
 * OnResume and released in OnPause, and the play methods only make sound after OnResume has loaded
 * the clips and at least one load has completed.
 */
package com.quareza.passwordhacking;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.vk.sdk.VKSdk;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;

public class AppPasswordHacking extends Application {
    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";
    /**
     * Not initialized here, so it stays 0 until setGameLevel is called.
     */
    private int gameLevel;
    private Bitmap bitmapOpponent;
    private String nameOpponent;
    private String urlBitmapOpponent;
    private final String nameSoundMenu = "menu.ogg";
    private final String nameSoundClick = "click.ogg";
    private AssetManager mAssetManager;
    private int mMenuSound;
    private int mClickSound;
    /**
     * Holds the stream ID of the most recent successful play; it is returned unchanged when a
     * later play is skipped, and is 0 if nothing has played yet.
     */
    private int mStreamID;
    /**
     * Set true by the load-complete listener when a sample finishes loading; the play methods stay
     * silent until then.
     */
    private boolean loadState = false;
    private int countUseKeys = 0;
    private int countStep = 0;
    private int countTotalStep = 0;
    private int countLose = 0;
    /**
     * Starts at 2 until setGameType changes it.
     */
    private int gameType = 2;
    private boolean unlockNumber1 = false;
    private boolean unlockNumber2 = false;
    private boolean unlockNumber3 = false;
    private boolean unlockNumber4 = false;
    private SoundPool mSoundPool;

    public AppPasswordHacking() {
    }

    public void setBitmapOpponent(Bitmap bitmapOpponent) {
        this.bitmapOpponent = bitmapOpponent;
    }

    public Bitmap getBitmapOpponent() {
        return this.bitmapOpponent;
    }

    public void setNameOpponent(String nameOpponent) {
        this.nameOpponent = nameOpponent;
    }

    public String getNameOpponent() {
        return this.nameOpponent;
    }

    public void setUrlOpponent(String urlBitmapOpponent) {
        this.urlBitmapOpponent = urlBitmapOpponent;
    }

    public String getUrlOpponent() {
        return this.urlBitmapOpponent;
    }

    public void setUnlockNumber1(boolean unlockNumber1) {
        this.unlockNumber1 = unlockNumber1;
    }

    public boolean getUnlockNumber1() {
        return this.unlockNumber1;
    }

    public void setUnlockNumber2(boolean unlockNumber2) {
        this.unlockNumber2 = unlockNumber2;
    }

    public boolean getUnlockNumber2() {
        return this.unlockNumber2;
    }

    public void setUnlockNumber3(boolean unlockNumber3) {
        this.unlockNumber3 = unlockNumber3;
    }

    public boolean getUnlockNumber3() {
        return this.unlockNumber3;
    }

    public void setUnlockNumber4(boolean unlockNumber4) {
        this.unlockNumber4 = unlockNumber4;
    }

    public boolean getUnlockNumber4() {
        return this.unlockNumber4;
    }

    /**
     * Sets all four unlock flags to the same value in one call, e.g. passing false locks every
     * number again.
     */
    public void setUnlockAllNumbers(boolean unlockNumbers) {
        this.unlockNumber1 = unlockNumbers;
        this.unlockNumber2 = unlockNumbers;
        this.unlockNumber3 = unlockNumbers;
        this.unlockNumber4 = unlockNumbers;
    }

    public void setCountLose(int count) {
        this.countLose = count;
    }

    public int getCountLose() {
        return this.countLose;
    }

    public void setCountStep(int count) {
        this.countStep = count;
    }

    public int getCountStep() {
        return this.countStep;
    }

    public void setCountTotalStep(int count) {
        this.countTotalStep = count;
    }

    public int getCountTotalStep() {
        return this.countTotalStep;
    }

    public void setUseKeys(int count) {
        this.countUseKeys = count;
    }

    public int getUseKeys() {
        return this.countUseKeys;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public int getGameType() {
        return this.gameType;
    }

    public void setGameLevel(int gameLevel) {
        this.gameLevel = gameLevel;
    }

    public int getGameLevel() {
        return this.gameLevel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VKSdk.initialize(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // Registers the Twitter core and the tweet composer with Fabric, using the key and secret
        // constants above.
        Fabric.with(this, new TwitterCore(new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET)), new TweetComposer());
    }

    /**
     * Application has no resume callback, so callers must invoke this themselves before any sound
     * can play; each call builds a fresh pool and reloads both clips.
     */
    public void OnResume() {
        // SoundPool.Builder and AudioAttributes exist only from API 21, so older devices use the
        // legacy constructor.
        if (Build.VERSION.SDK_INT < 21) {
            createOldSoundPool();
        } else {
            createNewSoundPool();
        }
        // The asset manager must be set before loadSound runs, because loadSound opens the files
        // through it.
        this.mAssetManager = getAssets();
        this.mClickSound = loadSound(nameSoundClick);
        this.mMenuSound = loadSound(nameSoundMenu);
    }

    /**
     * Requires a pool created by an earlier OnResume; afterwards the play methods see null and do
     * nothing until OnResume runs again.
     */
    public void OnPause() {
        this.mSoundPool.release();
        this.mSoundPool = null;
    }

    @TargetApi(21)
    private void createNewSoundPool() {
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        // Allows up to three sounds at once, and USAGE_GAME with CONTENT_TYPE_SONIFICATION marks
        // them as short game effects.
        this.mSoundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(3).build();
        this.mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Runs for each loaded sample; the first completion sets the shared flag that
                // enables both play methods.
                AppPasswordHacking.this.loadState = true;
            }
        });
    }

    private void createOldSoundPool() {
        // 3 streams on STREAM_MUSIC
        this.mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        this.mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                AppPasswordHacking.this.loadState = true;
            }
        });
    }

    /**
     * Opens the asset, hands its descriptor to the pool at priority 1 and returns the pool's
     * sample ID. If the asset cannot be opened it returns -1, which the play methods reject
     * through their greater-than-zero check.
     */
    private int loadSound(String fileName) {
        try {
            AssetFileDescriptor afd = this.mAssetManager.openFd(fileName);
            int soundId = this.mSoundPool.load(afd, 1);
            afd.close();
            return soundId;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Plays the click at full left and right volume, priority 1, no loop (0) and normal rate 1.0.
     * Returns the new stream ID, or the previous one if nothing played.
     */
    public int playSoundClick() {
        if (this.loadState && this.mClickSound > 0 && this.mSoundPool != null) {
            this.mStreamID = this.mSoundPool.play(this.mClickSound, 1.0f, 1.0f, 1, 0, 1.0f);
        }
        return this.mStreamID;
    }

    /**
     * Works like playSoundClick but for the menu clip; both share mStreamID, so the returned ID
     * may belong to the other sound.
     */
    public int playSoundMenu() {
        if (this.loadState && this.mMenuSound > 0 && this.mSoundPool != null) {
            this.mStreamID = this.mSoundPool.play(this.mMenuSound, 1.0f, 1.0f, 1, 0, 1.0f);
        }
        return this.mStreamID;
    }
}
