// Stand-in for the app framework's background-task base (net.iaf.framework), written for this app.
package net.iaf.framework.b;

import net.iaf.framework.exception.IException;

/** The work of one request, run off the main thread. */
public interface e<P, R> {
	R a(P... params) throws IException;
}
