/*
 * Runs a background SOAP 1.1 call that reports a click to a .NET click-counter service. It passes
 * the calling app's package as "packagefrom", the target package as "packageto" and a type string.
 * Constructor arguments are stored and sent unchanged when doInBackground runs.
 */
package valbetia.hindiapp.desihindikahani.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Excel_OtherServicesClick extends AsyncTask<Void, Void, String> {
	/**
	 * A policy that permits all operations. It is applied to the worker thread, so the blocking
	 * network call does not trip StrictMode checks there.
	 */
	@SuppressLint("NewApi")
	final StrictMode.ThreadPolicy ex_policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();
	String ex_package_name;
	String ex_AppPackgeName;
	String ex_checkAppOrIcon;

	/**
	 * packagename goes out as "packageto" and appPkgName as "packagefrom", not in the order the
	 * parameters are listed.
	 */
	public Excel_OtherServicesClick(String packagename, String appPkgName,
			String type) {
		this.ex_package_name = packagename;
		this.ex_AppPackgeName = appPkgName;
		this.ex_checkAppOrIcon = type;
	}

	protected String doInBackground(Void... params) {
		StrictMode.setThreadPolicy(ex_policy);
		String ex_SOAP_ACTIONname = "ns_allclickcounter/clickcount_bypackagename";
		String ex_METHOD_NAMEname = "clickcount_bypackagename";
		String ex_NAMESPACE = "ns_allclickcounter";
		String ex_URL = "http://www.appservice.example/ws_allclickcounter.asmx";

		SoapObject ex_request = new SoapObject(ex_NAMESPACE, ex_METHOD_NAMEname);

		SoapSerializationEnvelope ex_envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		PropertyInfo ex_packagefrom = new PropertyInfo();
		ex_packagefrom.setName("packagefrom");
		ex_packagefrom.setValue(ex_AppPackgeName);
		ex_request.addProperty(ex_packagefrom);

		PropertyInfo ex_packageto = new PropertyInfo();
		ex_packageto.setName("packageto");
		ex_packageto.setValue(ex_package_name);
		ex_request.addProperty(ex_packageto);

		PropertyInfo ex_type = new PropertyInfo();
		ex_type.setName("type");
		ex_type.setValue(ex_checkAppOrIcon);
		ex_request.addProperty(ex_type);

		ex_envelope.setOutputSoapObject(ex_request);
		// Turns on ksoap2's .NET-compatible encoding, which an .asmx service expects.
		ex_envelope.dotNet = true;

		HttpTransportSE ex_androidHttpTransport = new HttpTransportSE(ex_URL);

		// Timeouts, other I/O errors and malformed XML all end the task with null.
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

			// A failed cast or a missing property in the reply is swallowed silently.
			SoapObject ex_result = (SoapObject) ex_envelope.getResponse();
			ex_result.getProperty(0).toString();

		} catch (Exception e) {
		}
		// Every path returns null, so onPostExecute cannot tell a successful call from a failed
		// one.
		return null;
	}
}
