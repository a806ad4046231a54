/*
 * Checks StreamUtils.readToString: each line comes back ended by a single newline, an empty or
 * null stream gives an empty string, and an IOException while reading comes out as an
 * IllegalArgumentException.
 */
package ru.misatia.ticketscanner.stream;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamUtilsTest {
    @Test
    public void readsLinesEachEndedByNewline() {
        // The CRLF is reduced to one newline, and b, which has no line ending in the input, still
        // gets one.
        assertEquals("a\nb\n", StreamUtils.readToString(new ByteArrayInputStream("a\r\nb".getBytes())));
    }

    @Test
    public void emptyOrNullStreamGivesEmptyText() {
        assertEquals("", StreamUtils.readToString(new ByteArrayInputStream(new byte[0])));
        assertEquals("", StreamUtils.readToString(null));
    }

    @Test(expected = IllegalArgumentException.class)
    public void readErrorBecomesIllegalArgument() {
        // The stream fails on its first read, so the exception comes from reading rather than from
        // closing.
        StreamUtils.readToString(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        });
    }
}
