/*
 * Stand-in for ksoap2 (see org.ksoap2.SoapEnvelope): writes the request object as a SOAP 1.1
 * envelope and reads the answer's body back as SoapObjects.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** As .asmx services expect: each parameter an element in the method's namespace. */
	public boolean dotNet;
	SoapObject bodyOut;
	Object bodyIn;

	/**
	 * The version is ignored in this stub, which always writes a SOAP 1.1 envelope, unlike ksoap2,
	 * which chooses its envelope namespaces from it.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	/** The result element of the answer, or the answer's fault thrown. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		return ((SoapObject) bodyIn).getProperty(0);
	}

	public void write(OutputStream out) throws IOException, XmlPullParserException {
		XmlSerializer s = XmlPullParserFactory.newInstance().newSerializer();
		s.setOutput(out, "utf-8");
		s.startDocument("utf-8", null);
		s.setPrefix("soap", ENV);
		s.startTag(ENV, "Envelope").startTag(ENV, "Body");
		String paramNamespace = dotNet ? bodyOut.namespace : "";
		if (dotNet) {
			s.setPrefix("", bodyOut.namespace);
		}
		s.startTag(bodyOut.namespace, bodyOut.name);
		for (PropertyInfo p : bodyOut.properties) {
			s.startTag(paramNamespace, p.name).text(String.valueOf(p.value)).endTag(paramNamespace, p.name);
		}
		s.endTag(bodyOut.namespace, bodyOut.name).endTag(ENV, "Body").endTag(ENV, "Envelope");
		s.endDocument();
	}

	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser p = factory.newPullParser();
		p.setInput(in, null);
		while (p.next() != XmlPullParser.START_TAG || !"Body".equals(p.getName()) || !ENV.equals(p.getNamespace())) {
			if (p.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("no SOAP body");
			}
		}
		p.nextTag();
		boolean fault = ENV.equals(p.getNamespace()) && "Fault".equals(p.getName());
		bodyIn = read(p);
		if (fault) {
			String faultstring = "soap:Fault";
			if (bodyIn instanceof SoapObject) {
				for (PropertyInfo info : ((SoapObject) bodyIn).properties) {
					if ("faultstring".equals(info.name)) {
						faultstring = String.valueOf(info.value);
					}
				}
			}
			bodyIn = new SoapFault(faultstring);
		}
	}

	/** Reads the element the parser stands on: a SoapObject of its children, or its text. */
	private static Object read(XmlPullParser p) throws IOException, XmlPullParserException {
		SoapObject element = new SoapObject(p.getNamespace(), p.getName());
		StringBuilder text = new StringBuilder();
		while (p.next() != XmlPullParser.END_TAG) {
			if (p.getEventType() == XmlPullParser.START_TAG) {
				PropertyInfo child = new PropertyInfo();
				child.setName(p.getName());
				child.setValue(read(p));
				element.addProperty(child);
			} else if (p.getEventType() == XmlPullParser.TEXT) {
				text.append(p.getText());
			} else if (p.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unclosed element " + element.name);
			}
		}
		// A text-only element comes back as a plain String in this stub, where ksoap2 gives a
		// SoapPrimitive.
		return element.getPropertyCount() > 0 ? element : text.toString();
	}
}
