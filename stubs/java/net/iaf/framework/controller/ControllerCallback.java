// Stand-in for the app framework's task callbacks (net.iaf.framework), written for this app.
package net.iaf.framework.controller;

import net.iaf.framework.b.f;

public interface ControllerCallback<T> extends f<T> {
}
