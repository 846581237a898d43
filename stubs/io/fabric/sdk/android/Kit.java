// Stand-in for the Fabric SDK, for this project's build and Robolectric tests.
package io.fabric.sdk.android;

/** Base type of the kits handed to Fabric.with. */
public abstract class Kit {
}
