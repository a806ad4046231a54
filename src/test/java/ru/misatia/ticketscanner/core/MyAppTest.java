/*
 * Checks, under Robolectric, that the manifest's application object registers itself as
 * MyApp.appContext and hands out the private misatia_ticketscanner preferences. It also checks
 * that a value written between beginEdit and commitEdit can be read back, and that the tracker is
 * built once and reused.
 */
package ru.misatia.ticketscanner.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    @Test
    public void startsFromManifestWithItsPreferences() {
        // The cast holds only if MyApp is the application class that Robolectric builds from the
        // manifest.
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertSame(app, MyApp.appContext);
        assertSame(app.getSharedPreferences("misatia_ticketscanner", Context.MODE_PRIVATE),
                MyApp.getPreferences());
    }

    @Test
    public void committedSettingIsReadBack() {
        // The editor is used only inside the beginEdit and commitEdit pair. Reading the value back
        // through getPreferences shows that the commit reaches the same preferences.
        MyApp.beginEdit();
        MyApp.getEditor().putString("server", "https://tickets.example");
        MyApp.commitEdit();
        assertEquals("https://tickets.example", MyApp.getPreferences().getString("server", null));
    }

    @Test
    public void trackerIsCreatedOnce() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertNotNull(app.getTracker());
        // Getting the same instance twice shows the tracker is cached, not rebuilt on each call.
        assertSame(app.getTracker(), app.getTracker());
    }
}
