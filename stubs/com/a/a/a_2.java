/*
 * A plain stand-in for the crash-reporting SDK's kit, which no registry here serves and whose
 * service can't be had: a caught exception is written, with its stack trace, to the Android log.
 */
package com.a.a;

import android.util.Log;

public class a_2 {
    public a_2() {
    }

    public static void a(Throwable throwable) {
        Log.e("a_2", "Caught exception", throwable);
    }
}
