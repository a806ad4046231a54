/*
 * A plain stand-in for Google Analytics, which the registries here don't serve and whose service
 * can't be had: it reads a tracker's settings from its XML resource and sends nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static GoogleAnalytics getInstance(Context context) {
        // This stub returns a new instance on every call, unlike Google Analytics, whose
        // getInstance returns one shared instance.
        return new GoogleAnalytics(context.getApplicationContext());
    }

    /**
     * Reads the settings, each a named element with a text value, from the XML resource. A missing
     * resource throws Resources.NotFoundException, as on a device.
     */
    public Tracker newTracker(int configResId) {
        Map<String, String> settings = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                String name = event == XmlResourceParser.START_TAG ? parser.getAttributeValue(null, "name") : null;
                if (name != null) settings.put(name, parser.nextText());
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Bad tracker configuration " + configResId, e);
        }
        return new Tracker(settings);
    }
}
