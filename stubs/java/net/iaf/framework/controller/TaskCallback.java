// Stand-in for the app framework's task callbacks (net.iaf.framework), written for this app.
package net.iaf.framework.controller;

import net.iaf.framework.exception.IException;

/**
 * Root of every callback family. A request calls onPreExecute on the thread that starts it,
 * then exactly one of onPostExecute (the result, possibly null) or onException on the main
 * thread. Nothing is called after the request was cancelled, onCancelled included.
 */
public interface TaskCallback<T> {
	void onPreExecute();

	void onPostExecute(T result);

	void onException(IException e);

	void onCancelled();
}
