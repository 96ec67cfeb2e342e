// Stand-in for the app framework's activity base (net.iaf.framework), written for this app.
package net.iaf.framework.app;

import net.iaf.framework.a.a_2;

public class BaseActivity extends a_2 {
}
