/*
 * Home screen that switches LockerService on or off from a stored flag, opens the security,
 * advanced, theme and lock-now screens, and links out to store, rating and social pages. On start
 * it asks for storage, phone-state and camera permissions on API 23 and later, and creates
 * App_Global_Class.folder once they are granted. When the device is online, two background tasks
 * read the same JSON endpoint. AdDataFetch fills a grid of up to two promoted apps, and
 * GetMarketAppTask picks one random app for a pulsing header icon. Both tasks hand their results
 * to data_handler as messages 0, 1 or 99, and that handler does all the view work on the main
 * thread.
 */
package mobi.zalvabex.keypad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.johnpersano.supertoasts.SuperToast;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import mobi.zalvabex.app.list.AppHelper;
import mobi.zalvabex.app.list.HomeHeaderAppClass;
import mobi.zalvabex.app.list.LinkClass;
import mobi.zalvabex.app.list.RatingClass;
import mobi.zalvabex.exit.ExitListActivity;
import mobi.zalvabex.exit.RestClient;
import mobi.zalvabex.lockservice.LockerService;
import mobi.zalvabex.lockservice.MainFragmentActivity;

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

/**
 * Several fields here are written by worker threads and then read on the main thread after a
 * message arrives: arrAdData, arraydata, random, entity_string, app_pakage and
 * array_home_header_app.
 */
public class MainActivity extends Activity
{

	private final static int PERMISSION_REQUEST_CODE1 = 1;
	private final static int PERMISSION_REQUEST_CODE2 = 2;
	private final static int PERMISSION_REQUEST_CODE3 = 3;
	private final static int PERMISSION_REQUEST_CODE4 = 4;
    ImageView Image_Photo;
    /**
     * Copies of preference values read in onCreate. SERVICE_ON is 1 when the locker service should
     * run and 0 otherwise, HELP_OPEN comes from the HELP key, and background_image_no comes from
     * BACKGROUND_IMG with a default of 1.
     */
    int BACKGROUND_IMG, SERVICE_ON, HELP_OPEN, background_image_no;
    /**
     * path holds the stored BACKGROUND_IMG_PATH value, and pakage_name holds this app's own
     * package name, which getAdData also uses to drop listings of this app.
     */
    String path, COLOR_BG, pakage_name;
    ImageView image_onoff;
    TextView txt_service_onoff;
    SharedPreferences share;
    SharedPreferences.Editor editor;
    /**
     * Shared singleton loader. It is initialised later in onCreate, but task messages are handled
     * on the main thread only after onCreate returns, so the init always comes before any
     * displayImage call.
     */
    protected ImageLoader image_loader = ImageLoader.getInstance();
    DisplayImageOptions image_loader_options;
    Shimmer shimmer;
    ShimmerTextView slidetounlock;
    RelativeLayout r_security, r_advance, r_lock_now, r_theme;
    ImageView moreapps, rateus, fapps, gapps;
    RelativeLayout rel_rateus;
    TextView txt_app_header;
    Button btn_yes, btn_no;
    TextView txt_header, txt_message;
    String message, header;
    Typeface face;

    ImageView img_top_app;
    /**
     * app_pakage has two writers: getAdData sets it to this app's own package, and message 1
     * overwrites it with the chosen header app, which the header click then opens. entity_string
     * keeps the raw response body from getAdData.
     */
    String app_name, app_pakage, app_icon_url, entity_string, app_pakage_name;
    TextView txt_new_app;
    /**
     * Kept in a field so the Yes and No listeners can dismiss the dialog they belong to.
     */
    Dialog ad_conform_dialog;
    public static Typeface font_type;
    public static Typeface roboto_font_type;
    /**
     * Sent with the grouped permission request and matched again in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private Context context;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise the
        // platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        context = getApplicationContext();
        activity = this;

        // Runtime permissions exist only from API 23. Below that they are granted at install time,
        // so the folder can be created at once.
        if (Build.VERSION.SDK_INT >= 23) {

            READ_EXTERNAL_STORAGE_REQUEST_PERMISSION();
        } else {
            if (!App_Global_Class.folder.exists()) {
                App_Global_Class.folder.mkdirs();
            }
        }

        // The header views start hidden and become visible only in message 1, and only when the
        // chosen app has an icon URL.
        rel_topapp = findViewById(R.id.home_topapp_layout);
        img_top_app = findViewById(R.id.home_img_appicon);
        txt_new_app = findViewById(R.id.home_txt_newapp);
        rel_topapp.setVisibility(View.GONE);
        img_top_app.setVisibility(View.GONE);

        // Scales between 100% and 90% around the view's centre, 600 ms each way, reversing
        // forever, so the header icon pulses.
        Animation i = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
                                         Animation.RELATIVE_TO_SELF, 0.5f);
        img_top_app.startAnimation(i);
        i.setDuration(600);
        i.setInterpolator(new LinearInterpolator());
        i.setRepeatCount(Animation.INFINITE);
        i.setRepeatMode(Animation.REVERSE);
        rel_topapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is AppHelper.rate_url followed by the package chosen in message 1. An
                // empty package name does nothing.
                if (app_pakage.length() > 0) {
                    String app_link = AppHelper.rate_url + app_pakage.trim();
                    RatingClass.GoToApp(MainActivity.this, app_link);
                }
            }
        });

        // Both the offline branch and handler message 0 hide the top app. When online,
        // GetMarketAppTask and AdDataFetch are started here, and GetMarketAppTask again from
        // message 0, once AdDataFetch is done.
        if (RatingClass.isOnline(MainActivity.this)) {
            get_market_app_task = new GetMarketAppTask();
            get_market_app_task.execute();
            new AdDataFetch().execute();
        } else {
            rel_topapp.setVisibility(View.GONE);
            img_top_app.setVisibility(View.GONE);
        }

        // All settings on this screen are read from and written to the default shared preferences.
        share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        pakage_name = getPackageName().trim();

        image_onoff = findViewById(R.id.image_onoff);
        txt_service_onoff = findViewById(R.id.txt_service_onoff);
        Image_Photo = findViewById(R.id.image_back);

        path = share.getString("BACKGROUND_IMG_PATH", "");
        background_image_no = share.getInt("BACKGROUND_IMG", 1);
        SERVICE_ON = share.getInt("SERVICE_ON", 0);
        HELP_OPEN = share.getInt("HELP", 0);

        // Both keys are rewritten on every start of this screen, so earlier values under
        // PERSONAL_TXT and DEFAULT_PIN_CODE are replaced. commit writes synchronously before
        // onCreate continues.
        editor = share.edit();
        editor.putString("PERSONAL_TXT", "");
        editor.putString("DEFAULT_PIN_CODE", "5599");
        editor.commit();

        LoadAd();

        this.image_loader.init(ImageLoaderConfiguration.createDefault(this.getApplicationContext()));
        // Shows the launcher icon while loading, for an empty URI and on failure. Images are
        // cached in memory and on disk and decoded as RGB_565, which uses two bytes per pixel
        // instead of four. These options apply only to the header icon; the grid uses the loader's
        // defaults.
        image_loader_options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(
                R.mipmap.ic_launcher).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        face = Typeface.createFromAsset(getAssets(), "iossubmain.otf");

        r_security = findViewById(R.id.r_sec);
        r_advance = findViewById(R.id.r_set);
        r_lock_now = findViewById(R.id.r_lock_now);
        r_theme = findViewById(R.id.r_thm);
        moreapps = findViewById(R.id.moreapps);
        rateus = findViewById(R.id.rateus);
        fapps = findViewById(R.id.fapps);

        shimmer = new Shimmer();
        // Each sweep lasts 2000 ms after a 2000 ms delay and runs left to right across the
        // lock-now label.
        shimmer.setDuration(2000).setStartDelay(2000).setDirection(Shimmer.ANIMATION_DIRECTION_LTR);
        slidetounlock = findViewById(R.id.locknow_txt);
        slidetounlock.setTypeface(face);
        shimmer.start(slidetounlock);

        // Brings the icon, label and service in line with the stored flag. Any value other than 1
        // counts as off and stops the service.
        if (SERVICE_ON == 1) {
            image_onoff.setBackgroundResource(R.drawable.lock_on);
            txt_service_onoff.setText("Service ON");
            showSuperToast("Service Already Start.");
            startService(new Intent(this, LockerService.class));
        } else {
            image_onoff.setBackgroundResource(R.drawable.lock_off);
            txt_service_onoff.setText("Service OFF");
            showSuperToast("Service Not Start.");
            stopService(new Intent(this, LockerService.class));
        }

        image_onoff.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The flag is read from preferences again on each tap. A stored 0 writes 1, shows
                // ON and starts the service; any other value writes 0, shows OFF and stops it.
                SERVICE_ON = share.getInt("SERVICE_ON", 0);
                if (SERVICE_ON == 0) {
                    editor = share.edit();
                    editor.putInt("SERVICE_ON", 1);
                    editor.commit();
                    image_onoff.setBackgroundResource(R.drawable.lock_on);
                    txt_service_onoff.setText("Service ON");
                    startService(new Intent(MainActivity.this, LockerService.class));
                    showSuperToast("Service Start.");
                } else {
                    editor = share.edit();
                    editor.putInt("SERVICE_ON", 0);
                    editor.commit();
                    image_onoff.setBackgroundResource(R.drawable.lock_off);
                    txt_service_onoff.setText("Service OFF");
                    stopService(new Intent(MainActivity.this, LockerService.class));
                    showSuperToast("Service Stop.");
                }
            }
        });

        r_security.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(MainActivity.this, SecurityActivity.class);
                startActivity(i);
                // Passing 0 for both animations turns off the screen transition.
                overridePendingTransition(0, 0);
            }
        });

        r_advance.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(MainActivity.this, AdvanceActivity.class);
                startActivity(i);
                overridePendingTransition(0, 0);
            }
        });

        r_theme.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only this screen is finished when it opens another, so Back from the theme
                // screen does not return to this instance.
                startActivity(new Intent(MainActivity.this, ThemeActivity.class));
                finish();
                overridePendingTransition(0, 0);
            }
        });

        r_lock_now.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(MainActivity.this, MainFragmentActivity.class));
                overridePendingTransition(0, 0);
            }
        });

        moreapps.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                More_apps();
            }
        });

        rateus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Rate_Us();
            }
        });

        fapps.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Facebook_Page();
            }
        });
    }

    /**
     * Collects each of the three permissions that is not yet granted. If at least one of them has
     * no rationale to show, an OK/Cancel dialog naming those comes first and OK sends the request;
     * otherwise the request goes out at once. Results arrive in onRequestPermissionsResult.
     */
    private void READ_EXTERNAL_STORAGE_REQUEST_PERMISSION()
    {
        List<String> permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("Storage");
        }
        if (!addPermission(permissionsList, android.Manifest.permission.READ_PHONE_STATE)) {
            permissionsNeeded.add("Telephone");
        }
        if (!addPermission(permissionsList, android.Manifest.permission.CAMERA)) {
            permissionsNeeded.add("Camera");
        }

        // Nothing is requested when all three are already granted; the folder is made here then.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {

                // Example: storage and camera missing, with no rationale for either, gives "You
                // need to grant access to Storage, Camera".
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                showMessageOKCancel(message,
                                    new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                                               REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                                        }
                                    });
                // Returning here leaves the request to the dialog's OK button, so it is not sent
                // twice.
                return;
            }
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);

        } else if (!App_Global_Class.folder.exists()) {
            App_Global_Class.folder.mkdirs();
        }

    }

    /**
     * A granted permission returns true and is not added to the list. A missing one is added, and
     * the method returns false only when the system has no rationale to show, which is the case on
     * the first ask or after the user chose not to be asked again.
     */
    private boolean addPermission(List<String> permissionsList, String permission)
    {
        int result = checkSelfPermission(permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }

        return true;
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener)
    {
        // Cancel has no listener and only closes the dialog, so no request is sent and the folder
        // is not created.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", null).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // Each of the three starts out as granted so that one left out of this request,
                // because it was granted earlier, still passes. The arrays then overwrite the
                // requested entries. Example: a request for CAMERA alone that is denied leaves
                // CAMERA denied, and the toast shows.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++) perms.put(permissions[i], grantResults[i]);
                if (perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && perms.get(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    if (!App_Global_Class.folder.exists()) {
                        App_Global_Class.folder.mkdirs();
                    }
                } else {
                    // Permission Denied
                    Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();

                }
            }
            break;
            default:
                // Any other request code goes to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void Facebook_Page()
    {
        String yourpageid = "0000000000000000";
        String urlFb = "fb://page/" + yourpageid;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlFb));

        final PackageManager packageManager = getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which is what
        // startActivity needs. An empty list switches the intent to the web address.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() == 0) {
            //Facebook Native App not installed in your device. Open it in web.
            intent.setData(Uri.parse("https://www.facebook.com/Sample-Page-0000000000000000"));
        }
        startActivity(intent);

    }

    protected void Rate_Us()
    {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
            overridePendingTransition(0, 0);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    protected void More_apps()
    {
        // Opens a store search for the publisher's listings.
        String MARKET = "market://search?q=pub:\"Sample+Publisher\"";
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET));
        startActivity(goToMarket);
        overridePendingTransition(0, 0);
    }

    private void showSuperToast(String msg)
    {
        // A fly-in toast lasting 1000 ms with 16-point text on the app's toast colour.
        SuperToast superToast = new SuperToast(this);
        superToast.setAnimations(SuperToast.Animations.FLYIN);
        superToast.setDuration(1000);
        superToast.setBackground(R.color.Toast_bg_color);
        superToast.setTextSize(16);
        superToast.setText(msg);
        superToast.show();
    }

    private void LoadAd()
    {
        // Loads a banner into the bottom AdView with a plain request. The view comes from
        // activity_main, which is set before this runs.
        admob_banner_view_bottom = findViewById(R.id.main_adView_bottom);
        banner_adRequest = new AdRequest.Builder().build();
        admob_banner_view_bottom.loadAd(banner_adRequest);
    }

    @Override
    public void onBackPressed()
    {
        // The default Back handling finishes this activity, and the exit list screen is then
        // started in its place.
        super.onBackPressed();

        Intent i = new Intent(this, ExitListActivity.class);
        startActivity(i);

        this.finish();
    }

    // ================================================================
    // data set
    // ================================================================
    ArrayList<LinkClass.AdData> arrAdData = new ArrayList<LinkClass.AdData>();
    /**
     * gridView is set when showAd inflates the grid. RecordHolder is a scratch holder that
     * GridViewAdapter.getView reuses; the field and the nested type share one name.
     */
    GridView gridView;
    RecordHolder RecordHolder;

    // ================================================================
    // links array
    // ================================================================
    String link = "http://apps.example/api/lockscreenfirsttop.php";

    /**
     * Runs getAdData off the main thread and leaves all view work to data_handler. Its pre and
     * post hooks add nothing.
     */
    private class AdDataFetch extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }

        /**
         * Fetches the ad list and then picks up to two different random entries for the grid.
         * Message 0 is sent either way, and message 99 is sent on any exception.
         */
        @Override
        protected Void doInBackground(Void... params)
        {
            try {
                getAdData();

                if (arrAdData.size() > 0) {
                    Random rand = new Random();
                    // Both lists are fields so the handler can read arraydata after message 0
                    // arrives. random holds the indices already taken.
                    arraydata = new ArrayList<LinkClass.AdData>(2);
                    random = new ArrayList<Integer>(2);

                    // pick two distinct ads at random, or as many as there are
                    for (int i = 0; i < Math.min(2, arrAdData.size()); ) {
                        // i advances only when a new index is taken. With 5 ads, draws of 3, 3 and
                        // 0 give indices 3 and 0. With 1 ad, the first draw of 0 ends the loop.
                        int n = rand.nextInt(arrAdData.size());

                        if (random.contains(n)) {
                            if (random.contains(n)) {
                                continue;
                            }
                        } else {
                            random.add(n);
                            arraydata.add(arrAdData.get(n));
                            i++;
                        }

                    }

                }
                // Sent even when nothing was parsed. arraydata then stays empty, and message 0
                // only starts GetMarketAppTask.
                data_handler.sendMessage(data_handler.obtainMessage(0));

            } catch (Exception err) {
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }

            return null;
        }

    }

    /**
     * Starts out empty so message 0 can check its size even when no ad was chosen.
     */
    ArrayList<LinkClass.AdData> arraydata = new ArrayList<LinkClass.AdData>();
    /**
     * Indices into arrAdData whose entries were copied into arraydata.
     */
    ArrayList<Integer> random;

    /**
     * Makes the static ad area visible and adds a newly inflated grid to it, so each call adds
     * another grid. Tapping an item opens the store confirmation dialog for that app.
     */
    private void showAd(final ArrayList<LinkClass.AdData> data)
    {

        if (data.size() > 0) {
            boolean isppInstall = true;
            if (isppInstall) {
                RelativeLayout adLayout = findViewById(R.id.home_staticad_layout);
                adLayout.setVisibility(View.VISIBLE);

                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // With a null parent, the inflated root's layout attributes are not applied, so
                // addView gives it default layout parameters.
                View adView = vi.inflate(R.layout.fixapplink_layout, null);
                adLayout.addView(adView);

                gridView = adView.findViewById(R.id.gridView1);
                GridViewAdapter adAdapter = new GridViewAdapter(MainActivity.this, R.layout.fixapplink_listitem, data);

                gridView.setAdapter(adAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
                    {

                        // data is the list handed to the adapter, so position points straight at
                        // the tapped entry.
                        String app_name = data.get(position).getApp_name().trim();
                        String pakage_name = data.get(position).getPackage_name().trim();

                        GotoAppStoreDialog(app_name, pakage_name);
                    }
                });

            }
        }
    }

    /**
     * Shows an untitled dialog with the app name as the header and a confirmation line. Yes opens
     * the store page for pakageName, and No only dismisses the dialog.
     */
    public void GotoAppStoreDialog(String appName, final String pakageName)
    {
        ad_conform_dialog = new Dialog(this, R.style.TransparentBackground);

        ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);
        btn_yes = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
        btn_no = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);
        txt_header = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
        txt_message = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);
        header = appName;
        message = "Are you sure you want to open " + appName + " in Play Store?";
        txt_header.setText(header);
        txt_message.setText(message);

        btn_yes.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pakageName)));
                    ad_conform_dialog.dismiss();
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pakageName)));

                    ad_conform_dialog.dismiss();
                }
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ad_conform_dialog.dismiss();
            }
        });
        ad_conform_dialog.show();
    }

    // ================================================================
    // load Server Ads Adapter Class
    // ================================================================
    private class GridViewAdapter extends ArrayAdapter<LinkClass.AdData>
    {
        Context mContext;
        int layoutResourceId;
        ArrayList<LinkClass.AdData> data = new ArrayList<LinkClass.AdData>();

        /**
         * Keeps its own reference to the list as well as passing it to ArrayAdapter, so getView
         * reads the same items the adapter counts.
         */
        public GridViewAdapter(Context context, int layoutResourceId, ArrayList<LinkClass.AdData> data)
        {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.mContext = context;
            this.data = data;
        }

        /**
         * Reuses a recycled row and its holder from the tag, or inflates and tags a new row. Every
         * call then starts a new pulsing animation on the icon and loads the icon URL with the
         * loader's default options.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                RecordHolder = new RecordHolder();
                RecordHolder.appIcon = (ImageView) row.findViewById(R.id.appicon);
                RecordHolder.appName = (TextView) row.findViewById(R.id.appname);

                row.setTag(RecordHolder);
            } else {
                RecordHolder = (RecordHolder) row.getTag();
            }
            // The same 100% to 90% pulse as the header icon: 600 ms each way, reversing forever.
            Animation i = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
                                             Animation.RELATIVE_TO_SELF, 0.5f);
            RecordHolder.appIcon.startAnimation(i);
            i.setDuration(600);
            i.setInterpolator(new LinearInterpolator());
            i.setRepeatCount(Animation.INFINITE);
            i.setRepeatMode(Animation.REVERSE);

            // Each row shows the icon URL and name of the entry at its position.
            LinkClass.AdData adData = data.get(position);
            image_loader.displayImage(adData.getApp_icon(), RecordHolder.appIcon);
            RecordHolder.appName.setText(adData.getApp_name());

            RecordHolder = (RecordHolder) row.getTag();
            return row;
        }
    }

    // ================================================================
    // RecordHolder for GridViewAdapter Ads Adapter Class
    // ================================================================
    static class RecordHolder
    {
        /**
         * Looked up once per inflated row and stored with setTag, so recycled rows skip
         * findViewById. Being a static nested class, it holds no reference to the activity.
         */
        ImageView appIcon;
        TextView appName;
    }

    // ================================================================
    // AdViews Declaration
    // ================================================================

    AdView admob_banner_view_bottom;

    // ================================================================
    // AdRequests Declaration
    // ================================================================

    AdRequest banner_adRequest;

    // ================================================================
    // for load ads
    // ================================================================
    @SuppressLint("NewApi")
    private void getAdData()
    {

        // Posts this app's package as the form field packagename to link and keeps the body in
        // entity_string. It then parses {data:[{app_name, package_name, app_icon}]} into
        // arrAdData. Runs on AdDataFetch's worker thread.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // permitAll lifts StrictMode checks for the calling thread, so network access here is not
        // flagged whichever thread runs it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        HttpPost httpPost = new HttpPost(link);
        try {
            // The capacity is only a starting size; at most one pair is added.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

            // Sets the shared app_pakage field to this app's own package before the request.
            app_pakage = getPackageName().trim();

            if (app_pakage.length() > 0) {
                nameValuePairs.add(new BasicNameValuePair("packagename", app_pakage));
            }

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response;
            try {
                response = httpClient.execute(httpPost);
                entity_string = EntityUtils.toString(response.getEntity());
            } catch (Exception e) {
                e.toString();
            }

            Log.e("Response : ", entity_string);

            String appName = "";
            String packageName = "";
            String appIcon = "";

            final String TAG_DATA = "data";
            final String TAG_APPNAME = "app_name";
            final String TAG_PACKAGENAME = "package_name";
            final String TAG_APPICON = "app_icon";

            // A getString call on a missing key throws JSONException, which ends parsing at that
            // item and keeps the entries already added.
            JSONObject jsonRoot = new JSONObject(entity_string);

            JSONArray jsonArray = jsonRoot.getJSONArray(TAG_DATA);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonItem = jsonArray.getJSONObject(i);

                appName = jsonItem.getString(TAG_APPNAME);
                packageName = jsonItem.getString(TAG_PACKAGENAME);
                appIcon = jsonItem.getString(TAG_APPICON);
                pakage_name = getApplicationContext().getPackageName().trim();

                // Listings for this app are dropped. For example, a response listing this app and
                // two others leaves two entries.
                if (!packageName.equals(pakage_name)) {
                    LinkClass.AdData adData = new LinkClass.AdData();
                    adData.setApp_name(appName);
                    adData.setPackage_name(packageName);
                    adData.setApp_icon(appIcon);
                    // Entries are appended, since nothing here clears arrAdData, and the whole
                    // list is handed to LinkClass.AdData after each addition.
                    arrAdData.add(adData);
                    LinkClass.AdData.setArrAdData(arrAdData);
                }
            }

        } catch (JSONException | IOException e) {

        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can change views, while the tasks post to it from worker threads. 99 marks a failure and
     * does nothing, 0 follows AdDataFetch, and 1 follows GetMarketAppTask.
     */
    private Handler data_handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {

            switch (msg.what) {
                case 99:
                    // exception
                    break;

                case 0:

                    // arraydata holds entries only once at least one ad was parsed and picked.
                    if (arraydata.size() > 0) {
                        showAd(arraydata);
                    }
                    if (RatingClass.isOnline(MainActivity.this)) {
                        get_market_app_task = new GetMarketAppTask();
                        get_market_app_task.execute();
                    } else {
                        rel_topapp.setVisibility(View.GONE);
                        img_top_app.setVisibility(View.GONE);
                    }

                    break;

                case 1:

                    // Picks one header app uniformly. With 3 entries, min is 0 and max is 2, and
                    // nextInt(3) yields 0, 1 or 2.
                    if (array_home_header_app.size() > 0) {
                        int min = 0;
                        int max = array_home_header_app.size() - 1;
                        Random random = new Random();
                        int random_no = random.nextInt((max - min) + 1) + min;
                        Log.e("Random No ::", String.valueOf(random_no));

                        app_name = array_home_header_app.get(random_no).app_name.trim();
                        // From here on app_pakage names the chosen app, which the header click
                        // opens.
                        app_pakage = array_home_header_app.get(random_no).app_pakage_name.trim();
                        app_icon_url = array_home_header_app.get(random_no).app_icon_url.trim();

                        // An app without an icon URL, including one whose app_icon key was
                        // missing, keeps the header hidden.
                        if (app_icon_url.length() > 0) {
                            rel_topapp.setVisibility(View.VISIBLE);
                            img_top_app.setVisibility(View.VISIBLE);

                            image_loader.displayImage(app_icon_url, img_top_app, image_loader_options);
                        } else {
                            rel_topapp.setVisibility(View.GONE);
                            img_top_app.setVisibility(View.GONE);
                        }
                    } else {
                        rel_topapp.setVisibility(View.GONE);
                        img_top_app.setVisibility(View.GONE);
                    }

                    break;
            }
        }
    };

    //////////////////////////////////////////////////////////////////////////
    //
    /////  Class to fetch data in background for Home header app layout
    //
    ///////////////////////////////////////////////////////////////////////////
    RelativeLayout rel_topapp;

    /**
     * Filled by GetMarketAppTask on a worker thread and read in message 1 on the main thread.
     */
    ArrayList<HomeHeaderAppClass> array_home_header_app = new ArrayList<HomeHeaderAppClass>();

    /**
     * Reads the same endpoint as getAdData through RestClient, collects every listed app other
     * than this one, and posts message 1 so the handler can pick one.
     */
    public class GetMarketAppTask extends AsyncTask<String, Void, String>
    {

        protected void onPreExecute()
        {
            // onPreExecute runs on the main thread before doInBackground, so the package name used
            // for filtering is ready before the loop.
            app_pakage_name = getApplicationContext().getPackageName().trim();
        }

        @Override
        public String doInBackground(String... args)
        {
            try {
                // Cleared first, so each run replaces the list instead of adding to it.
                array_home_header_app.clear();
                RestClient client = new RestClient(link);
                client.execute(0);
                String responseString = client.getResponse();
                JSONObject jsonResultObj = null;

                try {
                    jsonResultObj = new JSONObject(responseString);
                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }
                if (jsonResultObj == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }
                JSONArray jsonResultArr = jsonResultObj.optJSONArray("data");
                if (jsonResultArr == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

                for (int i = 0; i < jsonResultArr.length(); i++) {
                    // The opt methods do not throw on missing keys. optString returns an empty
                    // string, which message 1 treats as having no icon.
                    JSONObject jsonObj = jsonResultArr.optJSONObject(i);

                    // A new holder for each item. It is only stored when the package is not this
                    // app's.
                    home_header_app_data = new HomeHeaderAppClass();

                    String app_name = jsonObj.optString("app_name");
                    String pakage_name = jsonObj.optString("package_name");
                    String icon_url = jsonObj.optString("app_icon");

                    // Listings of this app are skipped, as in getAdData.
                    if (!app_pakage_name.equals(pakage_name)) {
                        home_header_app_data.app_name = app_name;
                        home_header_app_data.app_pakage_name = pakage_name;
                        home_header_app_data.app_icon_url = icon_url;
                        array_home_header_app.add(home_header_app_data);
                    }
                }
                // Sent after the loop even when the list is empty, in which case the handler hides
                // the header.
                data_handler.sendMessage(data_handler.obtainMessage(1));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final String response)
        {

        }
    }

    /**
     * Scratch object for the parsing loop in GetMarketAppTask.
     */
    HomeHeaderAppClass home_header_app_data;
    /**
     * Holds the most recently started GetMarketAppTask.
     */
    GetMarketAppTask get_market_app_task;
}
