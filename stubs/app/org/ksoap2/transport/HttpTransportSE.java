/*
 * Stand-in for ksoap2 (see org.ksoap2.SoapEnvelope): POSTs the envelope to the service's URL with
 * its SOAPAction and reads the answer, a fault's too, into the envelope.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			// Content-Type and SOAPAction are always sent as for SOAP 1.1, whatever the envelope's
			// version, while ksoap2 sends application/soap+xml and no SOAPAction for SOAP 1.2.
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			try (OutputStream out = connection.getOutputStream()) {
				envelope.write(out);
			}
			InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			}
			try (InputStream answer = in) {
				envelope.parse(answer);
			}
		} finally {
			connection.disconnect();
		}
	}
}
