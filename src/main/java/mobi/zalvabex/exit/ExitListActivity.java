/*
 * Builds the exit screen from the list the home screen last stored in LinkClass.AdData and shows
 * only the names. A tapped row maps back, by the same index, to that list's package to open its
 * store page. Exit just finishes, while Cancel first starts a fresh MainActivity and suppresses
 * the transition.
 */
package mobi.zalvabex.exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import mobi.zalvabex.app.list.AppHelper;
import mobi.zalvabex.app.list.LinkClass;
import mobi.zalvabex.app.list.RatingClass;
import mobi.zalvabex.keypad.MainActivity;
import mobi.zalvabex.keypad.R;

/**
 * Exit screen: the apps that the home screen fetched (a tap opens the store page), Exit, and
 * Cancel back to the home screen.
 */
public class ExitListActivity extends Activity {

	ListView exit_listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_exit_list);

		// Captured once, so row taps use this same list even if setArrAdData replaces it later; an
		// empty list gives an empty view.
		final ArrayList<LinkClass.AdData> apps = LinkClass.AdData.getArrAdData();
		ArrayList<String> names = new ArrayList<String>();
		// Names are added in list order, so a row's position is also its index in apps.
		for (LinkClass.AdData app : apps) {
			names.add(app.getApp_name());
		}
		exit_listview = (ListView) findViewById(R.id.exit_listview);
		exit_listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		exit_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RatingClass.GoToApp(ExitListActivity.this, AppHelper.rate_url + apps.get(position).getPackage_name());
			}
		});

		findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ExitListActivity.this, MainActivity.class));
				finish();
				// Called after startActivity and finish so that neither one animates.
				overridePendingTransition(0, 0);
			}
		});
	}
}
