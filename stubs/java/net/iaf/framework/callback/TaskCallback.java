// Stand-in for the app framework's task callbacks (net.iaf.framework), written for this app.
package net.iaf.framework.callback;

public abstract class TaskCallback<T> extends ResultCallback<T> {
}
