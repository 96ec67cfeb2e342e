// Stand-in for the app framework's task callbacks (net.iaf.framework), written for this app.
package net.iaf.framework.async;

import net.iaf.framework.b.f;

public interface AsyncCallback<T> extends f<T> {
}
