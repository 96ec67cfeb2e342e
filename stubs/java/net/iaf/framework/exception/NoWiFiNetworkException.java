// Stand-in for the app framework's exceptions (net.iaf.framework), written for this app.
package net.iaf.framework.exception;

public class NoWiFiNetworkException extends NetworkException {
	public NoWiFiNetworkException() {
	}
}
