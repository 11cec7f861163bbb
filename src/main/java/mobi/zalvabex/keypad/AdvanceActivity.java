/*
 * Shows and toggles two integer preferences through one helper, Set_Switch, which reads the stored
 * value, flips and commits it when asked, and then draws the matching on or off image. onCreate
 * calls it to draw the starting state and each tap calls it to toggle, so the image always
 * reflects what was just stored.
 */
package mobi.zalvabex.keypad;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Settings screen: key sound and vibration switches (SOUND_ON, VIBRATION_ON: 1 on, 0 off) and the
 * way into personalization.
 */
public class AdvanceActivity extends Activity {

	/**
	 * Default shared preferences, read by every Set_Switch call.
	 */
	SharedPreferences share;
	/**
	 * Replaced with a new editor on each flip.
	 */
	SharedPreferences.Editor editor;
	ImageView image_sound, image_vibration;
	RelativeLayout r_personalization;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_advance);

		share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		image_sound = (ImageView) findViewById(R.id.image_sound);
		image_vibration = (ImageView) findViewById(R.id.image_vibration);
		r_personalization = (RelativeLayout) findViewById(R.id.r_personalization);

		// With flip false this only reads, so a key never stored shows as on.
		Set_Switch(image_sound, "SOUND_ON", false);
		Set_Switch(image_vibration, "VIBRATION_ON", false);

		image_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Set_Switch(image_sound, "SOUND_ON", true);
			}
		});

		image_vibration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Set_Switch(image_vibration, "VIBRATION_ON", true);
			}
		});

		r_personalization.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen is not finished, so back returns here from personalization.
				startActivity(new Intent(AdvanceActivity.this, PersonalizationActivity.class));
				overridePendingTransition(0, 0);
			}
		});
	}

	/**
	 * Shows the stored switch (default 1, on); with flip it first stores the other value.
	 */
	private void Set_Switch(ImageView image, String key, boolean flip) {
		// A default of 1 means a fresh install counts both switches as on.
		int on = share.getInt(key, 1);
		if (flip) {
			// Any value other than 1 becomes 1: 1 gives 0, 0 gives 1, and a stray 5 gives 1.
			on = on == 1 ? 0 : 1;
			editor = share.edit();
			editor.putInt(key, on);
			// commit is synchronous, so the next read sees the new value.
			editor.commit();
		}
		image.setBackgroundResource(on == 1 ? R.drawable.lock_on : R.drawable.lock_off);
	}
}
