// Stand-in for the VK SDK, for this project's build and Robolectric tests.
package com.vk.sdk.api;

/** No VK server here: start() sends nothing. */
public class VKRequest {
    public void start() {
    }
}
