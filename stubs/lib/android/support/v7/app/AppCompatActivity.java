// Stand-in for the support library's AppCompatActivity (served only as AARs that need their own
// resources merged): a plain Activity, so that MainActivity runs under Robolectric.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
