// Stand-in for the app framework's task callbacks (net.iaf.framework), written for this app.
package net.iaf.framework.task;

import net.iaf.framework.b.d;

public abstract class TaskCallback<T> extends d<T> {
}
