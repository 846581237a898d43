/*
 * Setup must finish first: startSetup binds the service, checks API support, and only then
 * publishes mService and mSetupDone. Each of the three operations starts by calling refuse, which
 * checks setup and claims the single mAsyncOp slot under the object lock. flagEndAsync frees the
 * slot when a worker thread ends, when a purchase launch fails, or when handleActivityResult takes
 * the buy result. Inventory and consume run on new threads and pass their answers to listeners
 * through a main-looper Handler. The purchase flow answers inline on failure; otherwise it answers
 * only once the host activity forwards its result to handleActivityResult.
 */
package com.quareza.passwordhacking.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the Play Store's in-app billing service (API version 3) for one-time ("inapp") items.
 * Every purchase must carry a valid signature under the app's public key; one that doesn't
 * counts as not made. Only one async operation (inventory, consume, purchase flow) runs at a time.
 */
public class IabHelper {

    // Response codes of the billing service.
    public static final int OK = 0;
    public static final int SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_UNAVAILABLE = 3;
    // Response codes of the helper itself.
    public static final int ERR_REMOTE = -1001;
    public static final int ERR_BAD_RESPONSE = -1002;
    public static final int ERR_VERIFICATION = -1003;
    public static final int ERR_SEND_INTENT = -1004;
    public static final int ERR_USER_CANCELLED = -1005;
    public static final int ERR_UNKNOWN_RESPONSE = -1006;
    /**
     * The helper codes run down from -1001 without gaps, which IabResult.describe relies on
     * through the index -1001 - code: ERR_BUSY (-1007) gives index 6, "BUSY".
     */
    public static final int ERR_BUSY = -1007;

    /**
     * The version passed to every service call and checked in startSetup.
     */
    private static final int API = 3;
    private static final String INAPP = "inapp";
    private static final String TAG = "IabHelper";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Context mContext;
    private final String mPublicKey;
    /**
     * Worker threads post their answers here, so listeners always run on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mDebug;
    /**
     * Written on the main thread (service callbacks, dispose) and read by worker threads, hence
     * volatile.
     */
    private volatile boolean mSetupDone;
    private volatile boolean mDisposed;
    private volatile IInAppBillingService mService;
    private ServiceConnection mConnection;
    /**
     * The name of the running async operation, or null when idle. It is touched only inside the
     * synchronized methods refuse and flagEndAsync, so checking it and claiming it cannot
     * interleave.
     */
    private String mAsyncOp;
    /**
     * The state of the purchase flow in progress. A null mPurchaseListener means no flow is
     * waiting, and results are matched against mRequestCode.
     */
    private int mRequestCode;
    private String mPendingSku;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context keeps the helper from holding a passed activity, and bindService
        // and unbindService then use the same context.
        mContext = ctx.getApplicationContext();
        mPublicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebug = enable;
    }

    /** Binds the billing service and checks it supports API 3 for in-app items. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // An explicit package is required, because since Android 5.0 bindService rejects implicit
        // service intents.
        intent.setPackage("com.android.vending");
        List<ResolveInfo> found = mContext.getPackageManager().queryIntentServices(intent, 0);
        // If no installed app offers the service, setup fails at once without trying to bind.
        if (found == null || found.isEmpty()) {
            finishSetup(listener, new IabResult(BILLING_UNAVAILABLE, "Billing service unavailable on device."));
            return;
        }
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // A connection that arrives after dispose is dropped without calling the listener,
                // so a disposed helper never reports setup.
                if (mDisposed) return;
                IInAppBillingService s = IInAppBillingService.Stub.asInterface(binder);
                if (s == null) {
                    finishSetup(listener, new IabResult(BILLING_UNAVAILABLE, "Billing service did not answer."));
                    return;
                }
                try {
                    // A non-OK answer is passed on as the result code, e.g. 3 becomes
                    // BILLING_UNAVAILABLE.
                    int r = s.isBillingSupported(API, mContext.getPackageName(), INAPP);
                    if (r != OK) {
                        finishSetup(listener, new IabResult(r, "In-app billing v3 not supported."));
                        return;
                    }
                } catch (RemoteException e) {
                    finishSetup(listener, new IabResult(ERR_REMOTE, "Remote error during setup."));
                    return;
                }
                // mService is written before mSetupDone; both are volatile, so a thread that sees
                // setup done also sees the service, unless a disconnect has cleared it since.
                mService = s;
                mSetupDone = true;
                finishSetup(listener, new IabResult(OK, "Setup successful."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                logDebug("Billing service disconnected.");
                // Only the service is dropped and mSetupDone stays true. refuse then fails through
                // its mService == null check, and a worker that already copied the reference
                // reports its own remote error.
                mService = null;
            }
        };
        if (!mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
            // Clearing the connection keeps dispose from unbinding a service that was never bound.
            mConnection = null;
            finishSetup(listener, new IabResult(BILLING_UNAVAILABLE, "Billing service could not be bound."));
        }
    }

    private void finishSetup(OnIabSetupFinishedListener listener, IabResult result) {
        logDebug("Setup finished: " + result);
        if (listener != null) listener.onIabSetupFinished(result);
    }

    /** Reads the owned in-app items on a background thread and answers on the main thread. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final IabResult refused = refuse("refresh inventory");
        if (refused != null) {
            // A refusal is posted rather than called inline, so the listener always runs later on
            // the main thread. It is delivered even after dispose.
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onQueryInventoryFinished(refused, null);
                }
            }, true);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Inventory inv = new Inventory();
                final IabResult result = fillInventory(inv);
                // The slot is freed before posting, so a listener that starts another operation
                // from its callback is not refused as busy.
                flagEndAsync();
                // A failed query gives a null inventory, never a partial one.
                final Inventory answer = result.isSuccess() ? inv : null;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(result, answer);
                    }
                }, false);
            }
        }).start();
    }

    private IabResult fillInventory(Inventory inv) {
        // A local copy keeps a disconnect in the middle of paging from turning later calls into a
        // NullPointerException.
        IInAppBillingService s = mService;
        if (s == null) return new IabResult(SERVICE_UNAVAILABLE, "Billing service disconnected.");
        String continuation = null;
        try {
            do {
                // The first page is asked for with a null continuation token, and each later page
                // with the token the previous page returned.
                Bundle b = s.getPurchases(API, mContext.getPackageName(), INAPP, continuation);
                // A bundle without RESPONSE_CODE counts as OK here (see responseCode).
                int r = responseCode(b);
                if (r != OK) return new IabResult(r, "Error querying owned items.");
                ArrayList<String> data = b.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> sigs = b.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // Data and signatures are paired by index, so the signature list must be at least
                // as long as the data list; extra signatures are ignored.
                if (data == null || sigs == null || sigs.size() < data.size()) {
                    return new IabResult(ERR_BAD_RESPONSE, "Owned items answer is incomplete.");
                }
                for (int i = 0; i < data.size(); i++) {
                    // A purchase with a bad signature is only logged and left out; the query still
                    // succeeds. For example, three items with one bad signature give an inventory
                    // of two.
                    if (verify(mPublicKey, data.get(i), sigs.get(i))) {
                        inv.addPurchase(new Purchase(data.get(i)));
                    } else {
                        Log.w(TAG, "Skipping purchase with a bad signature: " + data.get(i));
                    }
                }
                continuation = b.getString("INAPP_CONTINUATION_TOKEN");
            } while (continuation != null && !continuation.isEmpty());
        } catch (RemoteException e) {
            return new IabResult(ERR_REMOTE, "Remote error querying owned items.");
        } catch (JSONException e) {
            // One malformed JSON entry fails the whole query, and the purchases already added are
            // thrown away because the answer becomes null.
            return new IabResult(ERR_BAD_RESPONSE, "Bad purchase data in owned items.");
        }
        return new IabResult(OK, "Inventory refreshed.");
    }

    /**
     * Starts the Play Store's buy screen; the result comes back through handleActivityResult.
     * If billing is not set up, the listener gets a failure right away.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        IabResult refused = refuse("launch purchase flow");
        if (refused != null) {
            if (listener != null) listener.onIabPurchaseFinished(refused, null);
            return;
        }
        IabResult fail;
        try {
            // mService is read directly here. If it went null after refuse, the
            // NullPointerException falls into the RuntimeException branch and is reported as
            // ERR_REMOTE.
            Bundle b = mService.getBuyIntent(API, mContext.getPackageName(), sku, INAPP, extraData);
            int r = responseCode(b);
            PendingIntent pi = r == OK ? (PendingIntent) b.getParcelable("BUY_INTENT") : null;
            if (r != OK) {
                fail = new IabResult(r, "Unable to buy item " + sku + ".");
            } else if (pi == null) {
                fail = new IabResult(ERR_BAD_RESPONSE, "No buy intent for " + sku + ".");
            } else {
                // These are stored before the buy screen starts, so handleActivityResult can
                // recognise its result.
                mRequestCode = requestCode;
                mPendingSku = sku;
                mPurchaseListener = listener;
                act.startIntentSenderForResult(pi.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                // The return keeps the async slot claimed until handleActivityResult releases it.
                return;
            }
        } catch (IntentSender.SendIntentException e) {
            fail = new IabResult(ERR_SEND_INTENT, "Could not start the buy screen.");
        } catch (RemoteException e) {
            fail = new IabResult(ERR_REMOTE, "Error starting purchase: " + e);
        } catch (RuntimeException e) {
            fail = new IabResult(ERR_REMOTE, "Error starting purchase: " + e);
        }
        // On every failure path the slot is freed and the listener is answered inline, on the
        // caller's thread.
        mPurchaseListener = null;
        flagEndAsync();
        if (listener != null) listener.onIabPurchaseFinished(fail, null);
    }

    /**
     * Handles the buy screen's result. Returns false for any other request (the caller handles it).
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // A result for another request code, or one that arrives with no flow waiting, is left to
        // the caller and the slot stays as it was.
        if (listener == null || requestCode != mRequestCode) return false;
        // Clearing state before calling the listener lets the listener launch another purchase
        // straight away.
        mPurchaseListener = null;
        flagEndAsync();
        // Missing data gives ERR_BAD_RESPONSE. Traced: RESULT_OK with null data gives r = -1002,
        // so the success branch is skipped and the result code becomes -1002 in the RESULT_OK-only
        // branch.
        int r = responseCode(data == null ? null : data.getExtras());
        Purchase purchase = null;
        IabResult result;
        if (resultCode == Activity.RESULT_OK && r == OK) {
            String json = data.getStringExtra("INAPP_PURCHASE_DATA");
            String sig = data.getStringExtra("INAPP_DATA_SIGNATURE");
            // verify also returns false when either extra is missing.
            if (!verify(mPublicKey, json, sig)) {
                result = new IabResult(ERR_VERIFICATION, "Signature verification failed for " + mPendingSku + ".");
            } else {
                try {
                    purchase = new Purchase(json);
                    result = new IabResult(OK, "Purchase successful.");
                } catch (JSONException e) {
                    result = new IabResult(ERR_BAD_RESPONSE, "Bad purchase data.");
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(ERR_USER_CANCELLED, "Purchase canceled.");
        } else if (resultCode == Activity.RESULT_OK) {
            result = new IabResult(r, "Problem purchasing item.");
        } else {
            result = new IabResult(ERR_UNKNOWN_RESPONSE, "Unknown purchase result " + resultCode + ".");
        }
        logDebug("Purchase finished: " + result);
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /** Consumes a purchase on a background thread and answers on the main thread. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        final IabResult refused = refuse("consume");
        if (refused != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onConsumeFinished(purchase, refused);
                }
            }, true);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                IInAppBillingService s = mService;
                // A null or empty token fails here without contacting the service.
                String token = purchase.getToken();
                if (s == null) {
                    result = new IabResult(SERVICE_UNAVAILABLE, "Billing service disconnected.");
                } else if (token == null || token.isEmpty()) {
                    result = new IabResult(ERR_BAD_RESPONSE, "No purchase token for " + purchase.getSku() + ".");
                } else {
                    try {
                        // The service's code is passed through unchanged as the result.
                        int r = s.consumePurchase(API, mContext.getPackageName(), token);
                        result = new IabResult(r, r == OK ? "Consumed " + purchase.getSku() + "."
                                : "Error consuming " + purchase.getSku() + ".");
                    } catch (RemoteException e) {
                        result = new IabResult(ERR_REMOTE, "Remote error consuming " + purchase.getSku() + ".");
                    }
                }
                // Freed before posting for the same reason as in queryInventoryAsync.
                flagEndAsync();
                final IabResult answer = result;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, answer);
                    }
                }, false);
            }
        }).start();
    }

    /** Marks the running async operation as finished, so another may start. */
    public synchronized void flagEndAsync() {
        mAsyncOp = null;
    }

    /** Unbinds the service; the helper answers nothing afterwards. */
    public void dispose() {
        // mDisposed is set first, so posted answers that run from now on are dropped, except
        // refusals.
        mDisposed = true;
        mSetupDone = false;
        mPurchaseListener = null;
        if (mConnection != null) {
            try {
                // unbindService throws IllegalArgumentException for a connection that is not
                // bound; this is caught and only logged.
                mContext.unbindService(mConnection);
            } catch (IllegalArgumentException e) {
                logDebug("Service was not bound.");
            }
        }
        mConnection = null;
        mService = null;
    }

    /** Null if the operation may start (it is then flagged as running), else the failure to answer. */
    private synchronized IabResult refuse(String op) {
        // The setup check comes before the busy check, so a disposed helper reports
        // BILLING_UNAVAILABLE even while an operation still holds the slot.
        if (mDisposed || !mSetupDone || mService == null) {
            return new IabResult(BILLING_UNAVAILABLE, "In-app billing is not set up; cannot " + op + ".");
        }
        if (mAsyncOp != null) {
            return new IabResult(ERR_BUSY, "Cannot " + op + " while " + mAsyncOp + " is in progress.");
        }
        // Claiming the slot in the same synchronized call as the check means two threads can never
        // both start.
        mAsyncOp = op;
        return null;
    }

    private void post(final Runnable r, final boolean evenIfDisposed) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // With evenIfDisposed false, an answer posted just before dispose finds mDisposed
                // true when it runs, and is skipped.
                if (evenIfDisposed || !mDisposed) r.run();
            }
        });
    }

    /**
     * A null bundle gives ERR_BAD_RESPONSE, a missing code gives OK, an Integer is returned as is,
     * and any other type (a Long, say) gives ERR_BAD_RESPONSE.
     */
    private static int responseCode(Bundle b) {
        if (b == null) return ERR_BAD_RESPONSE;
        Object o = b.get("RESPONSE_CODE");
        if (o == null) return OK;
        if (o instanceof Integer) return (Integer) o;
        return ERR_BAD_RESPONSE;
    }

    /** True only if the signature is a valid SHA1withRSA signature of the data under the key. */
    static boolean verify(String base64Key, String data, String base64Signature) {
        // Missing input never counts as signed.
        if (base64Key == null || data == null || base64Signature == null) return false;
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The data is verified as its UTF-8 bytes.
            sig.update(data.getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.decode(base64Signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.w(TAG, "Signature check failed: " + e);
            return false;
        }
    }

    private void logDebug(String msg) {
        if (mDebug) Log.d(TAG, msg);
    }
}
