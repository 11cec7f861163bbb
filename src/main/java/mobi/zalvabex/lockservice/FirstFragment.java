/*
 * Shows a four-digit PIN keypad that guards the lock screen. onCreateView stops LockerService,
 * reads PIN, sound, vibration, colour, font and theme settings from the default shared
 * preferences, sizes the dots and keys from the screen width and wires each key to
 * pinbutton_click. Each digit is appended to a hidden field whose length drives the dot images in
 * setpin_bg, and at four digits unlock_app compares the entry with the stored PINs. A match runs
 * onCan, which restarts LockerService, finishes the activity and may launch another app, while
 * repeated misses reveal a security-question dialog that can display the PIN. Meanwhile a
 * background thread asks a handler once a second to broadcast a close-system-dialogs intent until
 * the view is destroyed.
 */
package mobi.zalvabex.lockservice;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.SuperToast.Animations;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import mobi.zalvabex.keypad.App_Global_Class;
import mobi.zalvabex.keypad.R;

public class FirstFragment extends Fragment {
	
	RelativeLayout main_layout;
	static Bitmap bmImg;
	String sv;
	TextView cancel_txt,forget_txt;
	ImageView edit1,edit2,edit3,edit4;
	Button back,no1,no0,no2,no3,no4,no5,no6,no7,no8,no9;
	SharedPreferences share;
	SharedPreferences.Editor editor;
	Button thelock;
	/**
	 * Flags are stored as ints where 1 means on; COLOR_BG is an ARGB colour used for the key and
	 * cancel text, white when never set.
	 */
	int PASSWORD_ON,SOUND_ON,VIBRATION_ON,COLOR_BG;
	/**
	 * An entry unlocks when it equals either value; DEFAULT_PIN_CODE defaults to null, which
	 * String.equals never matches, so in that case only LOCK_PIN_CODE counts.
	 */
	String LOCK_PIN_CODE,DEFAULT_PIN_CODE;
	EditText unlock;
	static TableLayout keypadTable;
	String unlocker;
	Vibrator vibrator;
	private Handler mainhandler;
	private Thread t1;
	Runnable runnable;
	String FONT_STYLE_PATH;
	Typeface app_font_style;
	/**
	 * True when SET_DEFAULT_THEME is set or missing; false turns on the key press animation and
	 * the custom key image loaded in Setbg.
	 */
	boolean current_theme;
	
	/**
	 * Counts misses since this fragment instance was created; nothing in this class resets it.
	 */
	int wrong_pass_count;

	@Override
	public void onPause() {
		super.onPause();
	
		}	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The locker service stays stopped while the keypad is shown, and onCan starts it again
		// after a correct entry.
		getActivity().stopService(new Intent(getActivity(),LockerService.class));
		View v = inflater.inflate(R.layout.firstfragment, container, false);
		share=PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
	
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int heightPixels = displaymetrics.heightPixels;   
		int width=displaymetrics.widthPixels;
		
		PASSWORD_ON =share.getInt("PASSWORD_ON",0);
		LOCK_PIN_CODE=share.getString("LOCK_PIN_CODE", "");
		DEFAULT_PIN_CODE=share.getString("DEFAULT_PIN_CODE", null);
		
		// Sound and vibration count as on (1) when the preference was never written.
		SOUND_ON =share.getInt("SOUND_ON",1);
		VIBRATION_ON =share.getInt("VIBRATION_ON",1);
		COLOR_BG=share.getInt("COLOR_BG",Color.WHITE);
		
		current_theme=share.getBoolean("SET_DEFAULT_THEME", true);
		
		vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);	 
		String font_location="font/style1.otf";
		// The font path defaults to font/style1.otf, and any stored path must also name a file in
		// the app assets, because createFromAsset reads only from there.
		FONT_STYLE_PATH=share.getString("SET_FONT_TYPE_PATH",font_location);
		app_font_style = Typeface.createFromAsset(getActivity().getAssets(),FONT_STYLE_PATH);
		
		main_layout=(RelativeLayout)v.findViewById(R.id.main_layout);
		
		// The keypad container is visible only when PASSWORD_ON is 1; any other stored value hides
		// it.
		if(PASSWORD_ON==1){
			main_layout.setVisibility(View.VISIBLE);
		}
		else{
			main_layout.setVisibility(View.GONE);
		}
		
		cancel_txt = (TextView)v.findViewById(R.id.cancel); 
		cancel_txt.setTypeface(app_font_style);
		cancel_txt.setTextColor(COLOR_BG);
		
		unlock=(EditText)v.findViewById(R.id.pin);
		thelock=(Button)v.findViewById(R.id.button1);
		back=(Button)v.findViewById(R.id.back);
		forget_txt=(TextView)v.findViewById(R.id.forget_txt);
		forget_txt.setTypeface(app_font_style);
		// Kept hidden until unlock_app counts the fourth wrong entry.
		forget_txt.setVisibility(View.GONE);
		forget_txt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Forget_pin_dialog();
			}
		});
		edit1=(ImageView)v.findViewById(R.id.edit1);
		android.view.ViewGroup.LayoutParams eparams1 = edit1.getLayoutParams();
		// Each dot is a square one twentieth of the screen width, 54 px on a 1080 px wide screen.
		eparams1.width = width / 20;
		eparams1.height = width / 20;
		edit2=(ImageView)v.findViewById(R.id.edit2);
		android.view.ViewGroup.LayoutParams eparams2 = edit2.getLayoutParams();
		eparams2.width = width / 20;
		eparams2.height = width / 20;
		edit3=(ImageView)v.findViewById(R.id.edit3);
		android.view.ViewGroup.LayoutParams eparams3 = edit3.getLayoutParams();
		eparams3.width = width / 20;
		eparams3.height = width / 20;
		edit4=(ImageView)v.findViewById(R.id.edit4);
		android.view.ViewGroup.LayoutParams eparams4 = edit4.getLayoutParams();
		eparams4.width = width / 20;
		eparams4.height = width / 20;
		
		RelativeLayout r3=(RelativeLayout)v.findViewById(R.id.r3);
		android.view.ViewGroup.LayoutParams params = r3.getLayoutParams();
		// The row container takes nine tenths of the width, 972 px on a 1080 px screen.
		params.width = width-(width / 10);
		
		
		no1=(Button)v.findViewById(R.id.b1);
		android.view.ViewGroup.LayoutParams params1 = no1.getLayoutParams();
		// Each digit key is a square one fifth of the width, 216 px on a 1080 px screen; the same
		// size, font and text colour are repeated for all ten keys.
		params1.width = width / 5;
		params1.height = width / 5;
		no1.setTypeface(app_font_style);
		no1.setTextColor(COLOR_BG);
		
		no2=(Button)v.findViewById(R.id.b2);
		android.view.ViewGroup.LayoutParams params2 = no2.getLayoutParams();
		params2.width = width / 5;
		params2.height = width / 5;
		no2.setTypeface(app_font_style);
		no2.setTextColor(COLOR_BG);
		
		no3=(Button)v.findViewById(R.id.b3);
		android.view.ViewGroup.LayoutParams params3 = no3.getLayoutParams();
		params3.width = width / 5;
		params3.height = width / 5;
		no3.setTypeface(app_font_style);
		no3.setTextColor(COLOR_BG);
		
		no4=(Button)v.findViewById(R.id.b4);
		android.view.ViewGroup.LayoutParams params4 = no4.getLayoutParams();
		params4.width = width / 5;
		params4.height = width / 5;
		no4.setTypeface(app_font_style);
		no4.setTextColor(COLOR_BG);
		
		no5=(Button)v.findViewById(R.id.b5);
		android.view.ViewGroup.LayoutParams params5 = no5.getLayoutParams();
		params5.width = width / 5;
		params5.height = width / 5;
		no5.setTypeface(app_font_style);
		no5.setTextColor(COLOR_BG);
		
		no6=(Button)v.findViewById(R.id.b6);
		android.view.ViewGroup.LayoutParams params6 = no6.getLayoutParams();
		params6.width = width / 5;
		params6.height = width / 5;
		no6.setTypeface(app_font_style);
		no6.setTextColor(COLOR_BG);
		
		no7=(Button)v.findViewById(R.id.b7);
		android.view.ViewGroup.LayoutParams params7 = no7.getLayoutParams();
		params7.width = width / 5;
		params7.height = width / 5;
		no7.setTypeface(app_font_style);
		no7.setTextColor(COLOR_BG);
		
		no8=(Button)v.findViewById(R.id.b8);
		android.view.ViewGroup.LayoutParams params8 = no8.getLayoutParams();
		params8.width = width / 5;
		params8.height = width / 5;
		no8.setTypeface(app_font_style);
		no8.setTextColor(COLOR_BG);
		
		no9=(Button)v.findViewById(R.id.b9);
		android.view.ViewGroup.LayoutParams params9 = no9.getLayoutParams();
		params9.width = width / 5;
		params9.height = width / 5;
		no9.setTypeface(app_font_style);
		no9.setTextColor(COLOR_BG);
		
		no0=(Button)v.findViewById(R.id.b0);
		android.view.ViewGroup.LayoutParams params0 = no0.getLayoutParams();
		params0.width = width / 5;
		params0.height = width / 5;
		no0.setTypeface(app_font_style);
		no0.setTextColor(COLOR_BG);
		
		// Runs only after all ten digit buttons are bound, because Setbg sets their backgrounds.
		Setbg();
		
		
		cancel_txt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the whole entry and resets every dot to the empty image.
				unlock.setText(null);
				setpin_bg();
			}
		});
		no1.setOnClickListener(new OnClickListener(){
        	@Override
        	public void onClick(View arg0) {
        		// The press animation plays only under a custom theme; the digit is passed as a
        		// string so it can be appended directly to the field.
        		if(!current_theme){
        			Animation animFadein = AnimationUtils.loadAnimation(getActivity(),R.anim.viewpush);
        			no1.startAnimation(animFadein);
        		}
        		pinbutton_click("1");
        	}
        });
		no2.setOnClickListener(new OnClickListener(){
        	@Override
        	public void onClick(View arg0) {
        		if(!current_theme){
        			Animation animFadein = AnimationUtils.loadAnimation(getActivity(),R.anim.viewpush);
        			no2.startAnimation(animFadein);
        		}
        		pinbutton_click("2");
        	}
        });
		no3.setOnClickListener(new OnClickListener(){
        	@Override
        	public void onClick(View arg0) {
        		if(!current_theme){
        			Animation animFadein = AnimationUtils.loadAnimation(getActivity(),R.anim.viewpush);
        			no3.startAnimation(animFadein);
        		}
        		pinbutton_click("3");
        	}
        });
		no4.setOnClickListener(new OnClickListener(){
        	@Override
        	public void onClick(View arg0) {
        		if(!current_theme){
        			Animation animFadein = AnimationUtils.loadAnimation(getActivity(),R.anim.viewpush);
        			no4.startAnimation(animFadein);
        		}
        		pinbutton_click("4");
        	}
        });
		no5.setOnClickListener(new OnClickListener(){
        	@Override
        	public void onClick(View arg0) {
        		if(!current_theme){
        			Animation animFadein = AnimationUtils.loadAnimation(getActivity(),R.anim.viewpush);
        			no5.startAnimation(animFadein);
        		}
        		pinbutton_click("5");
        	}
        });
		no6.setOnClickListener(new OnClickListener(){
        	@Override
        	public void onClick(View arg0) {
        		if(!current_theme){
        			Animation animFadein = AnimationUtils.loadAnimation(getActivity(),R.anim.viewpush);
        			no6.startAnimation(animFadein);
        		}
        		pinbutton_click("6");
        	}
        });
		no7.setOnClickListener(new OnClickListener(){
        	@Override
        	public void onClick(View arg0) {
        		if(!current_theme){
        			Animation animFadein = AnimationUtils.loadAnimation(getActivity(),R.anim.viewpush);
        			no7.startAnimation(animFadein);
        		}
        		pinbutton_click("7");
        	}
        });
		no8.setOnClickListener(new OnClickListener(){
        	@Override
        	public void onClick(View arg0) {
        		if(!current_theme){
        			Animation animFadein = AnimationUtils.loadAnimation(getActivity(),R.anim.viewpush);
        			no8.startAnimation(animFadein);
        		}
        		pinbutton_click("8");
        	}
        });
		no9.setOnClickListener(new OnClickListener(){
        	@Override
        	public void onClick(View arg0) {
        		if(!current_theme){
        			Animation animFadein = AnimationUtils.loadAnimation(getActivity(),R.anim.viewpush);
        			no9.startAnimation(animFadein);
        		}
        		pinbutton_click("9");
        	}
        });
		no0.setOnClickListener(new OnClickListener(){
        	@Override
        	public void onClick(View arg0) {
        		if(!current_theme){
        			Animation animFadein = AnimationUtils.loadAnimation(getActivity(),R.anim.viewpush);
        			no0.startAnimation(animFadein);
        		}
        		pinbutton_click("0");
        	}
        });
		back.setOnClickListener(new OnClickListener(){
        	@Override
        	public void onClick(View arg0) {
        		// Drops the last digit, so 123 becomes 12; an empty field is left as it is, and
        		// the dots are refreshed in either case.
        		if(unlock.getText().toString().length()>0){
        			String lock=unlock.getText().toString();
        			lock=lock.substring(0,lock.length()-1);
        			unlock.setText(lock);
        		}
        		setpin_bg();
        	}
        });
		  // Caps the field at four characters, which matches the four dots and the length check in
		  // pinbutton_click.
		  unlock.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		  // Runs the PIN check at once, whatever the current length of the entry.
		  thelock.setOnClickListener(new OnClickListener(){
	        	@Override
	        	public void onClick(View arg0) {
	        		unlock_app();
	        	}
	        });		
		// Runs on the thread that created the view; each message broadcasts a request to close
		// system dialogs, and any exception raised while sending it is dropped.
		mainhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
				getActivity().sendBroadcast(closeDialog);

			}  catch (Exception e) {
			}
		  }
		};

		// Sends one message per second until onDestroyView interrupts the thread.
		t1 = new Thread(new Runnable() {

			@Override
			public void run() {
				while (true) {
					try {
						// Sleeping before sending means the first broadcast comes one second after
						// start; an interrupt that arrives between sleeps makes the next sleep
						// throw and ends the loop.
						Thread.sleep(1000);
						mainhandler.sendEmptyMessage(0);
					} catch (InterruptedException e) {
						return;
					}

				}	

			}
		});
		t1.start();
		
		
		return v;
	}
	
	@SuppressLint("NewApi")
	private void Setbg() {
		if(!current_theme){
			String Folder_Name=share.getString("SET_CUSTOME_THEME_FOLDER_NAME", "");
			String path=App_Global_Class.Main_Path+Folder_Name+"/Icons";
			File file = new File(path, "pin_btn.png");
			if (file.exists()) {
				Uri outputFileUri = Uri.fromFile(file);
				Bitmap Final_image=readBitmap(outputFileUri);
				Drawable icon = new BitmapDrawable(getResources(), Final_image);
				no0.setBackground(icon);	
				no1.setBackground(icon);	
				no2.setBackground(icon);	
				no3.setBackground(icon);	
				no4.setBackground(icon);	
				no5.setBackground(icon);	
				no6.setBackground(icon);	
				no7.setBackground(icon);	
				no8.setBackground(icon);	
				no9.setBackground(icon);	
			
			}
		}
	}
	
	/**
	 * Decodes the image behind the URI at full size (inSampleSize 1) through a content-resolver
	 * descriptor and closes the descriptor afterwards; returns null when the file cannot be opened
	 * or decoding fails, and errors are only printed.
	 */
	public Bitmap readBitmap(Uri selectedImage) {
	 	   Bitmap bm = null;
	 	   BitmapFactory.Options options = new BitmapFactory.Options();
	 	   options.inSampleSize = 1;
	 	   AssetFileDescriptor fileDescriptor = null;
	 	   try {
	 	     fileDescriptor = getActivity().getContentResolver().openAssetFileDescriptor(selectedImage,"r");
	 	   } catch (FileNotFoundException e) {
	 	    e.printStackTrace();
	 	   } finally {
	 	    try {
	 	     // Null when the file could not be opened.
	 	     if (fileDescriptor != null) {
	 	      bm = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
	 	      fileDescriptor.close();
	 	     }
	 	    } catch (IOException e) {
	 	     e.printStackTrace();
	 	    }
	 	   }
	 	   return bm;
	 	  }
	
	
	/**
	 * When the entry matches neither PIN, it shows a toast, clears the entry, refreshes the dots
	 * and counts a miss; with LOCK_PIN_CODE 1234, entering 1243 takes this path. A match with
	 * either PIN ends in onCan.
	 */
	protected void unlock_app() {
		unlocker=unlock.getText().toString();
		if(!unlocker.equals(LOCK_PIN_CODE)&&!unlocker.equals(DEFAULT_PIN_CODE)){
			showSuperToast("Wrong PIN try again");
			unlock.setText("");
			setpin_bg();
			wrong_pass_count++;
			// The test is for equality, so the forget link appears on exactly the fourth miss and
			// then stays visible.
			if(wrong_pass_count==4){
				forget_txt.setVisibility(View.VISIBLE);
			}
		}
		else if(!unlocker.equals(LOCK_PIN_CODE)&&!unlocker.equals(DEFAULT_PIN_CODE)){
			if(unlocker.equals(DEFAULT_PIN_CODE)||unlocker.equals(LOCK_PIN_CODE)){
				sv = getActivity().getIntent().getStringExtra("sv");
				
		        Intent i = new Intent();
	            i.setClass(getActivity().getBaseContext(), LockerService.class);
	            getActivity().startService(i);
				Intent LaunchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(sv);
					LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(LaunchIntent);
					onCan();
			}
		}
		else{
			// Reached when the entry equals LOCK_PIN_CODE or DEFAULT_PIN_CODE.
			onCan();
		}
		
		
	}
	

	/**
	 * Plays the click sound when enabled and appends the digit; once four digits are present, it
	 * schedules unlock_app 100 ms later on a new handler, so the setpin_bg call below fills the
	 * fourth dot before the check runs.
	 */
	protected void pinbutton_click(String pincode) {
		if(SOUND_ON==1){
			Button_Sound.PlaySound(getActivity());
		}
		// The length filter drops anything past the fourth character, so the field never holds
		// more than four digits.
		if(unlock.getText().toString().length()<=4){
			unlock.setText(unlock.getText()+pincode);
		}
		if(unlock.getText().toString().length()==4){
			Handler handler = new Handler();
	        handler.postDelayed(new Runnable() {
	             public void run() {
	            	unlock_app();
	             }
	        }, 100);
			
		}
		setpin_bg();
	}
	  
 /**
  * For an entry of n digits, fills the first n dots with pin2 and leaves the rest as pin1; with 2
  * digits, dots one and two are filled. A length of 0, or any value outside 1 to 4, shows all dots
  * empty.
  */
 private void  setpin_bg(){
	 int value=unlock.getText().toString().length();
		switch (value) {
		case 1:
			edit1.setBackgroundResource(R.drawable.pin2);
			edit2.setBackgroundResource(R.drawable.pin1);
			edit3.setBackgroundResource(R.drawable.pin1);
			edit4.setBackgroundResource(R.drawable.pin1);
			break;
		case 2:
			edit1.setBackgroundResource(R.drawable.pin2);
			edit2.setBackgroundResource(R.drawable.pin2);
			edit3.setBackgroundResource(R.drawable.pin1);
			edit4.setBackgroundResource(R.drawable.pin1);
			break;
		case 3:
			edit1.setBackgroundResource(R.drawable.pin2);
			edit2.setBackgroundResource(R.drawable.pin2);
			edit3.setBackgroundResource(R.drawable.pin2);
			edit4.setBackgroundResource(R.drawable.pin1);
			break;
		case 4:
			edit1.setBackgroundResource(R.drawable.pin2);
			edit2.setBackgroundResource(R.drawable.pin2);
			edit3.setBackgroundResource(R.drawable.pin2);
			edit4.setBackgroundResource(R.drawable.pin2);
			break;
		default:
			edit1.setBackgroundResource(R.drawable.pin1);
			edit2.setBackgroundResource(R.drawable.pin1);
			edit3.setBackgroundResource(R.drawable.pin1);
			edit4.setBackgroundResource(R.drawable.pin1);
			break;
		}
	}
/**
 * Asks the security question stored at index SECURITY_QUE_POS (0 by default) in
 * App_Global_Class.spinner_style_data and, when the answer matches, shows LOCK_PIN_CODE in a
 * second dialog.
 */
protected void Forget_pin_dialog() {
	int que_pos=share.getInt("SECURITY_QUE_POS", 0);
	final String right_ans=share.getString("SECURITY_ANS", "");
	String que=App_Global_Class.spinner_style_data[que_pos];
	
	
	// The answer must be 1 to 100 characters, and the false passed to input disallows an empty
	// answer.
	new MaterialDialog.Builder(getActivity())
	.title("Security question")
	.content(que)
	.inputType(InputType.TYPE_CLASS_TEXT |
            InputType.TYPE_TEXT_VARIATION_PERSON_NAME |
            InputType.TYPE_TEXT_FLAG_CAP_WORDS)
	 .inputRange(1, 100)
	.positiveText("Show")
	.input("", "", false, new MaterialDialog.InputCallback() {
		 
		@Override
		public void onInput(MaterialDialog dialog, CharSequence input) {
			
			// The typed answer is lowercased before the comparison, so it matches only when the
			// stored SECURITY_ANS is itself lowercase; a stored paris matches a typed Paris.
			String edited_ans=input.toString().toLowerCase();
			
		
		try {
			 if(right_ans.equals(edited_ans)){
				new MaterialDialog.Builder(getActivity())
				.title("Your lockScreen pin is")
				.content(LOCK_PIN_CODE)
				.positiveText("Ok")
				.show();
			 }
			 else{
				 showSuperToast("Wrong Answer.");
			 }
		    } catch (Exception e) {
		        // Any exception raised while checking the answer or showing the result closes the
		        // question dialog.
		        dialog.cancel();
		    }
			
		
				}
	}).show();
	
	
}
	/**
	 * In both branches it vibrates for 100 ms when vibration is on, restarts LockerService and
	 * finishes the activity; only when App_Global_Class.open_noti_app is not 1 does it then launch
	 * the package in App_Global_Class.pkg_name_open.
	 */
	public void onCan() {
		
		if(App_Global_Class.open_noti_app==1){
			
			if(VIBRATION_ON==1){
		      vibrator.vibrate(100);
			}
			sv = getActivity().getIntent().getStringExtra("sv");
			Intent i = new Intent();
			getActivity().startService(new Intent(getActivity(),LockerService.class));
            getActivity().finish();
		}
		else{
			try {
				if(VIBRATION_ON==1){
				      vibrator.vibrate(100);
					}
				sv = getActivity().getIntent().getStringExtra("sv");
				Intent i = new Intent();
				getActivity().startService(new Intent(getActivity(),LockerService.class));
	            getActivity().finish();
				Intent notifIntent = getActivity().getPackageManager().getLaunchIntentForPackage(App_Global_Class.pkg_name_open);
				// Null when the app has no launcher activity: the lock screen then only closes.
				if (notifIntent == null) return;
				// Wraps the launch intent in a PendingIntent with request code 0 and no flags and
				// sends it at once; if the PendingIntent was cancelled, the resulting
				// CanceledException is only printed.
				PendingIntent contentIntent = PendingIntent.getActivity(getActivity(),0, notifIntent, 0);
				contentIntent.send(getActivity(), 0, notifIntent);
				
			} catch (CanceledException e) {
				e.printStackTrace();
			}
		}
		
	}
	public void onDestroyView() {
		super.onDestroyView();
		// Clears pending messages and callbacks on the handler and stops the sender thread.
		mainhandler.removeCallbacksAndMessages(runnable);
		t1.interrupt();
	};
	  /**
	   * Builds the fragment with the given text in its arguments bundle under the key msg, and the
	   * fragment keeps this bundle when it is re-created.
	   */
	  public static FirstFragment newInstance(String text) {

		  FirstFragment f = new FirstFragment();
	        Bundle b = new Bundle();
	        b.putString("msg", text);

	        f.setArguments(b);

	        return f;
	    }
	  
	  /**
	   * Shows msg for 1500 ms with a fly-in animation, text size 16 and a background colour taken
	   * from the com.wang.avi resource package.
	   */
	  private void showSuperToast(String msg) {
			SuperToast superToast = new SuperToast(getActivity());
			superToast.setAnimations(Animations.FLYIN);
			superToast.setDuration(1500);
			superToast.setBackground(com.wang.avi.R.color.bright_foreground_disabled_material_dark);
			superToast.setTextSize(16);
			superToast.setText(msg);
			superToast.show();
		
		}
}
