/*
 * Checks network connectivity through a single shared instance. getInstance stores the given
 * Context in a static field, but isOnline uses only its own argument.
 */
package valbetia.hindiapp.desihindikahani.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class Excel_OtherServicesStatus 
{
	private static Excel_OtherServicesStatus ex_instance = new Excel_OtherServicesStatus();
	static Context ex_context;
	ConnectivityManager ex_connectivityManager;
	boolean ex_connected = false;
	NetworkInfo ex_wifiInfo;
	NetworkInfo ex_mobileInfo;

	public static Excel_OtherServicesStatus getInstance(Context ctx) {
		ex_context = ctx;
		return ex_instance;
	}
	/**
	 * Reports true only when an active network exists and is both available and connected. If an
	 * exception is thrown, the value from the previous call is returned, or false on the first
	 * call.
	 */
	public boolean isOnline(Context con) {
		try {
			ex_connectivityManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ex_networkInfo = ex_connectivityManager
					.getActiveNetworkInfo();
			ex_connected = ex_networkInfo != null
					&& ex_networkInfo.isAvailable()
					&& ex_networkInfo.isConnected();
			return ex_connected;

		} catch (Exception e) {
			System.out
					.println("CheckConnectivity Exception: " + e.getMessage());
			Log.v("connectivity", e.toString());
		}
		return ex_connected;

	}

}
