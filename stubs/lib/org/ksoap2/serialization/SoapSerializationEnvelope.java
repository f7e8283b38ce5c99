/*
 * Stand-in for the ksoap2 library, which no registry here serves (see org.ksoap2.SoapEnvelope).
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** .NET services: the parameters are in the method's namespace */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}
}
