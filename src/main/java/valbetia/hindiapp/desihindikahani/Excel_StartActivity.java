/*
 * Runs the app's main screen: a content area that holds one fragment at a time, a left navigation
 * drawer with five entries, and an interstitial ad that is loaded at start. onCreate clears the
 * cached list arrays in Excel_UtilsHelper, shows Excel_RecipeFragment, builds the drawer and wires
 * its clicks to Excel_selectItemFromDrawer, which swaps fragments or starts store and share
 * intents. The public static ex_flag and ex_mDrawerLayout are shared with fragments so they can
 * open and close the drawer from their own icon. ex_frag_flag records whether the tradding
 * fragment is showing, which decides what Back does.
 */
package valbetia.hindiapp.desihindikahani;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import valbetia.hindiapp.desihindikahani.adapter.Excel_DrawerListAdapter;
import valbetia.hindiapp.desihindikahani.helper.Excel_NavItem;
import valbetia.hindiapp.desihindikahani.helper.Excel_UtilsHelper;

import java.util.ArrayList;

public class Excel_StartActivity extends Activity {
	ImageView ex_icon;
	/**
	 * ex_flag is 1 while the drawer is open and 0 while it is closed. The toggle callbacks, item
	 * selection and Excel_TraddingFragment's icon all write it, and the icon reads it to choose
	 * between opening and closing.
	 */
	public static int ex_flag=0;
	public static boolean ex_topic_flag=true;
	/**
	 * This is static so fragments can open or close the drawer without a reference to the
	 * activity. It holds the layout of the most recently created activity.
	 */
	public static DrawerLayout ex_mDrawerLayout;
	RelativeLayout ex_mDrawerPane;
	RelativeLayout ex_profileBox;
	/**
	 * The order of these items fixes the positions used in Excel_selectItemFromDrawer: 0 is Home,
	 * 1 is Tradding App, 2 is Rate, 3 is More and 4 is Share.
	 */
	ArrayList<Excel_NavItem> ex_mNavItems = new ArrayList<Excel_NavItem>();
	/**
	 * This is true only while Excel_TraddingFragment is in the content area. onBackPressed uses it
	 * to choose between going back to the recipe fragment and finishing.
	 */
	boolean ex_frag_flag=false;
	ListView ex_mDrawerList;
	private ActionBarDrawerToggle ex_mDrawerToggle;
	private static String ex_TAG = Excel_StartActivity.class.getSimpleName();
	InterstitialAd entryInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.excel_activity_main);
		
		// The ad loads once per activity creation. It is shown only from the profile box click,
		// and only once loading has finished.
		entryInterstitialAd = new InterstitialAd(this);
		

		// Insert the Ad Unit ID

		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));

		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);
		
		// Nulling these makes the fragments fetch again. Excel_TraddingFragment loads from the
		// network only when both tradding arrays are null, so each new start activity begins with
		// fresh lists.
		Excel_UtilsHelper.ex_namearr=null;
		Excel_UtilsHelper.ex_packArr=null;
		Excel_UtilsHelper.ex_traddingnamearr=null;
		Excel_UtilsHelper.ex_traddingpackArr=null;
		Excel_UtilsHelper.ex_final_recipeList=null;
		Fragment fragment = new Excel_RecipeFragment();
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.mainContent, fragment)
				.commit();
		ex_mNavItems.add(new Excel_NavItem("Home", R.drawable.ex_home));
		ex_mNavItems.add(new Excel_NavItem("Tradding App", R.drawable.ex_tradding_app));
		ex_mNavItems.add(new Excel_NavItem("Rate This App",R.drawable.ex_rate));
		ex_mNavItems.add(new Excel_NavItem("More App",R.drawable.ex_more));
		ex_mNavItems.add(new Excel_NavItem("Share This App",R.drawable.ex_share_app));
		
		ex_mDrawerLayout = findViewById(R.id.drawerLayout);
		ex_mDrawerPane = findViewById(R.id.drawerPane);
		ex_mDrawerList = findViewById(R.id.navList);
		ex_profileBox=findViewById(R.id.profileBox);
		Excel_DrawerListAdapter adapter = new Excel_DrawerListAdapter(
				Excel_StartActivity.this, ex_mNavItems);
		ex_mDrawerList.setAdapter(adapter);
		ex_mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
							Excel_selectItemFromDrawer(position);
					}
				});
		// The overridden callbacks keep ex_flag in step when the drawer is opened or closed by a
		// swipe rather than the icon. invalidateOptionsMenu makes the action bar rebuild its menu.
		ex_mDrawerToggle = new ActionBarDrawerToggle(this, ex_mDrawerLayout,
				R.drawable.ex_menu_unpresed, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close) {
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				ex_flag=1;
				invalidateOptionsMenu();
			}
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				Log.d(ex_TAG, "onDrawerClosed: " + getTitle());
				ex_flag=0;
				invalidateOptionsMenu();
			}
		};
		// This registers the toggle with the layout. Without it, the open and close callbacks
		// above never fire.
		ex_mDrawerLayout.setDrawerListener(ex_mDrawerToggle);
		// The profile box works as a Home shortcut: it replaces the content with the recipe
		// fragment and closes the drawer. Unlike drawer position 0, it also shows the interstitial
		// if that is loaded, and it leaves ex_topic_flag and the list's checked item unchanged.
		ex_profileBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ex_frag_flag=false;
				Fragment fragment = new Excel_RecipeFragment();
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.mainContent, fragment)
						.commit();
				ex_mDrawerLayout.closeDrawer(ex_mDrawerPane);
				
				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
					}
				
			}
		});
		
	}
	/**
	 * The drawer is closed and ex_flag reset before acting, so the flag matches the closed drawer.
	 * Example: position 1 shows the tradding fragment and sets ex_frag_flag, so a later Back
	 * returns to the recipe fragment instead of finishing.
	 */
	private void Excel_selectItemFromDrawer(int position) {
		ex_mDrawerList.setItemChecked(position, true);
		ex_mDrawerLayout.closeDrawer(ex_mDrawerPane);
		ex_flag=0;
		switch (position) {
			case 0:
				ex_frag_flag=false;
				ex_topic_flag=true;
				Fragment fragment = new Excel_RecipeFragment();
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.mainContent, fragment)
						.commit();
				break;
			case 1:
				ex_frag_flag=true;
				Fragment fragment1 = new Excel_TraddingFragment();
				FragmentManager fragmentManager1 = getFragmentManager();
				fragmentManager1.beginTransaction().replace(R.id.mainContent, fragment1)
						.commit();
				break;
			case 2:
				// The market: scheme targets an installed store app. If nothing can handle it,
				// ActivityNotFoundException is caught and a toast is shown instead of crashing.
				Uri uri = Uri.parse("market://details?id=" +getPackageName());  
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);  
					try {  
						startActivity(myAppLinkToMarket);  
					} catch (ActivityNotFoundException e) {  
						Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();  
					}
				break;
			case 3:
				// The link comes from a string resource and uses the same fallback toast as the
				// rating entry.
				Uri uri1 = Uri.parse(getResources().getString(R.string.morebydeveloper));  
				Intent myAppLinkToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);  
					try {  
						startActivity(myAppLinkToMarket1);  
					} catch (ActivityNotFoundException e) {  
						Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();  
					} 
				break;
			case 4:
				// The text/plain ACTION_SEND intent is wrapped in a chooser so the user picks the
				// target app. The message combines the app name with a web store link built from
				// this package name.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"App Sharing");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Get "
						+ getString(R.string.app_name)
						+ " aplication from here " +
						"http://play.google.com/store/apps/details?id="
						+ getPackageName());
				startActivity(Intent.createChooser(sharingIntent, "Share app"));
				break;
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// This gives the toggle first chance at the action bar home button, which opens or closes
		// the drawer. Any other item goes to the default handling.
		if (ex_mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// This runs after the activity's state is restored so the drawer indicator matches whether
		// the drawer is actually open.
		ex_mDrawerToggle.syncState();
	}
	@Override
	public void onBackPressed() {

		// Back from the tradding fragment swaps the recipe fragment in again rather than leaving.
		// In any other state, the activity finishes.
		if(ex_frag_flag)
		{
			ex_frag_flag=false;
			Fragment fragment = new Excel_RecipeFragment();
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.mainContent, fragment)
					.commit();
			
		}
		else
		{
			ex_topic_flag=true;
			finish();
		}
		
	}
	

}
