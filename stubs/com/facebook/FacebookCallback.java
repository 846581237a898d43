// Stand-in for the Facebook SDK, for this project's build and Robolectric tests.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
