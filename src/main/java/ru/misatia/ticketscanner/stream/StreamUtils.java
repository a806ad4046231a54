/*
 * Reads a whole input stream into one string, line by line, and closes it afterwards.
 */
package ru.misatia.ticketscanner.stream;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {
    /**
     * Returns an empty string for a null or empty stream; read errors are rethrown as
     * IllegalArgumentException carrying only the message.
     */
    public static String readToString(InputStream is) {
        String result = "";
        BufferedReader reader = null;

        if (is != null) {

            try {
                reader = new BufferedReader(new InputStreamReader(is));
                StringBuffer output = new StringBuffer();
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    // Each line gets "\n" appended, so "\r\n" endings become "\n" and a last line
                    // without a newline gains one.
                    output.append(line + "\n");
                }

                if (output.length() != 0) result = output.toString();

            } catch (Exception ex) {
                throw new IllegalArgumentException(ex.getMessage());
            } finally {
                // Closing the reader also closes the caller's stream; a failure to close is only
                // logged.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ioe) {
                        Log.e("convertStreamToString", "Error closing stream", ioe);
                    }
                }
            }
        }
        return result;
    }
}
