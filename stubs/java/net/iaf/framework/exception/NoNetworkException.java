// Stand-in for the app framework's exceptions (net.iaf.framework), written for this app.
package net.iaf.framework.exception;

public class NoNetworkException extends NetworkException {
	public NoNetworkException() {
	}
}
