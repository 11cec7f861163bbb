package mobi.zalvabex.lockservice;

import android.content.Context;
import android.media.AudioManager;

/**
 * Key click of the PIN keypads, the system's own sound effect.
 */
public class Button_Sound {

	public static void PlaySound(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The system plays it only while touch sounds are on in device settings.
		audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
	}
}
