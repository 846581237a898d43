// Stand-in for the Google Mobile Ads SDK, for this project's build and Robolectric tests.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** A banner usable in layouts; there is no ad network here, so a loaded banner is a plain grey bar. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
    }
}
