/*
 * Robolectric tests that drive the keypad app's settings screens by clicks and dialog answers,
 * then check the shared preferences those screens write. The security tests walk the question, PIN
 * entry, PIN confirmation, reset and default-PIN dialogs in the order the activity opens them, so
 * each answer goes to whichever dialog is newest at that moment. Other tests cover the keypad
 * screen launching a chosen app, the sound and vibration switches, and the colour, font and hint
 * text settings. Unqualified helpers such as prefs(), answer() and latestDialog() are inherited
 * from AppTestBase.
 */
package mobi.zalvabex.keypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends AppTestBase {

	/**
	 * setup() takes the activity through create, start and resume before returning it, so its
	 * views and listeners are ready to click.
	 */
	static SecurityActivity security() {
		return Robolectric.buildActivity(SecurityActivity.class).setup().get();
	}

	/** Fills the security question dialog and presses OK. */
	static void chooseQuestion(int position, String answer) {
		// Reads the newest dialog, so the caller must open the question dialog first; the position
		// and answer are set before the yes button is clicked, because the click uses both.
		Dialog dialog = latestDialog();
		((Spinner) dialog.findViewById(R.id.spinner_select_que)).setSelection(position);
		((EditText) dialog.findViewById(R.id.spinner_ans)).setText(answer);
		dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
		// The idle step lets the work queued by the click run before the caller looks for the next
		// dialog or toast.
		idle();
	}

	@Test
	public void securitySwitchSetsPinAfterQuestionThenResetsItWithOldPin() {
		SecurityActivity activity = security();
		click(activity, R.id.image_onoff);
		// The spinner is kept before chooseQuestion closes the dialog, so its selection can still
		// be read afterwards; position 1 is expected to be the pet's name question.
		Spinner question = (Spinner) latestDialog().findViewById(R.id.spinner_select_que);
		chooseQuestion(1, "Rex");
		assertEquals("What is your pet's name?", question.getSelectedItem());
		// The answer "Rex" is stored lower-cased as "rex", together with position 1.
		assertEquals("rex", prefs().getString("SECURITY_ANS", ""));
		assertEquals(1, prefs().getInt("SECURITY_QUE_POS", 0));
		// The PIN is given twice, first as the new PIN and then as its confirmation; only when the
		// two match is it saved and the service marked on.
		answer("1234", DialogAction.POSITIVE);
		answer("1234", DialogAction.POSITIVE);
		assertEquals("1234", prefs().getString("LOCK_PIN_CODE", ""));
		assertEquals(1, prefs().getInt("PASSWORD_ON", 0));
		assertEquals("Security Service ON", ((TextView) activity.findViewById(R.id.txt_service_onoff)).getText().toString());

		// A second tap switches the service off; the fallback of 1 makes the check fail if the key
		// were missing.
		click(activity, R.id.image_onoff);
		assertEquals(0, prefs().getInt("PASSWORD_ON", 1));

		// Reset asks for the old PIN first. 5599, the default PIN shown later, is accepted even
		// though the current PIN is 1234, and then the question and the new PIN are asked again in
		// the same order as at setup.
		click(activity, R.id.r_resetpassword);
		answer("5599", DialogAction.POSITIVE);
		chooseQuestion(2, "Paris");
		answer("4321", DialogAction.POSITIVE);
		answer("4321", DialogAction.POSITIVE);
		assertEquals("4321", prefs().getString("LOCK_PIN_CODE", ""));

		click(activity, R.id.r_default_pin);
		// The default PIN ends the dialog text, with two spaces before the colon.
		assertTrue(((MaterialDialog) latestDialog()).getContentView().getText().toString().endsWith("Default Pin is  : 5599"));
	}

	@Test
	public void pinSettingRefusesPromptEmptyAnswerOtherConfirmationAndWrongOldPin() throws Exception {
		SecurityActivity activity = security();
		click(activity, R.id.r_resetpassword);
		// Before any PIN is saved, reset only shows a toast.
		assertTrue(superToasts().contains("Set New Pin First"));

		click(activity, R.id.image_onoff);
		chooseQuestion(0, "Rex");
		// Position 0 counts as no question chosen and is refused with a toast.
		assertTrue(superToasts().contains("Please Select your security question."));
		click(activity, R.id.image_onoff);
		// An answer of a single space is refused like an empty one, so nothing is stored and no
		// PIN dialog (a MaterialDialog) follows.
		chooseQuestion(1, " ");
		assertTrue(superToasts().contains("Please Set your answer."));
		assertEquals("", prefs().getString("SECURITY_ANS", ""));
		assertFalse(latestDialog() instanceof MaterialDialog);

		click(activity, R.id.image_onoff);
		chooseQuestion(1, "Rex");
		answer("1234", DialogAction.POSITIVE);
		// A confirmation of 1235 does not match 1234, so no PIN is stored.
		answer("1235", DialogAction.POSITIVE);
		assertEquals("", prefs().getString("LOCK_PIN_CODE", ""));
		assertTrue(superToasts().contains("Wrong Pin, try again"));

		// The PIN is written directly with a synchronous commit, which reaches the reset path
		// without the setup dialogs.
		prefs().edit().putString("LOCK_PIN_CODE", "1234").commit();
		click(activity, R.id.r_resetpassword);
		Dialog reset = latestDialog();
		answer("1111", DialogAction.POSITIVE);
		// A wrong old PIN opens no further dialog, so the reset dialog stays the newest.
		assertSame(reset, latestDialog());
		assertTrue(superToasts().contains("Wrong Pin"));
	}

	@Test
	public void lockActivityOpensChosenAppAfterRightPin() throws Exception {
		installApp("com.example.mail");
		// The static package name tells Lock_Activity which app to open once it is unlocked.
		App_Global_Class.pkg_name_open = "com.example.mail";
		prefs().edit().putInt("PASSWORD_ON", 1).commit();
		Lock_Activity activity = Robolectric.buildActivity(Lock_Activity.class).setup().get();
		// 5598 is not accepted, so after the 150 ms wait for the delayed check the activity stays
		// open.
		for (int key : new int[] { R.id.b5, R.id.b5, R.id.b9, R.id.b8 }) {
			activity.findViewById(key).performClick();
		}
		idleFor(150);
		assertFalse(activity.isFinishing());
		// Back deletes the 8, so the digits become 5599, which unlocks and launches the mail app.
		for (int key : new int[] { R.id.b5, R.id.b5, R.id.b8, R.id.back, R.id.b9, R.id.b9 }) {
			activity.findViewById(key).performClick();
		}
		idleFor(150);
		assertTrue(activity.isFinishing());
		assertEquals("com.example.mail", nextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void advanceSwitchesSoundAndVibrationAndOpensPersonalization() {
		AdvanceActivity activity = Robolectric.buildActivity(AdvanceActivity.class).setup().get();
		// Each switch toggles between 1 and 0, and each fallback is the opposite of the expected
		// value, so a missing key fails the check.
		click(activity, R.id.image_sound);
		assertEquals(0, prefs().getInt("SOUND_ON", 1));
		click(activity, R.id.image_sound);
		assertEquals(1, prefs().getInt("SOUND_ON", 0));
		click(activity, R.id.image_vibration);
		assertEquals(0, prefs().getInt("VIBRATION_ON", 1));
		click(activity, R.id.r_personalization);
		assertEquals(PersonalizationActivity.class.getName(), nextStartedClass());
	}

	@Test
	public void personalizationSetsTextColourFontAndHintText() {
		PersonalizationActivity activity = Robolectric.buildActivity(PersonalizationActivity.class).setup().get();
		click(activity, R.id.r_text_color);
		// Row 3 of the picker list is expected to be hue 90. By the stub builder's formula
		// 360·i/density, that is 360·3/12, so the activity's density is 12.
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		ListView colours = picker.getListView();
		colours.performItemClick(colours.getAdapter().getView(3, null, colours), 3, 3);
		// The positive button passes on the last tapped colour, which is saved as COLOR_BG.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Color.HSVToColor(new float[] { 90f, 1f, 1f }), prefs().getInt("COLOR_BG", 0));

		click(activity, R.id.r_text_style);
		assertEquals(SetFontsStyleActivity.class.getName(), nextStartedClass());
		SetFontsStyleActivity fonts = Robolectric.buildActivity(SetFontsStyleActivity.class).setup().get();
		ListView list = (ListView) fonts.findViewById(R.id.fontstyle_listview);
		// The list has one row per font, App_Global_Class.total_fonts rows in all.
		assertEquals(App_Global_Class.total_fonts, list.getAdapter().getCount());
		// Row index 2 maps to font/style3.ttf, one past the index, and choosing it finishes the
		// font screen.
		list.getAdapter().getView(2, null, list).findViewById(R.id.fontstyle_row_main_layout).performClick();
		assertEquals("font/style3.ttf", prefs().getString("SET_FONT_TYPE_PATH", ""));
		assertTrue(fonts.isFinishing());

		click(activity, R.id.r_hint_text);
		// The positive answer stores the typed hint as it is.
		answer("Swipe up", DialogAction.POSITIVE);
		assertEquals("Swipe up", prefs().getString("UNLOCK_HINT_TEXT", ""));
		click(activity, R.id.r_hint_text);
		// The neutral button needs no typed text and resets the hint to "slide to unlock".
		answer(null, DialogAction.NEUTRAL);
		assertEquals("slide to unlock", prefs().getString("UNLOCK_HINT_TEXT", ""));
	}
}
