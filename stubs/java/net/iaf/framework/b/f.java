// Stand-in for the app framework's task callbacks (net.iaf.framework), written for this app.
package net.iaf.framework.b;

import net.iaf.framework.controller.TaskCallback;

/** The callback that the b.a_2 services take. */
public interface f<T> extends TaskCallback<T> {
}
