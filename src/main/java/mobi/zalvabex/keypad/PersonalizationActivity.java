/*
 * Settings screen for the lock screen's look, where three rows open a font-style screen, a color
 * picker and a hint-text dialog. Each dialog writes its choice straight into the default
 * SharedPreferences with commit, under COLOR_BG or UNLOCK_HINT_TEXT. A bottom banner ad is loaded
 * in onCreate and destroyed in onDestroy. Set_Theme_Color and Set_PersonalText are gated on the
 * SERVICE_ON value read in onCreate, and when it is off they show a toast instead.
 */
package mobi.zalvabex.keypad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PersonalizationActivity extends Activity{

	RelativeLayout r_text_color,r_text_style,r_hint_text;

	SharedPreferences share;
	SharedPreferences.Editor editor;
	String UNLOCK_HINT_TEXT,path,picturePath,srt,load;
	/**
	 * SERVICE_ON is read only once in onCreate, so a change made elsewhere is not seen until this
	 * activity is created again.
	 */
	int BACKGROUND_IMG,background_image_no,COLOR_BG,SERVICE_ON;
	String BACKGROUND_IMG_PATH;

	ImageView Image_Photo;

	ArrayList<TypeFaceClass> array_fonts = new ArrayList<TypeFaceClass>();

	TypeFaceAdapter typeface_adapter;
	TypeFaceClass fonts_data;

	AdView admob_banner_view_bottom;
	AdRequest banner_adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personalization);

		// Called after setContentView, because LoadAd looks up the banner view in this layout.
		LoadAd();

		share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		Image_Photo=(ImageView)findViewById(R.id.image_back);
		path=share.getString("BACKGROUND_IMG_PATH", "");
		background_image_no=share.getInt("BACKGROUND_IMG", 1);
		SERVICE_ON = share.getInt("SERVICE_ON", 0);
		COLOR_BG=share.getInt("COLOR_BG", Color.WHITE);
		BACKGROUND_IMG_PATH=share.getString("BACKGROUND_IMG_PATH", "");


		r_text_color=(RelativeLayout)findViewById(R.id.r_text_color);
		r_text_color.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
	              openColorPicker();
				  
			}
		});
		
		r_text_style=(RelativeLayout)findViewById(R.id.r_text_style);
		r_text_style.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Set_Font_Style();
				
			}
		});
		
		r_hint_text=(RelativeLayout)findViewById(R.id.r_hint_text);
		r_hint_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Updte_Hint_Text();
			}
		});

	}

	/**
	 * Opens SetFontsStyleActivity with no transition animation; this screen is not finished, so
	 * Back returns to it.
	 */
	protected void Set_Font_Style() {
		
		Intent i = new Intent(this,SetFontsStyleActivity.class);
		startActivity(i);
		overridePendingTransition(0, 0);
	}

	/**
	 * Flower-style picker with density 12 that always starts at white rather than at the saved
	 * color. Only OK writes, storing the chosen color as an int under COLOR_BG, and Cancel leaves
	 * the setting as it was.
	 */
	protected void openColorPicker() {

		ColorPickerDialogBuilder
				.with(this)
				.setTitle("Choose color")
				.initialColor(Color.WHITE)
				.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
				.density(12)
				.setOnColorSelectedListener(new OnColorSelectedListener() {
					@Override
					public void onColorSelected(int selectedColor) {

					}
				})
				.setPositiveButton("OK", new ColorPickerClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
						Log.e("Text Selected Color ::", String.valueOf(selectedColor));
						editor = share.edit();
						editor.putInt("COLOR_BG", selectedColor);
						editor.commit();


					}
				})
				.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.build()
				.show();


	}

	/**
	 * Dialog for the lock-screen hint: Set stores the typed text, Default stores the
	 * _slidetounlock string, and Cancel stores nothing.
	 */
	protected void Updte_Hint_Text() {
		// Read on each opening, so the text saved last is prefilled; it falls back to the
		// _slidetounlock string when no UNLOCK_HINT_TEXT is saved.
		UNLOCK_HINT_TEXT=share.getString("UNLOCK_HINT_TEXT", getApplication().getResources().getString(R.string._slidetounlock));
		new MaterialDialog.Builder(this)
				.title("Slider Hit Text")
				.content("Update Slider Hint Text On Lock Screen Or Set Default Text.")
				.positiveText("Set")
				.negativeText("Cancel")
				.neutralText("Default")
				.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
				.inputRange(1, 20)
				.input(UNLOCK_HINT_TEXT, UNLOCK_HINT_TEXT, false, new MaterialDialog.InputCallback() {
					@Override
					public void onInput(MaterialDialog dialog, CharSequence input) {
						String updated_hint_text=input.toString();
						editor = share.edit();
						editor.putString("UNLOCK_HINT_TEXT", updated_hint_text);
						editor.commit();

						}
				})
				.onAny(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						if(which.name().equals("NEUTRAL")) {
							String updated_hint_text = getApplication().getResources().getString(R.string._slidetounlock);
							editor = share.edit();
							editor.putString("UNLOCK_HINT_TEXT", updated_hint_text);
							editor.commit();
						}
					}
				})
				.show();
	}


	/**
	 * When SERVICE_ON is 1, opens a color dialog that starts at white and, on OK, stores the color
	 * as decimal text under COLOR_BG; white, for example, becomes "-1". Otherwise it only shows a
	 * toast.
	 */
	protected void Set_Theme_Color() {
		
		if(SERVICE_ON == 1){

			AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.WHITE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
				@Override
				public void onOk(AmbilWarnaDialog dialog, int color) {
					String newcolor=String.valueOf(color);

					editor = share.edit();
					editor.putString("COLOR_BG", newcolor);
					editor.commit();

				}

				@Override
				public void onCancel(AmbilWarnaDialog dialog) {

					
				}
			});
			dialog.show();
			
		}else{
			
			showSuperToast("You have to start Pi Locker first");

		}
		
	}
	
	/**
	 * When SERVICE_ON is 1, asks for free text and stores it under PERSONAL_TXT on Set text, so an
	 * empty field stores an empty string; Cancel closes without saving.
	 */
	protected void Set_PersonalText() {

		if(SERVICE_ON == 1){
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle("Personal Text");
			alert.setMessage("Please write here");

			// Set an EditText view to get user input 
			final EditText input1 = new EditText(this);
			alert.setView(input1);

			alert.setPositiveButton("Set text", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					srt = input1.getEditableText().toString();
					editor = share.edit();
					editor.putString("PERSONAL_TXT", srt);
					editor.commit();
				}
			});

			alert.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
					});

			AlertDialog alertDialog = alert.create();
			alertDialog.show();

		}else{

			showSuperToast("You Have To Start Lock Booster First");
		}
		
	}
	
	/**
	 * The same fly-in toast as the keypad's, but shown for 1000 ms.
	 */
	private void showSuperToast(String msg) {
		final SuperToast superToast = new SuperToast(PersonalizationActivity.this);
		superToast.setAnimations(SuperToast.Animations.FLYIN);
		superToast.setDuration(1000);
		superToast.setBackground(R.color.Toast_bg_color);
		superToast.setTextSize(16);
		superToast.setText(msg);
		superToast.show();
	}
	
    /**
     * Requests a banner ad for the main_adView_bottom view using a default AdRequest.
     */
    private void LoadAd(){
		
		admob_banner_view_bottom =(AdView)findViewById(R.id.main_adView_bottom);
		
		banner_adRequest= new AdRequest.Builder().build();
		admob_banner_view_bottom.loadAd(banner_adRequest);
    }
	
	/**
	 * Destroys the banner before the activity goes away; this needs the field that LoadAd set in
	 * onCreate.
	 */
	@Override
	protected void onDestroy() {
		admob_banner_view_bottom.destroy();
		super.onDestroy();
	}


	/**
	 * Back only closes this screen and returns to whatever started it.
	 */
	@Override
	public void onBackPressed() {

		finish();

	}
}
