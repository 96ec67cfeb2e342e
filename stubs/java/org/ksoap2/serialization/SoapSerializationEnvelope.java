// Stands in for ksoap2's SoapSerializationEnvelope: writes a SoapObject as the SOAP 1.2 body and reads the reply into SoapObjects and SoapPrimitives.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** True: the parameters are written in the method's namespace, as .NET services want. */
    public boolean dotNet;
    private SoapObject bodyOut;
    private Object response;

    /** The stand-in speaks SOAP 1.2 only. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object request) {
        bodyOut = (SoapObject) request;
    }

    /** The single child of the reply's response element, null when there is none or it is empty. */
    public Object getResponse() {
        // Only the first child element of the response element is kept here; ksoap2's getResponse
        // returns a Vector of all the children when the response element holds more than one.
        return response;
    }

    @Override
    public String toXml() {
        String tag = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
                .append(ENV12).append("\" xmlns:i=\"").append(XSI).append("\"><v:Body><").append(tag)
                .append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(bodyOut.namespace)).append("\">");
        PropertyInfo p = new PropertyInfo();
        for (int i = 0; i < bodyOut.getPropertyCount(); i++) {
            bodyOut.getPropertyInfo(i, p);
            if (p.value == null) {
                sb.append('<').append(p.name).append(" i:nil=\"true\"/>");
            } else {
                // Each value is written as plain escaped text with no i:type attribute, unlike
                // ksoap2, which by default writes a type attribute for every property unless
                // implicitTypes is set.
                sb.append('<').append(p.name).append('>').append(escape(p.value.toString()))
                        .append("</").append(p.name).append('>');
            }
        }
        return sb.append("</").append(tag).append("></v:Body></v:Envelope>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public void parse(InputStream in) throws IOException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("unreadable SOAP reply", e);
        }
        Element body = child(root, "Body");
        Element first = body == null ? null : child(body, null);
        if (first != null && "Fault".equals(first.getLocalName())) {
            Node reason = first.getElementsByTagNameNS("*", "Text").item(0);
            throw new IOException("SOAP fault: " + (reason != null ? reason : first).getTextContent().trim());
        }
        Element result = first == null ? null : child(first, null);
        response = result == null || child(result, null) == null && result.getTextContent().trim().isEmpty() ? null : read(result);
    }

    /** The first child element, of that local name if one is given. */
    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Object read(Element e) {
        if ("true".equals(e.getAttributeNS(XSI, "nil"))) {
            return null;
        }
        SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                o.addProperty(n.getLocalName(), read((Element) n));
            }
        }
        return o.getPropertyCount() > 0 ? o : new SoapPrimitive(e.getTextContent());
    }
}
