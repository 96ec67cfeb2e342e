// Stand-in for the app framework's exceptions (net.iaf.framework), written for this app.
package net.iaf.framework.exception;

public class NetworkException extends IException {
	public NetworkException() {
	}

	/** The detail text shown under the error; null when there is none. */
	public String a() {
		return getMessage();
	}
}
