// Stand-in for the app framework's activity base (net.iaf.framework), written for this app.
package net.iaf.framework.app;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
