/*
 * Static values shared with the SOAP list tasks. EX_PACKAGE_NAME is sent as their "apppackagename"
 * and must be assigned before they run.
 */
package valbetia.hindiapp.desihindikahani.services;

public class Excel_OtherServicesConstData {

	public static String[] ex_appnamelistbanner = null;
	public static String[] ex_apppackagtenamelistbenner = null;
	public static String[] ex_imageListbenner = null;

	public static String EX_PACKAGE_NAME;

}
