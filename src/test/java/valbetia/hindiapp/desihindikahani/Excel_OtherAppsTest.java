/*
 * Robolectric tests for the other-apps tab and the drawer's second screen, whose app lists come
 * over HTTP from a local AppListService. Before each test a fresh service starts on a free port,
 * and the JVM's proxy properties route the app's plain-HTTP requests to it. After each test the
 * service stops and the properties are cleared. waitFor polls a condition while running the main
 * looper. checkGridAndTap uses the shared service to confirm that a tapped cell reports one click.
 */
package valbetia.hindiapp.desihindikahani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valbetia.hindiapp.desihindikahani.Excel_StartActivityTest.launch;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import appservice.AppListService;

import valbetia.hindiapp.desihindikahani.helper.Excel_UtilsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Excel_OtherAppsTest {

	AppListService service;

	@Before
	public void startService() throws Exception {
		// Port 0 lets the system choose a free port, which port() reads back, so no fixed port has
		// to be free.
		service = new AppListService(0);
		proxyTo(service.port());
	}

	@After
	public void stopService() {
		service.stop();
		// Both properties are JVM-wide, so clearing them keeps later tests from routing HTTP to a
		// stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	static void proxyTo(int port) {
		// The standard http.proxyHost and http.proxyPort properties make HttpURLConnection send
		// http: requests through this local port as a proxy; https: requests do not use them.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times with 20 ms sleeps, at least 10 seconds in all, idling the main
		// looper each round so results posted to the main thread get handled; the final assert
		// fails the test on timeout.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static void waitForLoading() throws InterruptedException {
		// The latest dialog is taken to be the loading dialog the preceding tap opened, so call
		// this right after that tap.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
	}

	/** Checks each cell's name and icon, then taps the first and checks its report and store page. */
	void checkGridAndTap(Excel_StartActivity activity, GridView grid, String... names) throws InterruptedException {
		assertEquals(names.length, grid.getAdapter().getCount());
		View[] cells = new View[names.length];
		for (int i = 0; i < names.length; i++) {
			cells[i] = grid.getAdapter().getView(i, null, grid);
			assertEquals(names[i], ((TextView) cells[i].findViewById(R.id.title)).getText().toString());
		}
		for (View cell : cells) {
			ImageView logo = cell.findViewById(R.id.logo);
			// Icons arrive asynchronously; a BitmapDrawable in the logo shows that this cell's
			// icon has loaded.
			waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
		}
		// The item is the package name, as the store URI checked below shows.
		String target = (String) grid.getAdapter().getItem(0);
		cells[0].performClick();
		// The tap reports a click with this app's package as from, the tapped package as to and
		// type icon; the service must count exactly one.
		waitFor(() -> service.clicks("valbetia.hindiapp.desihindikahani", target, "icon") == 1);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + target, store.getDataString());
	}

	@Test
	public void otherAppsTabListsUninstalledAppsThenRecipesTabComesBack() throws Exception {
		Excel_StartActivity activity = launch();
		activity.findViewById(R.id.other).performClick();
		waitForLoading();
		GridView grid = activity.findViewById(R.id.othrgrid);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.gridView1).getVisibility());
		// Names and order must match the list the service serves for this tab.
		checkGridAndTap(activity, grid, "Hindi Stories", "Hindi Jokes", "Hindi Quotes");

		activity.findViewById(R.id.recipe).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gridView1).getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
	}

	@Test
	public void traddingAppListsUninstalledApps() throws Exception {
		Excel_StartActivity activity = launch();
		Excel_StartActivityTest.pickDrawerItem(activity, 1);
		waitForLoading();
		GridView grid = activity.findViewById(R.id.traddinggrid);
		checkGridAndTap(activity, grid, "Bhajan Collection", "Mehndi Designs", "Rangoli Designs");
	}

	@Test
	public void leavingWhileAListLoadsClosesItsDialogAndTheLoadStillKeepsTheApps() throws Exception {
		for (int screen = 0; screen < 2; screen++) {
			ActivityController<Excel_StartActivity> controller = Excel_StartActivityTest.launchController();
			// Both flags are static and may stay set from earlier tests, so they are cleared for
			// the wait below to prove this run's load.
			Excel_UtilsHelper.ex_packageisLoad = Excel_UtilsHelper.ex_traddingpackageisLoad = false;
			// The fetch waits behind this task on AsyncTask's serial executor until the activity is gone.
			CountDownLatch gate = new CountDownLatch(1);
			AsyncTask.execute(() -> {
				try {
					gate.await();
				} catch (InterruptedException e) {
				}
			});
			if (screen == 0) {
				controller.get().findViewById(R.id.other).performClick();
			} else {
				Excel_StartActivityTest.pickDrawerItem(controller.get(), 1);
			}
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			// Pausing, stopping and destroying the activity while the fetch is still queued must
			// dismiss the loading dialog.
			controller.pause().stop().destroy();
			assertFalse(loading.isShowing());
			gate.countDown();
			waitFor(() -> Excel_UtilsHelper.ex_packageisLoad || Excel_UtilsHelper.ex_traddingpackageisLoad);
			// The names land in static fields of Excel_UtilsHelper, so the load fills them even
			// after its activity is gone.
			assertEquals(screen == 0 ? List.of("Hindi Stories", "Hindi Jokes", "Hindi Quotes")
					: List.of("Bhajan Collection", "Mehndi Designs", "Rangoli Designs"),
					screen == 0 ? Excel_UtilsHelper.ex_namearr : Excel_UtilsHelper.ex_traddingnamearr);
		}
	}

	@Test
	public void offlineOtherAppsTabToastsAndFetchesNothing() {
		Excel_StartActivity activity = launch();
		Excel_StartActivityTest.offline(activity);
		activity.findViewById(R.id.other).performClick();
		assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
		// Robolectric resets shadow state between tests, so null here means this tap opened no
		// dialog.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(((GridView) activity.findViewById(R.id.othrgrid)).getAdapter());
	}

	@Test
	public void faultOrUnreachableServiceLeavesTheGridEmpty() throws Exception {
		// A second server on a free loopback port becomes the proxy target for this test only.
		HttpServer faulting = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		faulting.createContext("/", exchange -> {
			// The package list comes back; the name list faults.
			boolean packages = exchange.getRequestHeaders().getFirst("SOAPAction").contains("get_app_package_list");
			byte[] answer = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
					+ (packages ? "<get_app_package_listResponse><get_app_package_listResult><string>valbetia.hindiapp.hindistories"
							+ "</string></get_app_package_listResult></get_app_package_listResponse>"
							: "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>down</faultstring></soap:Fault>")
					+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(packages ? 200 : 500, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		faulting.start();
		proxyTo(faulting.getAddress().getPort());
		try {
			// The first attempt meets the faulting name list; stop(0) at its end closes the port,
			// so the second meets an unreachable service, and both must leave no adapter and no
			// showing dialog.
			for (int attempt = 0; attempt < 2; attempt++) {
				Excel_StartActivity activity = launch();
				activity.findViewById(R.id.other).performClick();
				waitForLoading();
				assertNull(((GridView) activity.findViewById(R.id.othrgrid)).getAdapter());
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
				faulting.stop(0);
			}
		} finally {
			faulting.stop(0);
		}
	}
}
