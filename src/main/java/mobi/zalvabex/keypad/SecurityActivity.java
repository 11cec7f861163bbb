/*
 * Lets the user turn PIN protection on or off, set a four-digit PIN, and reset it. All of this
 * state lives in the default SharedPreferences under PASSWORD_ON, LOCK_PIN_CODE, SECURITY_ANS and
 * SECURITY_QUE_POS. Switching protection on with no saved PIN, or entering the old or default PIN
 * in Reset_Pass, opens SecurityDialog. That dialog stores a question position and answer and then
 * calls Set_New_Pin, which asks for the PIN twice before saving it and setting PASSWORD_ON to 1.
 * Click handlers re-read preferences, so the cached fields may trail the stored values.
 */
package mobi.zalvabex.keypad;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class SecurityActivity extends Activity {
	SharedPreferences share;
	SharedPreferences.Editor editor;

	ImageView Image_Photo, image_onoff;
	TextView txt_service_onoff;

	RelativeLayout r_resetpassword, r_default_pin;

	String LOCK_PIN_CODE;
	String DEFAULT_PIN_CODE;
	String path;
	EditText input1;
	/**
	 * PASSWORD_ON mirrors the stored flag: 1 shows the on state, and any other value is treated as
	 * off.
	 */
	int background_image_no, BACKGROUND_IMG, PASSWORD_ON;
	String newPin;

	EditText spinner_ans;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_security);

		share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Must run after setContentView, because LoadAd finds the banner view by id in this
		// layout.
		LoadAd();

		Image_Photo = (ImageView) findViewById(R.id.image_back);
		image_onoff = (ImageView) findViewById(R.id.image_onoff);
		txt_service_onoff = (TextView) findViewById(R.id.txt_service_onoff);

		path = share.getString("BACKGROUND_IMG_PATH", "");
		background_image_no = share.getInt("BACKGROUND_IMG", 1);
		PASSWORD_ON = share.getInt("PASSWORD_ON", 0);
		LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "");
		// When no DEFAULT_PIN_CODE is stored, a built-in fallback is used; Reset_Pass accepts it
		// in place of the saved PIN.
		DEFAULT_PIN_CODE = share.getString("DEFAULT_PIN_CODE", "5599");
		r_default_pin = (RelativeLayout) findViewById(R.id.r_default_pin);
		r_resetpassword = (RelativeLayout) findViewById(R.id.r_resetpassword);

		r_default_pin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new MaterialDialog.Builder(SecurityActivity.this).iconRes(R.mipmap.ic_launcher).limitIconToDefaultSize()
						.title("Default Pin Is")
						.content(
								"In case you forget your pin, use default pin to unlock lock screen or to reset a new pin.\n\nDefault pin can be anytime used in place of your Set Pin to unlock lock screen and to reset a new pin. Please don't share the default pin with any one.\n\nDefault Pin is  : 5599")
						.positiveText("Ok, I understood").negativeText("").show();
			}
		});

		r_resetpassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-reads the stored PIN because Set_New_Pin may have saved one since onCreate;
				// the empty-string default means no PIN has been set yet.
				LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "");
				int lock_l = LOCK_PIN_CODE.length();

				if (lock_l == 0) {
					showSuperToast("Set New Pin First");
				} else {
					Reset_Pass();
				}
			}
		});

		// Sets the initial icon, label and toast from the flag read above, before any click
		// handler runs.
		if (PASSWORD_ON == 1) {
			if (LOCK_PIN_CODE != null) {
				image_onoff.setBackgroundResource(R.drawable.lock_on);
				txt_service_onoff.setText("Security Service ON");
				showSuperToast("Pin Security On");
			}
		} else {
			image_onoff.setBackgroundResource(R.drawable.lock_off);
			txt_service_onoff.setText("Security Service OFF");
			showSuperToast("Pin Security Off");
		}
		image_onoff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the stored flag rather than the field, so the toggle reflects saves made
				// by the dialogs. When the flag is off and no PIN exists, it goes through
				// SecurityDialog, which leads to Set_New_Pin. When it is off and a PIN exists, it
				// only flips the flag to 1. Switching off keeps the saved PIN, so switching back
				// on needs no new one.
				PASSWORD_ON = share.getInt("PASSWORD_ON", 0);
				if (PASSWORD_ON == 0) {
					LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "");
					int lock_l = LOCK_PIN_CODE.length();
					if (lock_l == 0) {
						SecurityDialog();
					} else {
						image_onoff.setBackgroundResource(R.drawable.lock_on);
						txt_service_onoff.setText("Security Service ON");
						editor = share.edit();
						editor.putInt("PASSWORD_ON", 1);
						// commit writes synchronously, so the next getInt in any handler sees the
						// new value.
						editor.commit();
						showSuperToast("Pin Security On");
					}

				} else {
					image_onoff.setBackgroundResource(R.drawable.lock_off);
					txt_service_onoff.setText("Security Service OFF");
					editor = share.edit();
					editor.putInt("PASSWORD_ON", 0);
					editor.commit();
					showSuperToast("Pin Security Off");
				}
			}
		});
	}

	/**
	 * Asks for the PIN in two steps and writes it only when both entries match. For example, 1234
	 * followed by 1234 stores "1234" and sets PASSWORD_ON to 1. 1234 followed by 1243 shows "Wrong
	 * Pin" and stores nothing.
	 */
	protected void Set_New_Pin() {
		new MaterialDialog.Builder(SecurityActivity.this).title("New Pin")
				.content("Enter New Pin \n\nYou should only write numbers here or the app will misbehave.\nSet Only 4 Digit.")
				.inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL).inputRange(4, 4).positiveText("Confirm")
				.input("", "", false, new MaterialDialog.InputCallback() {
					@Override
					public void onInput(MaterialDialog dialog, CharSequence input) {
						newPin = input.toString();
						// Rejects any lowercase letter a to z; characters such as uppercase
						// letters or a decimal point are not caught here.
						if (newPin.contains("a") || newPin.contains("b") || newPin.contains("c") || newPin.contains("d") || newPin.contains("e")
								|| newPin.contains("f") || newPin.contains("g") || newPin.contains("h") || newPin.contains("i") || newPin.contains("j")
								|| newPin.contains("k") || newPin.contains("l") || newPin.contains("m") || newPin.contains("n") || newPin.contains("o")
								|| newPin.contains("p") || newPin.contains("r") || newPin.contains("s") || newPin.contains("t") || newPin.contains("u")
								|| newPin.contains("v") || newPin.contains("w") || newPin.contains("q") || newPin.contains("x") || newPin.contains("y")
								|| newPin.contains("z")) {
							showSuperToast("The pin only can hold numbers from 0 to 9 .. we told you this");
						} else if (newPin.trim().length() < 4) {
							showSuperToast("Pin Must be atleast 4 Characters, try again");
						} else if (newPin.trim().length() <= 4) {
							if (LOCK_PIN_CODE != null) {
								// The first dialog is closed before the confirmation dialog opens,
								// so only one input is on screen.
								dialog.cancel();
								new MaterialDialog.Builder(SecurityActivity.this).title("Confirm Pin").content("Enter Your New Pin Again")
										.inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL).inputRange(4, 4).positiveText("Set")
										.input("", "", false, new MaterialDialog.InputCallback() {

											@Override
											public void onInput(MaterialDialog dialog, CharSequence input) {

												String confirmPin = input.toString();
												// Compares the untrimmed strings, so both entries
												// must match character for character.
												if (newPin.equals(confirmPin)) {

													if (confirmPin.trim().length() > 4) {
														showSuperToast("The Pin must be less than 4 characters");
													} else if (confirmPin.trim().length() >= 4) {
														image_onoff.setBackgroundResource(R.drawable.lock_on);
														txt_service_onoff.setText("Security Service ON");
														editor = share.edit();
														// The PIN and the on flag go into one commit, so
														// they are stored together.
														editor.putString("LOCK_PIN_CODE", confirmPin);
														editor.putInt("PASSWORD_ON", 1);
														editor.commit();
														r_resetpassword.setEnabled(true);
														showSuperToast("Pin Updated");
													} else if (confirmPin.trim().length() < 4) {
														showSuperToast("Pin Must be 4 Characters, try again");
													}

												} else {
													showSuperToast("Wrong Pin, try again");
												}
											}
										}).show();
							} else if (LOCK_PIN_CODE == null) {
								image_onoff.setBackgroundResource(R.drawable.lock_on);
								txt_service_onoff.setText("Security Service ON");
								editor = share.edit();
								editor.putString("LOCK_PIN_CODE", newPin);
								editor.putInt("PASSWORD_ON", 1);
								editor.commit();
								r_resetpassword.setEnabled(true);
								showSuperToast("Pin Updated");
							}
						} else if (newPin.trim().length() < 12) {
							showSuperToast("The Pin must be 4 characters");
						}
					}
				}).show();
	}

	/**
	 * Accepts either the stored PIN or DEFAULT_PIN_CODE; either one opens SecurityDialog, which
	 * then leads to Set_New_Pin. Any other entry only shows a toast.
	 */
	protected void Reset_Pass() {
		new MaterialDialog.Builder(this)
				.title("Reset Pin")
				.content(
						"Enter Old Pin \n\nPlease Enter Old Pin Code To Reset. In case you forget your pin, use default pin to reset password.")
				.inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL).inputRange(4, 4).positiveText("Reset")
				.input("", "", false, new MaterialDialog.InputCallback() {
					@Override
					public void onInput(MaterialDialog dialog, CharSequence input) {
						// Reloads the PIN at submit time, because it may have changed since the
						// dialog was built.
						LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "");
						try {
							String oldpin = input.toString();
							if (LOCK_PIN_CODE.equals(oldpin)) {
								SecurityDialog();
							} else if (DEFAULT_PIN_CODE.equals(oldpin)) {
								SecurityDialog();
							} else {
								showSuperToast("Wrong Pin");
							}
						} catch (Exception e) {
							SecurityDialog();
							dialog.cancel();
						}
					}
				}).show();
	}

	/**
	 * Every message in this activity goes through here as a one-second fly-in toast using the
	 * app's toast colour.
	 */
	private void showSuperToast(String msg) {
		SuperToast superToast = new SuperToast(this);
		superToast.setAnimations(SuperToast.Animations.FLYIN);
		superToast.setDuration(1000);
		superToast.setBackground(R.color.Toast_bg_color);
		superToast.setTextSize(16);
		superToast.setText(msg);
		superToast.show();
	}

	InterstitialAd admob_interstitial;
	com.google.android.gms.ads.AdRequest interstial_adRequest, banner_adRequest;
	com.google.android.gms.ads.AdView admob_banner_view_bottom;

	/**
	 * The banner loads at once, and the interstitial is preloaded so onBackPressed can show it.
	 * Closing the interstitial finishes the activity, which completes the back navigation.
	 */
	private void LoadAd() {

		admob_banner_view_bottom = (com.google.android.gms.ads.AdView) findViewById(R.id.main_adView_bottom);
		banner_adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		admob_banner_view_bottom.loadAd(banner_adRequest);

		admob_interstitial = new InterstitialAd(SecurityActivity.this);
		admob_interstitial.setAdUnitId(getResources().getString(R.string.admob_interstial_ad_unit));
		interstial_adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		admob_interstitial.loadAd(interstial_adRequest);
		admob_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.e("Ad mob", "Ad loading...");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.e("Ad mob", "Ad Failed to Load...");
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdClosed() {
				finish();
			}
		});
	}

	Dialog ad_conform_dialog;
	Button btn_ad_yes, btn_ad_no;
	TextView txt_ad_header, txt_ad_message;

	String ad_header;
	String ad_message;
	style_data_BaseAdapter style_Adapter;

	/**
	 * Builds a question-and-answer dialog. Yes requires a spinner position other than 0 and a
	 * non-blank answer, then saves both, opens Set_New_Pin and dismisses itself. For example,
	 * position 2 with answer "Blue " stores 2 and "blue ": the answer is lowercased for storage,
	 * but only the blank check trims it.
	 */
	public void SecurityDialog() {
		ad_conform_dialog = new Dialog(SecurityActivity.this, R.style.TransparentBackground);
		ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ad_conform_dialog.setContentView(R.layout.security_que_dialog);
		btn_ad_yes = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
		btn_ad_no = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);
		txt_ad_header = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
		txt_ad_message = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);

		spinner_ans = (EditText) ad_conform_dialog.findViewById(R.id.spinner_ans);

		final Spinner spinner_select_style = (Spinner) ad_conform_dialog.findViewById(R.id.spinner_select_que);
		// Spinner rows come from App_Global_Class.spinner_style_data through
		// style_data_BaseAdapter.
		style_Adapter = new style_data_BaseAdapter(SecurityActivity.this, App_Global_Class.spinner_style_data);
		spinner_select_style.setAdapter(style_Adapter);

		// The listener does nothing; the choice is read only when Yes is clicked.
		spinner_select_style.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		btn_ad_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					int pos = spinner_select_style.getSelectedItemPosition();
					String ans = spinner_ans.getText().toString().toLowerCase();

					// Position 0 counts as no question chosen.
					if (pos != 0) {

						if (ans.trim().length() != 0) {
							editor = share.edit();
							editor.putString("SECURITY_ANS", ans);
							editor.putInt("SECURITY_QUE_POS", pos);
							editor.commit();
							Set_New_Pin();
							ad_conform_dialog.dismiss();
						} else {
							showSuperToast("Please Set your answer.");
						}

					} else {
						showSuperToast("Please Select your security question.");
					}

					String saved_ans = share.getString("SECURITY_ANS", "");
					int que_pos = share.getInt("SECURITY_QUE_POS", 0);
					showSuperToast(que_pos + "////" + saved_ans);
				} catch (ActivityNotFoundException anfe) {
					ad_conform_dialog.dismiss();

				}
			}
		});

		// No closes the dialog without saving, so the stored PIN and answer are unchanged.
		btn_ad_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad_conform_dialog.dismiss();
			}
		});
		ad_conform_dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// A loaded interstitial is shown, and its onAdClosed finishes the activity; otherwise the
		// activity finishes at once.
		if (admob_interstitial.isLoaded()) {
			admob_interstitial.show();
		} else {
			finish();
		}
	}
}
