/*
 * Shows a full-screen PIN keypad over the lock screen, on a backdrop chosen in preferences, and
 * opens a chosen app once a correct four-digit PIN is typed. Each digit button calls
 * pinbutton_click, which appends to the EditText unlock and redraws the four dots through
 * setpin_bg. After the fourth digit it posts unlock_app with a 100 ms delay. unlock_app compares
 * the entry with the saved or default PIN: a match goes to onCan, which vibrates, launches the
 * target app's launcher activity and finishes, while a miss clears the entry. The text of unlock
 * is the state every handler reads and changes.
 */
package mobi.zalvabex.keypad;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;

import java.io.File;

import mobi.zalvabex.lockservice.Button_Sound;
import mobi.zalvabex.lockservice.FirstFragment;
import mobi.zalvabex.lockservice.MainFragmentActivity;

public class Lock_Activity extends Activity  {

	/**
	 * LOCK_PIN_CODE and DEFAULT_PIN_CODE are loaded once in onCreate, unlocker keeps the entry
	 * last checked by unlock_app, and path keeps the BACKGROUND_IMG_PATH value read by
	 * Set_Background_img.
	 */
	String LOCK_PIN_CODE,DEFAULT_PIN_CODE,unlocker,path,sv;
	Runnable runnable;

	Button no0,no1,no2,no3,no4,no5,no6,no7,no8,no9,back;
	Button thelock;
	EditText unlock;
	ImageView Image_Photo;
	int background_image_no;
	ImageView edit1,edit2,edit3,edit4;
	TextView cancel_txt;
	Typeface face;

	/**
	 * Flags read from preferences in onCreate, where only 1 means on and any other value counts as
	 * off.
	 */
	int PASSWORD_ON,VIBRATION_ON,SOUND_ON;

	RelativeLayout main_layout;

	static Bitmap bmImg;
	static TableLayout keypadTable;

	SharedPreferences.Editor editor;
	
	Vibrator vibrator;
	SharedPreferences share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since the framework rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// These flags let the window appear above the lock screen and ask the system to dismiss a
		// non-secure keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.firstfragment);

		// share has to be set before Set_Background_img runs, because that method reads the
		// background settings from it.
		share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		Image_Photo=(ImageView)findViewById(R.id.Image_Photo);
		Set_Background_img();



		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		// The sizes below are fractions of the screen width: on a 1080 px wide screen each dot is
		// 1080/20 = 54 px square, each digit button is 1080/5 = 216 px square, and r3 is 1080 -
		// 108 = 972 px wide.
		int width = displaymetrics.widthPixels;
		face = Typeface.createFromAsset(getAssets(), "Exo-Regular.otf");

		// With nothing stored, PASSWORD_ON is 0, which hides the keypad layout below, while sound
		// and vibration default to on; an empty LOCK_PIN_CODE makes unlock_app fall back to
		// DEFAULT_PIN_CODE.
		PASSWORD_ON = share.getInt("PASSWORD_ON", 0);
		LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "");
		DEFAULT_PIN_CODE = share.getString("DEFAULT_PIN_CODE", "5599");

		SOUND_ON = share.getInt("SOUND_ON", 1);
		VIBRATION_ON=share.getInt("VIBRATION_ON", 1);

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);


		main_layout = (RelativeLayout) findViewById(R.id.main_layout);

		if(PASSWORD_ON==1){
			main_layout.setVisibility(View.VISIBLE);
		}else{
			main_layout.setVisibility(View.GONE);
		}

		cancel_txt = (TextView) findViewById(R.id.cancel);

		cancel_txt.setTypeface(face);


		unlock = (EditText) findViewById(R.id.pin);
		thelock = (Button) findViewById(R.id.button1);
		back = (Button) findViewById(R.id.back);

		// The four dot images mirror how many digits have been typed, and setpin_bg swaps their
		// backgrounds.
		edit1 = (ImageView) findViewById(R.id.edit1);
		LayoutParams eparams1 = edit1.getLayoutParams();
		eparams1.width = width / 20;
		eparams1.height = width / 20;
		edit2 = (ImageView) findViewById(R.id.edit2);
		LayoutParams eparams2 = edit2.getLayoutParams();
		eparams2.width = width / 20;
		eparams2.height = width / 20;
		edit3 = (ImageView) findViewById(R.id.edit3);
		LayoutParams eparams3 = edit3.getLayoutParams();
		eparams3.width = width / 20;
		eparams3.height = width / 20;
		edit4 = (ImageView) findViewById(R.id.edit4);
		LayoutParams eparams4 = edit4.getLayoutParams();
		eparams4.width = width / 20;
		eparams4.height = width / 20;
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.r3);
	    LayoutParams params = layout.getLayoutParams();
	    params.width = width - (width/10);
		no1 = (Button) findViewById(R.id.b1);
		
		LayoutParams params1 = no1.getLayoutParams();
	    params1.width = width/5;
	    params1.height = width/5;  
	    no1.setTypeface(face);
		no2 = (Button) findViewById(R.id.b2);
		
		LayoutParams params2 = no2.getLayoutParams();
	    params2.width = width/5;
	    params2.height = width/5;  
	    no2.setTypeface(face);
		no3 = (Button) findViewById(R.id.b3);
		LayoutParams params3 = no3.getLayoutParams();
	    params3.width = width/5;
	    params3.height = width/5; 
	    no3.setTypeface(face);
		no4 = (Button) findViewById(R.id.b4);
		
		LayoutParams params4 = no4.getLayoutParams();
	    params4.width = width/5;
	    params4.height = width/5;  
	    no4.setTypeface(face);
		no5 = (Button) findViewById(R.id.b5);
		LayoutParams params5 = no5.getLayoutParams();
	    params5.width = width/5;
	    params5.height = width/5;  
	    no5.setTypeface(face);
		no6 = (Button) findViewById(R.id.b6);
		LayoutParams params6 = no6.getLayoutParams();
	    params6.width = width/5;
	    params6.height = width/5;  
	    no6.setTypeface(face);
		no7 = (Button) findViewById(R.id.b7);
		LayoutParams params7 = no7.getLayoutParams();
	    params7.width = width/5;
	    params7.height = width/5;  
	    no7.setTypeface(face);
		no8 = (Button) findViewById(R.id.b8);
		LayoutParams params8 = no8.getLayoutParams();
	    params8.width = width/5;
	    params8.height = width/5;  
	    no8.setTypeface(face);
		no9 = (Button) findViewById(R.id.b9);
		LayoutParams params9 = no9.getLayoutParams();
	    params9.width = width/5;
	    params9.height = width/5;  
	    no9.setTypeface(face);
		no0 = (Button) findViewById(R.id.b0);
		LayoutParams params0 = no0.getLayoutParams();
	    params0.width = width/5;
	    params0.height = width/5;  
	    no0.setTypeface(face);

		// Clear empties the entry and resets every dot to the empty image.
		cancel_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				unlock.setText(null);
				setpin_bg();
			}
		});
		
		no1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pinbutton_click("1");
			}
		});

		no2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pinbutton_click("2");
			}
		});

		no3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pinbutton_click("3");
			}
		});

		no4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pinbutton_click("4");
			}
		});
		no5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pinbutton_click("5");
			}
		});

		no6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pinbutton_click("6");
			}
		});
		no7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pinbutton_click("7");
			}
		});
		no8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pinbutton_click("8");
			}
		});
		no9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pinbutton_click("9");
			}
		});
		no0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pinbutton_click("0");
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Removes the last digit, so "123" becomes "12"; on an empty entry nothing
				// changes, but the dots are still redrawn.
				if (unlock.getText().toString().length()>0) {
					String lock = unlock.getText().toString();
					lock = lock.substring(0, lock.length() - 1);
					unlock.setText(lock);


				}
				setpin_bg();
			}
		});

	}
	
	/**
	 * Called 100 ms after the fourth digit. It compares the entry with the saved PIN, or with
	 * DEFAULT_PIN_CODE when no PIN is saved, and on a match hands over to onCan. A mismatch shows
	 * a toast, empties the entry and clears the dots, so the user starts again.
	 */
	protected void unlock_app() {
		unlocker = unlock.getText().toString();

		// The comparison is exact string equality, so "0123" and "123" do not match.
		boolean pinMatches = LOCK_PIN_CODE.length() > 0
				? unlocker.equals(LOCK_PIN_CODE)
				: unlocker.equals(DEFAULT_PIN_CODE);

		if (pinMatches) {

		} else {
			showSuperToast("Wrong PIN try again");
			unlock.setText("");
			setpin_bg();
		}
		if (pinMatches) {
            onCan();
		}
	}

	/**
	 * Handles one digit key: it plays the click when SOUND_ON is 1, appends the digit and, once
	 * the entry is four characters long, schedules unlock_app. For example, "123" plus "4" gives
	 * "1234", so the check is posted.
	 */
	protected void pinbutton_click(String pincode) {

		if (SOUND_ON == 1) {

			Button_Sound.PlaySound(Lock_Activity.this);
		}

		if (unlock.getText().toString().length()<=4) {

			unlock.setText(unlock.getText() + pincode);

		}
	
			if (unlock.getText().toString().length()==4) {

				// The Handler is created on the UI thread, so the delayed unlock_app also runs
				// there and may change views.
				final Handler handler = new Handler();
	            
				handler.postDelayed(new Runnable() {
	                @Override
					public void run() {

						unlock_app();
	                  
	                }
	            }, 100);
			
		}
			
			// This runs before the posted check fires, so the fourth dot is already filled when
			// unlock_app clears the entry or leaves the screen.
			setpin_bg();

	}
	
	/**
	 * Fills the first n dots with pin2 and the rest with pin1, where n is the entry length; "12",
	 * for example, fills edit1 and edit2. Any length outside 1 to 4, including 0, falls to default
	 * and shows all four dots as pin1.
	 */
	private void setpin_bg() {
		
		//stuff that updates ui
		
		
	

		  switch (unlock.getText().toString().length()) {
	        case 1:
	        	edit1 .setBackgroundResource(R.drawable.pin2);
	        	 edit2  .setBackgroundResource(R.drawable.pin1);
	        	 edit3 .setBackgroundResource(R.drawable.pin1);
	        	 edit4  .setBackgroundResource(R.drawable.pin1);
	        	break;
	        case 2:
	        	 edit1 .setBackgroundResource(R.drawable.pin2);
	        	 edit2  .setBackgroundResource(R.drawable.pin2);
	        	 edit3 .setBackgroundResource(R.drawable.pin1);
	        	 edit4  .setBackgroundResource(R.drawable.pin1);
	        	break;
	        case 3:
	        	edit1 .setBackgroundResource(R.drawable.pin2);
	        	 edit2  .setBackgroundResource(R.drawable.pin2);
	        	 edit3 .setBackgroundResource(R.drawable.pin2);
	        	 edit4  .setBackgroundResource(R.drawable.pin1);
	        	break;    	
	        case 4:
	        	 edit1 .setBackgroundResource(R.drawable.pin2);
	        	 edit2  .setBackgroundResource(R.drawable.pin2);
	        	 edit3 .setBackgroundResource(R.drawable.pin2);
	        	 edit4  .setBackgroundResource(R.drawable.pin2);
	        	break;
	            
	        default:
	        	 edit1 .setBackgroundResource(R.drawable.pin1);
	        	 edit2  .setBackgroundResource(R.drawable.pin1);
	        	 edit3 .setBackgroundResource(R.drawable.pin1);
	        	 edit4  .setBackgroundResource(R.drawable.pin1);
	        	break;
	    }
	}

	/**
	 * Runs after a correct PIN. It vibrates for 100 ms when VIBRATION_ON is 1, then launches the
	 * package named by App_Global_Class.pkg_name_open through a PendingIntent and closes the
	 * keypad.
	 */
	public void onCan() {
		if (VIBRATION_ON == 1) {
			vibrator.vibrate(100);
		}
		
		try {
			
					Intent notifIntent = getPackageManager().getLaunchIntentForPackage(App_Global_Class.pkg_name_open);
					PendingIntent notifPendingIntent = null;
					// Null when the app has no launcher activity: the keypad then only closes.
					if (notifIntent == null) {
						finish();
						return;
					}
					
					// Uses request code 0 and no flags; send then starts the launcher activity
					// with notifIntent as the fill-in intent.
					notifPendingIntent = PendingIntent.getActivity(Lock_Activity.this, 0, notifIntent, 0);
					
					notifPendingIntent.send(Lock_Activity.this,0,notifIntent);
					finish();
			
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Back goes to MainFragmentActivity rather than to the previous screen, with no transition
	 * animation.
	 */
	@Override
	public void onBackPressed() {

		startActivity(new Intent(this,MainFragmentActivity.class));
		finish();
		overridePendingTransition(0, 0);
		super.onBackPressed();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	/**
	 * Static factory that creates a FirstFragment and passes text under the "msg" argument key; it
	 * uses none of this activity's state.
	 */
	public static FirstFragment newInstance(String text) {
		FirstFragment f = new FirstFragment();
		Bundle b = new Bundle();
		b.putString("msg", text);

		f.setArguments(b);
		
		return f;
	}

	/**
	 * Shows a fly-in toast for 1500 ms on the shared toast background color.
	 */
	private void showSuperToast(String msg) {
		final SuperToast superToast = new SuperToast(Lock_Activity.this);
		superToast.setAnimations(SuperToast.Animations.FLYIN);
		superToast.setDuration(1500);
		superToast.setBackground(R.color.Toast_bg_color);
		superToast.setTextSize(16);
		superToast.setText(msg);
		superToast.show();
	}


	/**
	 * Chooses the backdrop from BACKGROUND_IMG: 0 means the user's picture file at
	 * BACKGROUND_IMG_PATH, 1 to 10 select the built-in drawables ibg1 to ibg10, and any other
	 * value gives ibg1, as does the default of 1 when the key is missing.
	 */
	private void Set_Background_img(){

		background_image_no=share.getInt("BACKGROUND_IMG", 1);
		path=share.getString("BACKGROUND_IMG_PATH", "");

		switch(background_image_no) {
			case 0:

				// Case 0 sets the decoded picture as the view's image rather than its background;
				// if the file does not exist, nothing is set.
				File imgFile  = new File(path);
				if(imgFile.exists()){

					// Decoded at half width and height (inSampleSize 2), as the lock screen's
					// readBitmap does, so a large camera photo fits in memory.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2;
					Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
					Image_Photo.setImageBitmap(myBitmap);

				}

				break;

			case 1:
				Image_Photo.setBackgroundResource(R.drawable.ibg1);
				break;

			case 2:
				Image_Photo.setBackgroundResource(R.drawable.ibg2);
				break;

			case 3:
				Image_Photo.setBackgroundResource(R.drawable.ibg3);
				break;

			case 4:
				Image_Photo.setBackgroundResource(R.drawable.ibg4);

				break;
			case 5:
				Image_Photo.setBackgroundResource(R.drawable.ibg5);
				break;

			case 6:
				Image_Photo.setBackgroundResource(R.drawable.ibg6);
				break;

			case 7:
				Image_Photo.setBackgroundResource(R.drawable.ibg7);
				break;

			case 8:
				Image_Photo.setBackgroundResource(R.drawable.ibg8);

				break;

			case 9:
				Image_Photo.setBackgroundResource(R.drawable.ibg9);

				break;

			case 10:
				Image_Photo.setBackgroundResource(R.drawable.ibg10);

				break;

			default:
				Image_Photo.setBackgroundResource(R.drawable.ibg1);
				break;

		}


	}




}
