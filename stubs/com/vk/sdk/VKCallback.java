// Stand-in for the VK SDK, for this project's build and Robolectric tests.
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public interface VKCallback<RESULT> {
    void onResult(RESULT res);

    void onError(VKError error);
}
