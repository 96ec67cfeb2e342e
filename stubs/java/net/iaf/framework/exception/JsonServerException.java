// Stand-in for the app framework's exceptions (net.iaf.framework), written for this app.
package net.iaf.framework.exception;

public class JsonServerException extends ServerException {
	public JsonServerException() {
	}
}
