// Stand-in for the Facebook SDK, for this project's build and Robolectric tests.
package com.facebook.share;

public interface Sharer {
    final class Result {
        public Result() {
        }
    }
}
