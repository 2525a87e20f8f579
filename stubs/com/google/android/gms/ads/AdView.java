/* Stand-in for the ads SDK's banner view, which is not rebuilt here: it takes the place the
 * layouts give it and never has an ad to show. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here; the SDK's AdView fetches a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
