// Stand-in for the Play Store's in-app billing service interface (API version 3), for this project's
// build and tests. It declares only the calls IabHelper makes; there is no service behind it.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type,
            String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken)
            throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        /** Only a local binder that implements the interface is usable here; anything else gives null. */
        public static IInAppBillingService asInterface(IBinder binder) {
            return binder instanceof IInAppBillingService ? (IInAppBillingService) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
