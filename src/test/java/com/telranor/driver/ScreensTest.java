/*
 * Opens every listed activity and checks that its content holds exactly one view, whose tag is
 * built from the entry. Each entry is a subpackage and a screen name. For example, b1.C2 opens
 * b1.C2Activity and expects the tag blm_com_telranor_driver_b1_activity_c2.
 */
package com.telranor.driver;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String[] SCREENS = {
            "ab26.Ab26", "ab26.Bb27", "ab26.Cb28", "b1.B1", "b1.C2", "b1.D3", "bb27.Bb27", "bb27.Cb28",
            "bb27.Db29", "c2.C2", "c2.D3", "c2.E4", "cb28.Cb28", "cb28.Db29", "cb28.Eb30", "d3.D3",
            "d3.E4", "d3.F5", "db29.Db29", "db29.Eb30", "db29.Fb31", "e4.E4", "e4.F5", "e4.G6"};

    @Test
    public void everyScreenShowsItsLayout() throws Exception {
        for (String screen : SCREENS) {
            // Splits at the first dot. For cb28.Db29, pkg is cb28 and name is Db29, so the tag
            // must end in cb28_activity_db29, with the name lower-cased.
            String pkg = screen.substring(0, screen.indexOf('.'));
            String name = screen.substring(screen.indexOf('.') + 1);
            Class<? extends Activity> type = Class.forName("com.telranor.driver." + screen + "Activity")
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The entry is the failure message, so a broken screen is named.
            assertEquals(screen, 1, content.getChildCount());
            assertEquals("blm_com_telranor_driver_" + pkg + "_activity_" + name.toLowerCase(),
                    content.getChildAt(0).getTag());
        }
    }
}
