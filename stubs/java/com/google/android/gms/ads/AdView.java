// Stand-in for the ad service's banner view (com.google.android.gms.ads): no registry serves a
// version of it that goes with InterstitialAd. It is an empty view that never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	/**
	 * Ad size and unit attributes in attrs are ignored here; the library's view reads them.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
