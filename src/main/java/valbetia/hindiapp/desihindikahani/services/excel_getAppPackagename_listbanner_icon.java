/*
 * A SOAP 1.1 task that sends Excel_OtherServicesConstData.EX_PACKAGE_NAME as "apppackagename" to
 * get_app_package_list and turns the reply's child properties into strings. The StrictMode policy
 * is applied on whichever thread runs doInBackground, so direct calls from Excel_OtherServicesURL
 * work on that thread too.
 */
package valbetia.hindiapp.desihindikahani.services;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

class excel_getAppPackagename_listbanner_icon extends
		AsyncTask<Void, Void, String[]> {
	/**
	 * Being static, the policy is built once and shared by all instances.
	 */
	@SuppressLint("NewApi")
	static StrictMode.ThreadPolicy ex_policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected String[] doInBackground(Void... params) {
		StrictMode.setThreadPolicy(ex_policy);
		String ex_SOAP_ACTIONname = "ns_applistby_apppackagename/get_app_package_list";
		String ex_METHOD_NAMEname = "get_app_package_list";
		String ex_NAMESPACE = "ns_applistby_apppackagename";
		String ex_URL = "http://appservice.example/applist/ws_applist.asmx";

		SoapObject ex_request = new SoapObject(ex_NAMESPACE, ex_METHOD_NAMEname);
		SoapSerializationEnvelope ex_envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		PropertyInfo ex_apppackagename = new PropertyInfo();
		ex_apppackagename.setName("apppackagename");
		ex_apppackagename
				.setValue(Excel_OtherServicesConstData.EX_PACKAGE_NAME);
		ex_request.addProperty(ex_apppackagename);

		ex_envelope.setOutputSoapObject(ex_request);
		// Turns on .NET-compatible encoding for the .asmx endpoint.
		ex_envelope.dotNet = true;

		HttpTransportSE ex_androidHttpTransport = new HttpTransportSE(ex_URL);
		String ex_list[] = null;
		// Transport or XML parse failures return null before any response is read.
		try {
			ex_androidHttpTransport.call(ex_SOAP_ACTIONname, ex_envelope);

		} catch (SocketTimeoutException e) {
			return null;
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {

			return null;
		}

		try {

			SoapObject ex_result = (SoapObject) ex_envelope.getResponse();
			// The array length matches the reply's child count, so a reply with three properties
			// gives a three-element array. An empty reply gives an empty array, not null.
			ex_list = new String[ex_result.getPropertyCount()];

			for (int i = 0; i < ex_result.getPropertyCount(); i++) {
				ex_list[i] = ex_result.getProperty(i).toString();

			}

		} catch (SoapFault e1) {
			return null;
		} catch (Exception e1) {
			return null;
		}
		return ex_list;
	}
}
