// Stand-in for the app framework's background-task base (net.iaf.framework), written for this app.
package net.iaf.framework.controller;

import net.iaf.framework.b.e;
import net.iaf.framework.exception.IException;

/** The work of one controller request, run off the main thread. */
public interface BackgroundTask<P, R> extends e<P, R> {
	R doInBackground(P... params) throws IException;

	default R a(P... params) throws IException {
		return doInBackground(params);
	}
}
