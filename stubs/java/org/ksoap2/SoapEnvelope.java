// Stands in for ksoap2's SoapEnvelope: a SOAP 1.2 envelope that writes the request and reads the reply.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {
    public static final int VER12 = 120;
    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

    /** The request document. */
    public abstract String toXml();

    /** Reads the reply document; a SOAP fault in it is thrown. */
    public abstract void parse(InputStream in) throws IOException;
}
