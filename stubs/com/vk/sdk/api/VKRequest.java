// Stand-in for the VK SDK, for this project's build and Robolectric tests.
package com.vk.sdk.api;

/** No VK server here: start() sends nothing. */
public class VKRequest {
    private final String methodName;
    private final VKParameters parameters;

    VKRequest(String methodName, VKParameters parameters) {
        this.methodName = methodName;
        this.parameters = parameters;
    }

    public void start() {
    }
}
