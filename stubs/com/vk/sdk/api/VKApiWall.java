// Stand-in for the VK SDK, for this project's build and Robolectric tests.
package com.vk.sdk.api;

public final class VKApiWall {
    VKApiWall() {
    }

    public VKRequest post(VKParameters parameters) {
        return new VKRequest();
    }
}
