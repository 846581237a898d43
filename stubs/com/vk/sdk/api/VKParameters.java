// Stand-in for the VK SDK, for this project's build and Robolectric tests.
package com.vk.sdk.api;

import java.util.HashMap;

public class VKParameters extends HashMap<String, Object> {
}
