// Stand-in for the app framework's exceptions (net.iaf.framework), written for this app.
package net.iaf.framework.exception;

/** Root of every error a framework task reports through onException. */
public class IException extends Exception {
	public IException() {
	}
}
