/*
 * A plain stand-in for the crash-reporting SDK's entry point, which no registry here serves and
 * whose service can't be had: it starts the kits it is given, with nothing sent anywhere.
 */
package a.a.a.a;

import android.content.Context;
import android.util.Log;

import com.a.a.a_2;

public class c {
    public static void a(Context context, a_2... kits) {
        for (a_2 kit : kits) {
            Log.i("c", "Started " + kit.getClass().getName() + " for " + context.getPackageName());
        }
    }
}
