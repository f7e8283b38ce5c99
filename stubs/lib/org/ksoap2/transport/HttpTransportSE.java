/*
 * Stand-in for the ksoap2 library, which no registry here serves (see org.ksoap2.SoapEnvelope):
 * posts the envelope as SOAP 1.1 to the address and reads the answer's body element into bodyIn.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws Exception {
		SoapObject out = (SoapObject) envelope.bodyOut;
		// Properties are written under the body element's default namespace, and the envelope's
		// dotNet flag is never read, whereas ksoap2 uses that flag to choose the properties'
		// namespace.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
				.append(SoapEnvelope.ENV).append("\"><soap:Body><").append(out.getName())
				.append(" xmlns=\"").append(out.getNamespace()).append("\">");
		for (int i = 0; i < out.getPropertyCount(); i++) {
			String name = out.getPropertyName(i);
			xml.append('<').append(name).append('>').append(escape(String.valueOf(out.getProperty(i))))
					.append("</").append(name).append('>');
		}
		xml.append("</").append(out.getName()).append("></soap:Body></soap:Envelope>");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream os = conn.getOutputStream();
		os.write(xml.toString().getBytes("UTF-8"));
		os.close();
		int code = conn.getResponseCode();
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		if (in == null)
			throw new IOException("HTTP " + code);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc;
		try {
			doc = factory.newDocumentBuilder().parse(in);
		} finally {
			in.close();
			conn.disconnect();
		}
		Element body = (Element) doc.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0);
		Element answer = firstElement(body);
		if (answer == null || "Fault".equals(answer.getLocalName()))
			throw new IOException(answer == null ? "HTTP " + code : answer.getTextContent());
		SoapObject in2 = new SoapObject(answer.getNamespaceURI(), answer.getLocalName());
		for (Node n = answer.getFirstChild(); n != null; n = n.getNextSibling()) {
			// Each child element becomes a String of its text, so nested elements flatten; ksoap2
			// gives SoapPrimitive values and nested SoapObjects.
			if (n instanceof Element)
				in2.addProperty(n.getLocalName(), n.getTextContent());
		}
		envelope.bodyIn = in2;
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element)
				return (Element) n;
		}
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
