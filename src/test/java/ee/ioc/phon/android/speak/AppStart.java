/*
 * Starts the launcher activity of the app's own package inside Robolectric and prints its title
 * and a tree of the visible views under the content root. The activity class is taken from the
 * launch intent's component, so whichever activity the manifest gives the launcher is the one
 * built, with the launch intent passed in.
 */
package ee.ioc.phon.android.speak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, with Robolectric as the device, and prints what its screen
 * shows. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Throws if the launch component is not a class on the test classpath or is not an
        // Activity.
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("Started " + screen.getSimpleName() + ": " + activity.getTitle());
        print(activity.findViewById(android.R.id.content), "  ");
    }

    /**
     * A view that is not VISIBLE is skipped with all its children; each level adds two spaces to
     * the indent.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof ListView) {
            line += " (" + ((ListView) view).getCount() + " items)";
        }
        System.out.println(line);
        // A ListView is not walked; only its item count is printed.
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
