// Stand-in for the app framework's task callbacks (net.iaf.framework), written for this app.
package net.iaf.framework.b;

/** A callback that only needs onPostExecute and onException. */
public abstract class d<T> implements f<T> {
	public void onPreExecute() {
	}

	public void onCancelled() {
	}
}
