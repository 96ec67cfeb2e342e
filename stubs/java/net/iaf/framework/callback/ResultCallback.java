// Stand-in for the app framework's task callbacks (net.iaf.framework), written for this app.
package net.iaf.framework.callback;

import net.iaf.framework.b.d;

public abstract class ResultCallback<T> extends d<T> {
}
