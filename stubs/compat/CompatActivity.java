/*
 * Stand-in for the support library's activity base, which no registry here serves: a plain
 * android.app.Activity.
 */
package compat;

import android.app.Activity;

public class CompatActivity extends Activity {
}
