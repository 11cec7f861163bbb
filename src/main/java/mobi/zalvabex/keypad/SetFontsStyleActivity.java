/*
 * Shows a list of bundled fonts, each row carrying its loaded Typeface. FillFonts builds one
 * TypeFaceClass per index from App_Global_Class.fonts_name and the font files in assets. onCreate
 * attaches a TypeFaceAdapter only when that list is non-empty. The static fontstyle_activity
 * points to the running instance from onCreate until onDestroy clears it. Back press shows a
 * preloaded interstitial if ready, and both paths leave through BackScreen.
 */
package mobi.zalvabex.keypad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SetFontsStyleActivity extends Activity {

	ActionBar actionBar;
	TextView txt_actionTitle;
	public static Activity fontstyle_activity;
	String TAG = "SetFontsStyleActivity ::";

	public static String font_path;
	ListView list_font_style;
	ArrayList<TypeFaceClass> array_fonts = new ArrayList<TypeFaceClass>();
	TypeFaceClass fonts_data;
	TypeFaceAdapter typeface_adapter;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_font_style);

		// Publishes this instance for other code to reach; onDestroy sets it back to null.
		fontstyle_activity = SetFontsStyleActivity.this;

		LoadAd();

		list_font_style = (ListView) findViewById(R.id.fontstyle_listview);

		FillFonts();

		// With no fonts, the list gets no adapter and stays empty.
		if (array_fonts.size() > 0) {
			typeface_adapter = new TypeFaceAdapter(SetFontsStyleActivity.this,
					R.layout.font_style_row, array_fonts);
			list_font_style.setAdapter(typeface_adapter);
		}
	}

/**
 * Clears the list first, so a repeated call does not add duplicates. fonts_name needs at least
 * total_fonts entries, and each asset must exist for createFromAsset. Index 0 maps to
 * font/style1.otf, and later indices use .ttf; for example, i = 2 gives font/style3.ttf.
 */
private void FillFonts() {
	array_fonts.clear();
	for (int i = 0; i < App_Global_Class.total_fonts; i++) {
		fonts_data = new TypeFaceClass();
		String font_name = App_Global_Class.fonts_name[i].trim();
		String typeface_name;
		if (i + 1 == 1) {
			typeface_name = "style" + (i + 1) + ".otf";
		} else {
			typeface_name = "style" + (i + 1) + ".ttf";
		}
		String font_location = "font/" + typeface_name.trim();
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				font_location);
		fonts_data.font_name = font_name;
		fonts_data.font_typeface_name = typeface_name;
		fonts_data.typeface = typeface;
		fonts_data.font_path = font_location;
		array_fonts.add(fonts_data);
		}
	}

	InterstitialAd admob_interstitial;
	com.google.android.gms.ads.AdRequest interstial_adRequest, banner_adRequest;
	com.google.android.gms.ads.AdView admob_banner_view_bottom;

	private void LoadAd() {
		admob_banner_view_bottom = (com.google.android.gms.ads.AdView) findViewById(R.id.banner_ad);
		banner_adRequest = new com.google.android.gms.ads.AdRequest.Builder()
				.build();
		admob_banner_view_bottom.loadAd(banner_adRequest);
		admob_interstitial = new InterstitialAd(SetFontsStyleActivity.this);
		admob_interstitial.setAdUnitId(getApplicationContext().getString(R.string.admob_interstial_ad_unit));
		interstial_adRequest = new com.google.android.gms.ads.AdRequest.Builder()
				.build();
		admob_interstitial.loadAd(interstial_adRequest);
		admob_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			// Closing the ad finishes the back navigation that onBackPressed started.
			@Override
			public void onAdClosed() {
				BackScreen();
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (admob_interstitial.isLoaded()) {
			admob_interstitial.show();
		} else {
			BackScreen();
		}
	}

	@Override
	protected void onDestroy() {
		fontstyle_activity = null;
		super.onDestroy();
	}

	/**
	 * overridePendingTransition(0, 0) after finish suppresses the exit animation.
	 */
	private void BackScreen() {
		finish();
		overridePendingTransition(0, 0);
	}
}
