// Stand-in for the VK SDK, for this project's build and Robolectric tests.
package com.vk.sdk.api;

public class VKError {
}
