/*
 * Parses a ticket-check JSON reply into nested value objects for pass status, seat, event, order
 * and an optional notice. An empty error means success, and then the pass_info, seat, event and
 * order objects must all be present. Any exception raised while building them, including from the
 * nested constructors, is caught once in the main constructor and turned into a parse error
 * message. Objects built before the failure stay set, and the rest stay null.
 */
package ru.misatia.ticketscanner.response;

import android.graphics.Color;

import com.a.a.a_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import ru.misatia.ticketscanner.R;
import ru.misatia.ticketscanner.core.MyApp;

public final class TicketResponse {
    private String json;
    private JSONObject jsonObject;

    public String error;
    public PassInfo passInfo;
    public Order order;
    public Seat seat;
    public Event event;
    public Notice notice;

    public TicketResponse(String json) {
        this.json = json;
        try {
            jsonObject = new JSONObject(json);
            error = jsonObject.optString("error");
            if (error.isEmpty()) {
                // optJSONObject returns null for a missing key, so the optString call on it throws
                // NullPointerException, which the catch below reports as a parse error.
                JSONObject json_passInfo = jsonObject.optJSONObject("pass_info");
                passInfo = new PassInfo(
                        json_passInfo.optString("timestamp", ""),
                        json_passInfo.optString("status", ""),
                        json_passInfo.optString("status_human", ""),
                        json_passInfo.optString("color", "")
                );

                JSONObject json_seat = jsonObject.optJSONObject("seat");
                seat = new Seat(
                        json_seat.optString("sequence_number", ""),
                        json_seat.optString("row", ""),
                        json_seat.optString("section_human", "")
                );

                JSONObject json_event = jsonObject.optJSONObject("event");
                event = new Event(
                        json_event.optString("title", ""),
                        json_event.optString("showtime", ""),
                        json_event.optString("hall_title", "")

                );

                JSONObject json_order = jsonObject.optJSONObject("order");
                order = new Order(
                        json_order.optString("name", ""),
                        json_order.optString("phone", ""),
                        json_order.optString("email", "")
                );

                // Only notice is optional; without it the field stays null.
                JSONObject json_notice = jsonObject.optJSONObject("notice");
                if (json_notice != null) {
                    notice = new Notice(
                            json_notice.optString("title", ""),
                            json_notice.optString("color", "")
                    );
                }
            }
        } catch (Exception e) {
            // Also reached from Event on a bad showtime and from Color.parseColor on a bad color,
            // so error then holds their wrapped message.
            error = String.format(MyApp.appContext.getString(R.string.json_parse_error), e.getMessage());
            e.printStackTrace();
            a_2.a(e);
        }
    }


    public static final class Seat {
        public final String sequenceNumber;
        public final String row;
        public final String section;

        public Seat(String sequenceNumber, String row, String section) {
            // A JSON null comes out of optString as the text "null", which is mapped to an empty
            // string here.
            this.sequenceNumber = sequenceNumber.equals("null") ? "" : sequenceNumber;
            this.row = row.equals("null") ? "" : row;
            this.section = section.equals("null") ? "" : section;
        }
    }

    public static final class Event {
        public final String title;
        public final Date showtime;
        public final String hallTitle;

        public Event(String title, String showtime, String hallTitle) {
            // Unlike Seat, a null title or hall becomes "-" rather than empty.
            this.title = title.equals("null") ? "-" : title;
            this.hallTitle = hallTitle.equals("null") ? "-" : hallTitle;
            // An empty or "null" showtime leaves the date null; any other text that does not match
            // the pattern below throws and aborts the whole TicketResponse.
            if (!showtime.equals("") && !showtime.equals("null"))
                try {
                    this.showtime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                            .parse(showtime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    a_2.a(e);
                    throw new RuntimeException(
                            String.format(MyApp.appContext.getString(R.string.invalid_start_time_error),
                                    showtime)
                    );
                }
            else this.showtime = null;
        }
    }

    public static final class PassInfo {
        public final String timestamp;
        public final String status;
        public final String statusHuman;
        public final int color;

        public PassInfo(String timestamp, String status, String statusHuman, String color) {
            this.timestamp = timestamp;
            this.status = status;
            this.statusHuman = statusHuman;
            // The server sends hex without the leading '#', so "FF0000" gives opaque red; an empty
            // or malformed value makes parseColor throw IllegalArgumentException.
            this.color = Color.parseColor("#" + color);
        }
    }

    public static final class Order {
        public final String name;
        public final String phone;
        public final String email;

        /**
         * Values are kept as read, so a JSON null shows up here as the text "null" instead of
         * being mapped as in Seat.
         */
        public Order(String name, String phone, String email) {
            this.name = name;
            this.phone = phone;
            this.email = email;
        }
    }

    public static final class Notice {
        public final String title;
        public final int color;

        public Notice(String title, String color) {
            this.title = title;
            this.color = Color.parseColor("#" + color);
        }
    }
}
