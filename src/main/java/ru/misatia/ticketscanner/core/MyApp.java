/*
 * Keeps app-wide state in statics that onCreate sets up: the private preferences file, the
 * application context the response parsers use for error text, and one shared preferences editor.
 * Callers must call beginEdit before getEditor or commitEdit, because the editor stays null until
 * then.
 */
package ru.misatia.ticketscanner.core;

import a.a.a.a.c;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.a.a.a_2;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import ru.misatia.ticketscanner.R;

public class MyApp extends Application {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static Context appContext;

    public static void beginEdit() {
        editor = preferences.edit();
    }

    public static void commitEdit() {
        editor.commit();
    }

    public static SharedPreferences.Editor getEditor() {
        return editor;
    }

    private Tracker tracker;
    private static Application application;

    /**
     * Synchronized so that concurrent first calls build a single tracker; later calls return the
     * cached one.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        c.a(this, new a_2());
        preferences = getSharedPreferences("misatia_ticketscanner", MODE_PRIVATE);
        application = this;
        appContext = getApplicationContext();
    }
}
