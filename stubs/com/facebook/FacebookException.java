// Stand-in for the Facebook SDK, for this project's build and Robolectric tests.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
