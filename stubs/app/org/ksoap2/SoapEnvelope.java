/*
 * Stand-in for ksoap2, which no registry here serves: only what the app's services call, written
 * from those callers. See README.md.
 */
package org.ksoap2;

public class SoapEnvelope {

	/** SOAP 1.1, the only version this stand-in speaks. */
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
