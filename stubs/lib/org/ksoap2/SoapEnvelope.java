/*
 * Stand-in for the ksoap2 library, which no registry here serves: SOAP 1.1 over HTTP with only the members
 * that the app calls, written from its callers (http/XmlHttpUitls, http/HttpJsonUtils, http/WebServiceUtils).
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** the request's body element, and the answer's after a call */
	public Object bodyOut;
	public Object bodyIn;

	/** only SOAP 1.1 (VER11) is spoken */
	public SoapEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
