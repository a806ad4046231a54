/*
 * Feeds JSON replies to the three reply parsers and checks the fields they fill, the defaults they
 * leave on an error reply, and the message they build when parsing fails. Expected failure texts
 * are rebuilt here without the parsers: the app's json_parse_error format is filled with the
 * message org.json gives for the same input. The ticket builder assembles one full reply whose
 * color, showtime and optional notice member change from test to test.
 */
package ru.misatia.ticketscanner.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ru.misatia.ticketscanner.R;

@RunWith(RobolectricTestRunner.class)
public class ResponsesTest {
    /**
     * This is not a JSON object, so JSONObject rejects it before it reads any member.
     */
    private static final String BAD_JSON = "<html>";

    /**
     * Formats one of the app's string resources with a single argument, the way the parsers'
     * messages are expected to be built.
     */
    private static String text(int id, Object value) {
        return String.format(RuntimeEnvironment.getApplication().getString(id), value);
    }

    /**
     * Returns org.json's message for input that fails to parse, or null when it parses; the tests
     * only pass it BAD_JSON.
     */
    private static String parserMessage(String json) {
        try {
            new JSONObject(json);
            return null;
        } catch (JSONException e) {
            return e.getMessage();
        }
    }

    /**
     * notice must be empty or begin with a comma, since it is added after the order member inside
     * the outer braces. row and title are JSON null so the tests can check how nulls are mapped.
     */
    private static String ticket(String color, String showtime, String notice) {
        return "{\"pass_info\":{\"timestamp\":\"1765900000\",\"status\":\"ok\",\"status_human\":\"Valid\","
                + "\"color\":\"" + color + "\"},"
                + "\"seat\":{\"sequence_number\":\"7\",\"row\":null,\"section_human\":\"Stalls\"},"
                + "\"event\":{\"title\":null,\"showtime\":" + showtime + ",\"hall_title\":\"Main\"},"
                + "\"order\":{\"name\":\"Ivan\",\"phone\":\"+7000\",\"email\":\"ivan@example.org\"}"
                + notice + "}";
    }

    @Test
    public void numberReply() {
        NumberResult result = new NumberResult("{\"number\":42,\"label\":\"Gate 3\"}");
        assertEquals(42, result.number);
        // On success the label is stored in the error field, so a non-empty error does not mean
        // failure here.
        assertEquals("Gate 3", result.error);
    }

    @Test
    public void numberErrorReplyAndBadJson() {
        NumberResult error = new NumberResult("{\"error\":\"Unknown device\",\"number\":42}");
        assertEquals("Unknown device", error.error);
        // An error member wins over the number that comes with it, and number stays at -100000.
        assertEquals(-100000, error.number);

        // Clearing the log first means the later check sees only entries from this parse.
        ShadowLog.clear();
        NumberResult bad = new NumberResult(BAD_JSON);
        assertEquals(text(R.string.json_parse_error, parserMessage(BAD_JSON)), bad.error);
        assertEquals(-100000, bad.number);
        // The a_2 stub logs caught exceptions under the tag a_2, so an entry there shows the parse
        // failure was passed to it.
        assertFalse("the failure reaches the crash reporter", ShadowLog.getLogsForTag("a_2").isEmpty());
    }

    @Test
    public void passageReply() {
        assertEquals("https://tickets.example/p/1",
                new PassageResult("{\"passage_url\":\"https://tickets.example/p/1\"}").passageUrl);
    }

    @Test
    public void passageErrorReplyAndBadJson() {
        PassageResult error = new PassageResult("{\"error\":\"Closed\",\"passage_url\":\"x\"}");
        assertEquals("Closed", error.error);
        // After an error reply passageUrl stays empty, even though the reply carries one.
        assertEquals("", error.passageUrl);

        PassageResult bad = new PassageResult(BAD_JSON);
        assertEquals(text(R.string.json_parse_error, parserMessage(BAD_JSON)), bad.error);
        assertEquals("", bad.passageUrl);
    }

    @Test
    public void ticketLookup() {
        TicketResponse response = new TicketResponse(ticket("ff0000", "\"2026-12-16T19:30:00.000+0300\"",
                ",\"notice\":{\"title\":\"VIP\",\"color\":\"00ff00\"}"));
        assertEquals("", response.error);
        assertEquals("Valid", response.passInfo.statusHuman);
        // A hex color with no leading hash becomes an opaque ARGB int: ff0000 equals Color.RED.
        assertEquals(Color.RED, response.passInfo.color);
        assertEquals("7", response.seat.sequenceNumber);
        assertEquals("Stalls", response.seat.section);
        assertEquals("Main", response.event.hallTitle);
        // The +0300 offset is applied, so the expected millis are the local 19:30 moved back three
        // hours to UTC. The timestamp field plays no part in this value.
        assertEquals(1797438600000L, response.event.showtime.getTime());
        assertEquals("ivan@example.org", response.order.email);
        assertEquals("VIP", response.notice.title);
        assertEquals(Color.GREEN, response.notice.color);
    }

    @Test
    public void ticketWithoutNoticeMapsNullTexts() {
        // The text null as showtime puts a JSON null there, and an empty notice leaves that member
        // out.
        TicketResponse response = new TicketResponse(ticket("ff0000", "null", ""));
        assertNull(response.notice);
        // A null row maps to an empty string but a null title maps to a dash, so each field has
        // its own fallback.
        assertEquals("", response.seat.row);
        assertEquals("-", response.event.title);
        assertNull(response.event.showtime);
    }

    @Test
    public void ticketErrorReply() {
        TicketResponse response = new TicketResponse("{\"error\":\"Ticket not found\"}");
        assertEquals("Ticket not found", response.error);
        // An error reply leaves the nested parts unset.
        assertNull(response.passInfo);
    }

    @Test
    public void ticketFailuresEndInParseError() {
        // Formatting with an empty argument gives the fixed text of the message. The first two
        // cases only need to start with it, so they don't depend on org.json's wording.
        String prefix = text(R.string.json_parse_error, "");
        // A pass_info without the seat, event and order parts still ends in a parse error.
        assertTrue(new TicketResponse("{\"pass_info\":{\"color\":\"ff0000\"}}").error.startsWith(prefix));
        // A color that is not hex also ends in the parse error rather than a default color.
        assertTrue(new TicketResponse(ticket("red!", "null", "")).error.startsWith(prefix));
        // A showtime in another format puts the invalid_start_time_error text, holding the raw
        // value, inside the parse error message.
        assertEquals(text(R.string.json_parse_error, text(R.string.invalid_start_time_error, "16.12.2026")),
                new TicketResponse(ticket("ff0000", "\"16.12.2026\"", "")).error);
    }
}
