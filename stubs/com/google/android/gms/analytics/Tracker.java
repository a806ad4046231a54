/*
 * A plain stand-in for Google Analytics' tracker: it holds the settings read from its XML
 * resource and sends nothing.
 */
package com.google.android.gms.analytics;

import java.util.Map;

/**
 * This stub has no send or set methods, unlike Google Analytics' Tracker.
 */
public class Tracker {
    private final Map<String, String> settings;

    Tracker(Map<String, String> settings) {
        this.settings = settings;
    }
}
