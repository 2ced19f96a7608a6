/*
 * Under Robolectric, lists the XML files in the module's layout folder, maps each file name to its
 * R.layout field by reflection and inflates it with the app theme. Failures are gathered rather
 * than thrown at once, so a single run reports every broken layout, each with its innermost cause,
 * in one AssertionError.
 */
package com.obrivex.fight.englishfight;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Every layout in R.layout inflates, so a broken layout or custom view fails the build. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // The AppTheme wrapper lets theme attributes in the layouts resolve during inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        StringBuilder failures = new StringBuilder();
        // The project's own layouts; R.layout also holds the support libraries' ones.
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            try {
                // A file with no matching R.layout field throws NoSuchFieldException, which is
                // recorded like any other failure.
                int id = R.layout.class.getField(name).getInt(null);
                // A parent with attachToRoot false gives the root its layout params without adding
                // the view anywhere.
                assertNotNull(inflater.inflate(id, new FrameLayout(context), false));
            } catch (Exception | Error e) {
                Throwable cause = e;
                // Inflation problems arrive wrapped in outer exceptions; walking to the last cause
                // keeps the report to the underlying error.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.append(name).append(": ").append(cause).append('\n');
            }
        }
        if (failures.length() > 0) {
            throw new AssertionError(failures.toString());
        }
    }
}
