// Stand-in for AdMob's AdView: no ad service is reached. It stays hidden until a request is
// handed to it, then shows an empty banner in its place.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void loadAd(AdRequest request) {
        setVisibility(VISIBLE);
    }
}
