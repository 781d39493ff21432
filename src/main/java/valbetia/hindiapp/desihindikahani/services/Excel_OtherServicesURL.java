/*
 * Fetches the two banner lists by calling each task's doInBackground directly. The SOAP request
 * therefore runs synchronously on the caller's thread and its array is returned, or null on
 * failure.
 */
package valbetia.hindiapp.desihindikahani.services;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Excel_OtherServicesURL {

	/**
	 * Returns the package-list response.
	 */
	public String[] excel_get_app_packagename_listbanner_icon() {
		return new excel_getAppPackagename_listbanner_icon().doInBackground();
	}

	/**
	 * Returns the app-name-list response.
	 */
	public String[] excel_get_app_packagename_listbanner() {
		return new excel_getAppPackagename_listbanner_name().doInBackground();
	}
}
