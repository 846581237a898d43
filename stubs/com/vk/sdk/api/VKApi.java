// Stand-in for the VK SDK, for this project's build and Robolectric tests.
package com.vk.sdk.api;

public final class VKApi {
    private VKApi() {
    }

    public static VKApiWall wall() {
        return new VKApiWall();
    }
}
