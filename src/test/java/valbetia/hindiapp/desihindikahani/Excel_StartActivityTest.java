/*
 * Robolectric tests of the launcher: its recipe grid, its five-item drawer, the screens and
 * actions behind those items, and the back key. The static helpers here are shared with the other
 * two test classes. launch and launchController reset the activity's static flags and start it,
 * idle advances the main looper and the drawer's slide together, and pickDrawerItem taps a drawer
 * row and then idles. offline and sharedThrough set up or check what a test needs. The tests use
 * drawer positions 0 home, 1 tradding, 2 rate, 3 more apps and 4 share.
 */
package valbetia.hindiapp.desihindikahani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Excel_StartActivityTest {

	/**
	 * Recipe titles in grid order; the detail tests pick cells by these positions.
	 */
	static final String[] TITLES = {"Masala Chai", "Jeera Rice", "Dal Tadka", "Aloo Paratha", "Kanda Poha"};

	/** Starts the launcher activity on its Recipes tab with the drawer closed, as a fresh process would. */
	static Excel_StartActivity launch() {
		return launchController().get();
	}

	static ActivityController<Excel_StartActivity> launchController() {
		// These flags are static and outlive each activity within the JVM, so each launch sets
		// them to a fresh process's values.
		Excel_StartActivity.ex_topic_flag = true;
		Excel_StartActivity.ex_flag = 0;
		// setup() runs create, start, resume and makes the window visible.
		ActivityController<Excel_StartActivity> controller = Robolectric.buildActivity(Excel_StartActivity.class).setup();
		// Idling here runs work posted during startup before a test acts.
		idle(controller.get());
		return controller;
	}

	@Test
	public void launcherShowsEveryRecipeAndTheDrawerItems() {
		Excel_StartActivity activity = launch();
		GridView grid = activity.findViewById(R.id.gridView1);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.othrgrid).getVisibility());
		assertEquals(TITLES.length, grid.getAdapter().getCount());
		for (int i = 0; i < TITLES.length; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(TITLES[i], ((TextView) cell.findViewById(R.id.title)).getText().toString());
			assertNotNull(((ImageView) cell.findViewById(R.id.img)).getDrawable());
		}
		ListView drawer = activity.findViewById(R.id.navList);
		// Five rows, with share last at position 4.
		assertEquals(5, drawer.getAdapter().getCount());
		View share = drawer.getAdapter().getView(4, null, drawer);
		assertEquals("Share This App", ((TextView) share.findViewById(R.id.title)).getText().toString());
	}

	/** Runs the main looper for a second, with the drawer's slide advanced frame by frame as drawing would. */
	static void idle(Excel_StartActivity activity) {
		DrawerLayout drawerLayout = activity.findViewById(R.id.drawerLayout);
		// 60 frames of 16 ms advance the looper clock 960 ms; computeScroll after each frame moves
		// the drawer's slide on, a step a real draw pass would take.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawerLayout.computeScroll();
		}
	}

	static void pickDrawerItem(Excel_StartActivity activity, int position) {
		ListView drawer = activity.findViewById(R.id.navList);
		// Passes the row view, its position and an id of 0 to the list's click listener; the idle
		// after it lets the drawer close and any fragment change commit.
		drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, 0);
		idle(activity);
	}

	static Fragment shown(Excel_StartActivity activity) {
		// The fragment currently held by the mainContent container, or null if none.
		return activity.getFragmentManager().findFragmentById(R.id.mainContent);
	}

	static void offline(Excel_StartActivity activity) {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network makes the app behave as offline, as the other-apps tab test shows with
		// its toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	/** The text/plain send that the activity last started, in a chooser with this title. */
	static Intent sharedThrough(Activity activity, String title) {
		// Pops the oldest started intent not yet read, which must be the chooser.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the actual send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		return send;
	}

	static boolean drawerOpen(Excel_StartActivity activity) {
		DrawerLayout drawerLayout = activity.findViewById(R.id.drawerLayout);
		return drawerLayout.isDrawerOpen(activity.findViewById(R.id.drawerPane));
	}

	@Test
	public void headerIconOpensAndClosesTheDrawerOnHomeAndTradding() {
		Excel_StartActivity activity = launch();
		offline(activity);
		// The first pass starts on the home screen; the drawer pick at its end leaves the second
		// pass on the tradding screen.
		for (int screen = 0; screen < 2; screen++) {
			shown(activity).getView().findViewById(R.id.iconmain).performClick();
			idle(activity);
			assertTrue(drawerOpen(activity));
			shown(activity).getView().findViewById(R.id.iconmain).performClick();
			idle(activity);
			assertFalse(drawerOpen(activity));
			pickDrawerItem(activity, 1);
			assertTrue(shown(activity) instanceof Excel_TraddingFragment);
		}
	}

	@Test
	public void homeItemAndProfileBoxShowTheHomeFragment() {
		Excel_StartActivity activity = launch();
		offline(activity);
		Excel_StartActivity.ex_topic_flag = false;
		pickDrawerItem(activity, 1);
		pickDrawerItem(activity, 0);
		assertTrue(shown(activity) instanceof Excel_RecipeFragment);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gridView1).getVisibility());

		pickDrawerItem(activity, 1);
		((DrawerLayout) activity.findViewById(R.id.drawerLayout)).openDrawer(activity.findViewById(R.id.drawerPane));
		idle(activity);
		assertTrue(drawerOpen(activity));
		// The profile box must show home and close the drawer too.
		activity.findViewById(R.id.profileBox).performClick();
		idle(activity);
		assertTrue(shown(activity) instanceof Excel_RecipeFragment);
		assertFalse(drawerOpen(activity));
	}

	@Test
	public void backFromTraddingShowsHomeThenBackFinishes() {
		Excel_StartActivity activity = launch();
		offline(activity);
		pickDrawerItem(activity, 1);
		assertTrue(shown(activity) instanceof Excel_TraddingFragment);
		// The first back from tradding goes home without finishing; only the second finishes.
		activity.onBackPressed();
		idle(activity);
		assertTrue(shown(activity) instanceof Excel_RecipeFragment);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateOpensTheStoreOrToastsWithoutOne() {
		Excel_StartActivity activity = launch();
		pickDrawerItem(activity, 2);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=valbetia.hindiapp.desihindikahani", rate.getDataString());

		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
		// activity resolves, as with no store app installed.
		shadowOf(activity.getApplication()).checkActivities(true);
		pickDrawerItem(activity, 2);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The leading space is part of the expected text.
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreAppOpensTheDeveloperLink() {
		Excel_StartActivity activity = launch();
		pickDrawerItem(activity, 3);
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(activity.getString(R.string.morebydeveloper), more.getDataString());
	}

	@Test
	public void shareAppOpensTheChooser() {
		Excel_StartActivity activity = launch();
		pickDrawerItem(activity, 4);
		Intent send = sharedThrough(activity, "Share app");
		assertEquals("App Sharing", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The text is the assert's message, so a failure prints it.
		assertTrue(text, text.contains("Hindi Recipes") && text.contains("details?id=valbetia.hindiapp.desihindikahani"));
	}
}
