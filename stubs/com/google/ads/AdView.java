/*
 * Stand-in for the ad service's AdView, which no registry serves. The ad service is not rebuilt: this
 * is a plain bar of the ad size's height (SMART_BANNER: 50dp across the whole width) that takes the
 * ad's place on the screen and loads nothing. Written from its callers (Advertisment, and
 * DesktopLoader, which reads its height), with only the members they use.
 */
package com.google.ads;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;

public class AdView extends View {
    private final AdSize adSize;
    private AdRequest request;

    /**
     * @param adUnitId names the ad unit to the ad service; unused, since nothing is loaded
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
        setBackgroundColor(0xffe0e0e0);
    }

    /**
     * Keeps the request; no ad is fetched, the bar stays as it is.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSize.getHeight(),
                getResources().getDisplayMetrics());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
