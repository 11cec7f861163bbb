/*
 * Shows the lock-screen themes stored as folders under App_Global_Class.Main_Path in one grid, and
 * on a second tab fetches a list of apps from a remote endpoint and shows it in another grid.
 * onCreate loads the ads, reads saved background preferences, starts the shimmer line and wires
 * the two tab labels, then calls getData to scan the theme folders before binding the theme grid.
 * Tapping the second tab runs getApplist, which starts AdDataExitFetch; its worker thread posts
 * the request, parses and shuffles the result and signals data_handler, which builds the list grid
 * or reports the outcome on the UI thread. Back press shows the interstitial if it has loaded, and
 * both its close callback and the fallback return to MainActivity.
 */
package mobi.zalvabex.keypad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mobi.zalvabex.adapter.ActivityTheme_GridViewAdapter;
import mobi.zalvabex.adapter.AllThemeList_GridViewAdapter;
import mobi.zalvabex.app.list.LinkClass;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeActivity extends Activity {
Bitmap selected_bg_bitmap;
	
	ImageView Image_Photo;
	
	
	/**
	 * Both are read from the same "BACKGROUND_IMG" preference in onCreate and default to 1 when
	 * nothing is saved.
	 */
	int BACKGROUND_IMG,background_image_no;
	
	Shimmer shimmer;
	
	RelativeLayout btnlay_exit,btnlay_cancel;
	
	private File file;
	
	private Context mContext;
	
	private ActivityTheme_GridViewAdapter photoframegridadapter;
	
	 GridView gridView;
        
        
    String save_image_path;
    
    ArrayList<ImageItem> allimageitem = new ArrayList<ImageItem>();
	
	String path,save_location;
	
	ShimmerTextView slidetounlock;
	public static String TEMP_PHOTO_FILE;
	public static String TEMP_CROPPED_PHOTO_FILE_NAME = "croppedphoto.jpg";
	private File cropped_file_temp;
	
	SharedPreferences share;
	
	SharedPreferences.Editor editor;
	
Animation anim_New, anim_install;

TextView install_txt,new_txt;

RelativeLayout r_grid,r_list;

String pakage_name;

GridView gridView_alltheme;

BufferedInputStream buf;

String responseBody;
File tempFile;
Uri outputFileUri;
/**
 * Positions already drawn while shuffling arrAdData in AdDataExitFetch; it is replaced with a new
 * list on every fetch.
 */
ArrayList<Integer> rands;

//adapter
AllThemeList_GridViewAdapter AllThemeList_GridViewAdapter;

//declare add view 
static class RecordHolder {
	  TextView appName;
	  ImageView appIcon;
	  ImageView appRating;
	  TextView appDescription;
}
LinkClass.AdData adData;
RecordHolder recordHolder;

AdRequest interstial_adRequest,banner_adRequest;
AdView admob_banner_view_bottom;
InterstitialAd admob_interstitial;

    ListView listView;

	/**
	 * ImageLoader is a process-wide singleton, so its configuration is shared with every other
	 * screen that uses it; getApplist initialises it.
	 */
	protected ImageLoader image_loader = ImageLoader.getInstance();
    DisplayImageOptions image_loader_options;
    
    int success;
    /**
     * Index 0 is the launcher icon and indexes 1 to 10 hold ibg1_s to ibg10_s in order.
     */
    int[] bg_images = new int[] { R.mipmap.ic_launcher, R.drawable.ibg1_s,R.drawable.ibg2_s, R.drawable.ibg3_s, R.drawable.ibg4_s, R.drawable.ibg5_s, R.drawable.ibg6_s, R.drawable.ibg7_s, R.drawable.ibg8_s, R.drawable.ibg9_s, R.drawable.ibg10_s };
    
    ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
    
    InputStream input = null;
    
    
    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       //set layout
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_theme);
        // Every setup step sits inside one try whose catch does nothing, so an exception stops the
        // remaining steps without any message.
        try {
        // LoadAd looks its views up with findViewById, so it has to run after setContentView.
        LoadAd();
        share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        
        BACKGROUND_IMG = share.getInt("BACKGROUND_IMG", 1);
        
        path = share.getString("BACKGROUND_IMG_PATH", "");
        
       
        
        Image_Photo = (ImageView) findViewById(R.id.image_back);
        
        path = share.getString("BACKGROUND_IMG_PATH", "");
        
        background_image_no = share.getInt("BACKGROUND_IMG", 1);
        
        //---------------set shimmering unlock text-----------------------------
      	shimmer = new Shimmer();
      	// The sweep lasts 2000 ms, waits 2000 ms before starting and runs left to right across the
      	// dashed line set below.
      	shimmer.setDuration(2000)
      	.setStartDelay(2000)
      	.setDirection(com.romainpiel.shimmer.Shimmer.ANIMATION_DIRECTION_LTR);
      	
      	slidetounlock = (ShimmerTextView) findViewById(R.id.slide_line);
      	slidetounlock.setText("- - - - - - - - - - - - - - - - - - - - - - -");
      	
      	shimmer.start(slidetounlock);
      	
        // Two instances are loaded from the same resource so that each label can carry its own
        // blink and the other can be cancelled on its own.
        anim_New = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.install_new_blink);
        anim_install = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.install_new_blink);
        
        install_txt = (TextView) findViewById(R.id.install_txt);
        new_txt = (TextView) findViewById(R.id.new_txt);
        
        r_grid = (RelativeLayout)findViewById(R.id.r_grid);
        r_list = (RelativeLayout)findViewById(R.id.r_list);
        
        install_txt.setTypeface(null, Typeface.NORMAL);
        new_txt.setTypeface(null, Typeface.BOLD);
        
        install_txt.setTextColor(getResources().getColor(R.color.grey_font)); 
        install_txt.setTypeface(null, Typeface.NORMAL);
        
        new_txt.setTextColor(getResources().getColor(R.color.black)); 
        new_txt.setTypeface(null, Typeface.BOLD);
        new_txt.setAnimation(anim_New);
        anim_install.cancel();
        
        // The local theme grid is the starting tab; the fetched list stays hidden until new_txt is
        // tapped.
        r_grid.setVisibility(View.VISIBLE);
        r_list.setVisibility(View.GONE);
        
        	// Restores the starting state: theme grid shown, list hidden, new_txt in bold black
        	// and blinking.
        	install_txt.setOnClickListener(new View.OnClickListener()
    		{
				    
				@Override
				public void onClick(View v) {
				        
				        install_txt.setTextColor(getResources().getColor(R.color.grey_font)); 
				        install_txt.setTypeface(null, Typeface.NORMAL);
				        
				        new_txt.setTextColor(getResources().getColor(R.color.black)); 
				        new_txt.setTypeface(null, Typeface.BOLD);
				        
				        r_grid.setVisibility(View.VISIBLE);
				        r_list.setVisibility(View.GONE);
				        
				        new_txt.setAnimation(anim_New);
				        anim_install.cancel();
				        
				       
				}
			});
			
        	// Switches to the fetched list and starts a fresh fetch on every tap, so repeated taps
        	// repeat the network request.
        	new_txt.setOnClickListener(new View.OnClickListener()
		{
				    
				@Override
				public void onClick(View v) {
				        
				        install_txt.setTextColor(getResources().getColor(R.color.black)); 
				        install_txt.setTypeface(null, Typeface.BOLD);
				        
				        new_txt.setTextColor(getResources().getColor(R.color.grey_font)); 
				        new_txt.setTypeface(null, Typeface.NORMAL);
				        
				        r_grid.setVisibility(View.GONE);
				        r_list.setVisibility(View.VISIBLE);
				        
				        install_txt.setAnimation(anim_install);
				        anim_New.cancel();
				        
				        
				        // getApplist also assigns mContext, which getAdDataExit and gotoAppStore
				        // rely on.
				        getApplist();
				        
				}
		  });
        
        // getData replaces allimageitem with a new list, so it has to run before the adapter is
        // built; an adapter made earlier would still hold the old empty list.
        getData();

        gridView = (GridView) findViewById(R.id.gridView1);
        photoframegridadapter = new ActivityTheme_GridViewAdapter(this, R.layout.row_grid, allimageitem);
        gridView.setAdapter(photoframegridadapter);
        
    } catch(Exception e)
    {
    }
        
}
    /**
     * Rebuilds allimageitem from the entries of Main_Path: an entry whose name, with spaces
     * removed and lowercased, is "default" is always kept, and any other is kept only when this
     * app's package name plus "." plus that name is installed.
     */
    private void getData() {
		try
		{
			allimageitem = new ArrayList<ImageItem>();
			
			file = new File(App_Global_Class.Main_Path);
			
			// listFiles returns null when the path is not a readable directory; the resulting
			// exception is caught below and the method returns with allimageitem empty.
			File[] list = file.listFiles();
	
	            int listsize = list.length;
	            String app_pkg_name;
	            boolean isAppInstalled;

	            if (listsize != 0) {
	                for (int i = 0; i < listsize; i++) {
	                	// For example a folder named "Blue Sky" becomes "bluesky" and is checked
	                	// as this app's package name followed by ".bluesky".
	                	app_pkg_name = list[i].getName().replace(" ", "").toLowerCase().trim();
	                	
	                	if(app_pkg_name.equals("default"))
	                	{
	                		// The item keeps the folder's original name and absolute path, not the
	                		// normalised name used for the check.
	                		allimageitem.add(new ImageItem(list[i].getName(), list[i].getAbsolutePath()));
	                	}
	                	else
                		{
                			// themes whose companion app is no longer installed are removed
                			isAppInstalled = appInstalledOrNot(getApplicationContext().getPackageName()+"."+app_pkg_name);
                            if (isAppInstalled == true) {
                            	allimageitem.add(new ImageItem(list[i].getName(), list[i].getAbsolutePath()));
                			}
                            else
                            {
                            	String cutStr = list[i].getAbsolutePath();
                            	File fdelete = new File(cutStr);
                            	DeleteRecursive(fdelete);
                            }
                		}
	                }
	            }
		}
		catch(Exception ex)
		{
			return;
		}
	}
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
     * the next line means it is present.
     */
    private boolean appInstalledOrNot(String uri) {
		
		PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
                app_installed = false;
        } 
        return app_installed ;
	}
    /**
     * Children are deleted before their parent because File.delete does not remove a directory
     * that still has contents.
     */
    void DeleteRecursive(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory())
	    {
	        for (File child : fileOrDirectory.listFiles())
	        {
	            DeleteRecursive(child);
	        }
	    }
	    fileOrDirectory.delete();
	}

    @Override
  	protected void onDestroy() {
  		super.onDestroy();
  		
  	}
    
    //------------add admob -------------------------
    private void LoadAd()
     {
          // Look up the AdView as a resource from banner layout
           admob_banner_view_bottom = (AdView)findViewById(R.id.main_adView_bottom);
  		
  		// Initiate a generic request to load it with an ad
           banner_adRequest = new AdRequest.Builder().build();
           // The banner request is built with no extra targeting and loads into the view from the
           // layout.
           admob_banner_view_bottom.loadAd(banner_adRequest);

           // Load Interstial Ad
           admob_interstitial = new InterstitialAd(ThemeActivity.this);
           // The interstitial's ad unit comes from a string resource and has to be set before
           // loadAd.
           admob_interstitial.setAdUnitId(getResources().getString(R.string.admob_interstial_ad_unit));
           
           interstial_adRequest = new AdRequest.Builder().build();
           admob_interstitial.loadAd(interstial_adRequest);
           admob_interstitial.setAdListener(new AdListener(){
         	
   
   			@Override
   			public void onAdLoaded()
   			{
   			}
   			@Override
   			public void onAdFailedToLoad(int errorCode) 
   			{
   			}
   			@Override
   			public void onAdLeftApplication() {
   				 super.onAdLeftApplication();
   			}
   			
   			@Override
   			public void onAdClosed() {
   				// Closing the interstitial shown from onBackPressed leaves this screen the same
   				// way the fallback there does.
   				startActivity(new Intent(ThemeActivity.this, MainActivity.class));
                 finish();
                 // Passing 0 for both animations switches screens with no transition.
                 overridePendingTransition(0, 0);
   			}
           });
           
     }
    
     /** Called whenever the user presses the back key */
     @Override
     public void onBackPressed() {
         // Show the interstitial ad if it is loaded, otherwise go straight back to the main screen
    	 
    	 if (admob_interstitial.isLoaded()) 
         {
             // Navigation then happens in onAdClosed, once the user dismisses the ad.
             admob_interstitial.show();
         } 
         else
         {
        	// With no loaded ad the user goes straight back to MainActivity.
        	startActivity(new Intent(ThemeActivity.this, MainActivity.class));
  	        finish();
  	        overridePendingTransition(0, 0);
         }
     }

    /**
     * Called by showAd after the list grid is bound; the body is empty.
     */
    private void callWhenAdNotVisible() {
		
	}

  /**
   * Runs on the AsyncTask worker thread: posts this app's package name as the "packagename" form
   * field to exitlink, parses the reply as JSON and rebuilds arrAdData from its "data" array. Each
   * entry must carry app_name, app_desc, package_name and app_icon strings, otherwise getString
   * throws a JSONException and the fetch fails.
   */
  @SuppressLint("NewApi")
	private void getAdDataExit() {
	  if(!exitlink.equals("")){
	  DefaultHttpClient httpClient = new DefaultHttpClient();
      // Lifts StrictMode's thread policy for the calling thread so the blocking network call is
      // not rejected.
      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
      .permitAll().build();
      StrictMode.setThreadPolicy(policy);
      HttpPost httppost = new HttpPost(exitlink);
      try {
          // Add your data
          List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
          pairs.add(new BasicNameValuePair("packagename",
          		mContext.getPackageName()));
          
          // Url Encoding the POST parameters
          UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs);
          httppost.setEntity(entity);

          // Making HTTP Request
          try {
              // A failed request ends the fetch, so no earlier responseBody is parsed again.
              HttpResponse response = httpClient.execute(httppost);
              responseBody = EntityUtils
                      .toString(response.getEntity());
              
          } catch (Exception e) {
        	  // Wrapping the failure in an unchecked exception lets doInBackground's catch turn it
        	  // into message 99.
        	  throw new RuntimeException(e);
          }

          JSONObject json = new JSONObject(responseBody);
          JSONArray jArray = json.getJSONArray("data");
          // Emptying the list before refilling keeps entries from an earlier tap from piling up.
          arrAdData.clear();

          for(int i = 0; i < jArray.length();i++)
          {
        	  JSONObject jobject = jArray.getJSONObject(i);
        	  
              String appname = jobject.getString("app_name");
              String appdesc = jobject.getString("app_desc");
              String packagename = jobject.getString("package_name");
              String appicon = jobject.getString("app_icon");
              
              
              pakage_name = getApplicationContext().getPackageName().trim();
              
       			// Here the listed package name is checked as given, with no prefix added as
       			// getData does.
       			boolean isAppInstalled = appInstalledOrNot(packagename);
                       
                // only list apps that are not installed and are not this app
                if (isAppInstalled == false) 
                {
					if(!packagename.equals(pakage_name))
					{
						LinkClass.AdData adData = new LinkClass.AdData();
						adData.setApp_name(appname);
						adData.setApp_desc(appdesc);
						adData.setPackage_name(packagename);
						adData.setApp_icon(appicon);

						arrAdData.add(adData);
						
						// Each call passes arrAdData as filled so far, so the last accepted entry
						// leaves LinkClass.AdData with the complete list.
						LinkClass.AdData.setArrAdDataExit(arrAdData);
					}
                }
                
          }
      } catch (JSONException e) {
    	  throw new RuntimeException(e);
      } catch (IOException e) {
    	  throw new RuntimeException(e);
      } finally {
    	  // Shutting the connection manager down in finally releases the client's connections on
    	  // success and on every failure path.
    	  httpClient.getConnectionManager().shutdown();
      }
	  }
	}

  //------------------------goto play store-----------------------------------
  public void gotoAppStore(String appname,final String pkgname)
  {
	  // mContext is assigned only in getApplist, so this dialog needs the list tab to have been
	  // opened first.
	  AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	  builder.setTitle(appname);
	  builder.setCancelable(false);

		// Display a message on alert dialog
		builder.setMessage("Are you sure you want to open "+appname+" in Play Store?")
		.setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				
				try 
				{
					// The market scheme opens the Play Store app directly when one is installed.
					mContext.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="+pkgname)));
				} catch (ActivityNotFoundException e)
				{
					// When no activity handles the market scheme, the same details page is opened
					// over the web instead.
					mContext.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="+pkgname)));
				}
			}

		})
		.setNegativeButton("No", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();
			}
		});

		// Show alert dialog
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		
  }
	
//-------------------------------------goto app list------------------------------------------
  
    ArrayList<LinkClass.AdData> arrAdData = new ArrayList<LinkClass.AdData>();
    /**
     * Shuffled copy of arrAdData built in doInBackground and read by data_handler to fill the list
     * grid.
     */
    ArrayList<LinkClass.AdData> arraydata = new ArrayList<LinkClass.AdData>();
  
	private void getApplist() {

		//-------------------------------------adapter image load option-----------------------
		 mContext = this;
		 
	    // Every tap re-runs this initialisation and rebuilds the display options, which use one
	    // placeholder image for loading, empty and failed icons.
	    image_loader.init(ImageLoaderConfiguration.createDefault(this));
	    image_loader_options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.exit_sample_loading)
				.showImageForEmptyUri(R.drawable.exit_sample_loading)
				.showImageOnFail(R.drawable.exit_sample_loading)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	    
	    // The fetch is started only when isOnline passes; otherwise the user sees the alert dialog
	    // and no task is started.
	    if(isOnline()){            
	
	    new AdDataExitFetch().execute();
	    }
	    else{
	        String mess = "Please Check Internet Connection!!!!";
	    dialog_message(mess);
	    }

	  
	}
  
 ///-------------------------------------data fetch----------------------------------------------
	
	private class AdDataExitFetch extends AsyncTask<Void, Void, Void> 
	{
     
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            
        	try 
        	{
					// Any exception thrown here, including the wrapped HTTP and JSON failures,
					// skips to the catch below and sends code 99.
					getAdDataExit();

					// copy the fetched list in random order
					arraydata = new ArrayList<LinkClass.AdData>();
					if(arrAdData.size()>0)
					{
						Random rand = new Random();
						// Draws random positions and takes only those not yet in rands, advancing
						// i only on a fresh pick; for example with three entries the draws 2, 2,
						// 0, 1 yield entries 2, 0 and 1 in that order.
						arraydata = new ArrayList<LinkClass.AdData>(arrAdData.size());
						rands = new ArrayList<Integer>(arrAdData.size());
						for(int i = 0 ; i < arrAdData.size();) {
							int pos = rand.nextInt(arrAdData.size());
							if(!rands.contains(pos)) {
								rands.add(pos);
								arraydata.add(arrAdData.get(pos));
								i++;
							} else {
								if(!rands.contains(pos)) {
									continue;
								} 
							}
						}
					}
					// The result goes back through data_handler because only the UI thread may
					// touch the grid; arraydata stays empty when nothing was fetched.
					data_handler.sendMessage(data_handler.obtainMessage(0));
					
			} catch (Exception e)
			{
				// Code 99 tells the user that the list could not be fetched.
				data_handler.sendMessage(data_handler.obtainMessage(99));
			}
            return null;
        }
    }
	
	// Handler for server error and Datainformation
		private Handler data_handler = new Handler() 
		{
			@Override
			public void handleMessage(Message msg){
                switch (msg.what)
                {
                        // Data information
                        case 0:
                        		// An empty result, such as every listed app already being
                        		// installed, shows a toast instead of a grid.
                        		if(arraydata.size()>0)
                        		{
                        			showAd(arraydata);
                        		}
                        		else
                        		{
                        			showSuperToast("No More Theme Available.");
                        		}
                        		break;
                        case 99:
                        		dialog_message("Please Check Internet Connection!!!!");
                        		break;
                        default:
                        		break;
                }
			}
		};
		
//---------------------------------------------show all ad show--------------------------------------------
		private void showAd(final ArrayList<LinkClass.AdData> arraydata2) {
			
			// for display all ad
			gridView_alltheme = (GridView)findViewById(R.id.gridView_applist);
			
			// A new adapter is built on every successful fetch, replacing whatever the grid showed
			// before.
			AllThemeList_GridViewAdapter = new AllThemeList_GridViewAdapter(ThemeActivity.this, arraydata2);
			gridView_alltheme.setAdapter(AllThemeList_GridViewAdapter);
			callWhenAdNotVisible();
			
		}
	
		/**
		 * The active network must be connected or connecting, available and connected, so a
		 * network that is only connecting makes this return false.
		 */
		public boolean isOnline() {
		    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    if (netInfo != null && netInfo.isConnectedOrConnecting()
		            && cm.getActiveNetworkInfo().isAvailable()
		            && cm.getActiveNetworkInfo().isConnected()) {
		        return true;
		    }
		    return false;
		}

		/**
		 * The dialog cannot be dismissed with the back key or an outside tap; it closes only
		 * through its OK button.
		 */
		public void dialog_message(String msg) {
		    AlertDialog alertDialog = new AlertDialog.Builder(ThemeActivity.this).create();
		    alertDialog.setTitle("Alert !");
		    alertDialog.setMessage(msg);
		    alertDialog.setCancelable(false);
		    alertDialog.setButton("OK",
		            new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface dialog, int which) {
		                    alertDialog.dismiss();
		                }
		            });
		    alertDialog.show();

		}
		
		/**
		 * The toast flies in, shows for 1000 ms and uses the colour resource as its background.
		 */
		private void showSuperToast(String string) 
		{
			final SuperToast superToast = new SuperToast(ThemeActivity.this);
			superToast.setAnimations(SuperToast.Animations.FLYIN);
			superToast.setDuration(1000);
			superToast.setBackground(R.color.Toast_bg_color);
			superToast.setTextSize(16);
			superToast.setText(string);
			superToast.show();
		}
		/**
		 * Endpoint that getAdDataExit posts to; the request is skipped when this value is empty.
		 */
		String exitlink = "http://server.example/themes/lockscreenallthemes.php";
	
}
