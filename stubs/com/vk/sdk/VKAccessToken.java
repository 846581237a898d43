// Stand-in for the VK SDK, for this project's build and Robolectric tests.
package com.vk.sdk;

public class VKAccessToken {
    VKAccessToken() {
    }
}
