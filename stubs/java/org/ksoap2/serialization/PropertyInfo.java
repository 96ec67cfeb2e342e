// Stands in for ksoap2's PropertyInfo: the name and value of one property of a SoapObject.
package org.ksoap2.serialization;

public class PropertyInfo {
    String name;
    Object value;

    public String getName() {
        return name;
    }

    /** A SoapObject for an element with child elements, a SoapPrimitive for a text one, null for a nil one. */
    public Object getValue() {
        return value;
    }
}
