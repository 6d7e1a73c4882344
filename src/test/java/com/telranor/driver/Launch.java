/*
 * Opens one named activity the way a launcher does. It resolves an ACTION_MAIN intent for that
 * component through the package manager, so a class missing from the manifest fails with a
 * readable message instead of starting anyway. It then prints the activity's class, an indented
 * outline of its content views with their tags, whether it is finishing, and the latest toast.
 */
package com.telranor.driver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNotNull;

/**
 * The start: opens the activity named by -Dactivity as Android would, from the manifest, and
 * prints what it shows. Run as: mvn -q test -Dtest=Launch -Dactivity=com.telranor.driver.b1.B1Activity
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        // Without -Dactivity, the B1 screen opens.
        String name = System.getProperty("activity", "com.telranor.driver.b1.B1Activity");
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(app, name));
        // resolveActivity gives null when the manifest declares no such component.
        assertNotNull(name + " is not in the manifest", app.getPackageManager().resolveActivity(intent, 0));
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        System.out.println("activity: " + activity.getClass().getName());
        // Printing starts at android.R.id.content, so only the views the activity set are listed,
        // not the window decor.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        System.out.println("finishing: " + activity.isFinishing());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Prints the view's simple class name and any tag, then recurses into a ViewGroup's children
     * with two more spaces of indent, giving a depth-first outline.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName()
                + (view.getTag() == null ? "" : " tag=" + view.getTag()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
