/*
 * Stand-in for ksoap2 (see SoapEnvelope): a soap:Fault that the service answered, with its
 * faultstring as the message.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

	private static final long serialVersionUID = 1L;

	public SoapFault(String faultstring) {
		super(faultstring);
	}
}
