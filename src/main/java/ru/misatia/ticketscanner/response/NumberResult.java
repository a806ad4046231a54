/*
 * Turns a JSON reply into an error text and a number; an empty error means success, and -100000
 * marks that no number was obtained, whether from an error reply, a missing field or a parse
 * failure.
 */
package ru.misatia.ticketscanner.response;

import com.a.a.a_2;

import org.json.JSONObject;

import ru.misatia.ticketscanner.R;
import ru.misatia.ticketscanner.core.MyApp;

public final class NumberResult {
    private String json;
    private JSONObject jsonObject;

    public String error;
    public long number;

    public NumberResult(String json) {
        this.json = json;

        try {
            jsonObject = new JSONObject(json);
            error = jsonObject.optString("error");
            if (error.isEmpty()) {
                number = jsonObject.optLong("number", -100000);
                // On success the field carries the label instead of an error
                error = jsonObject.optString("label", "");
            } else number = -100000;
        } catch (Exception e) {
            // Needs MyApp.onCreate to have run, because appContext supplies the message template.
            error = String.format(MyApp.appContext.getString(R.string.json_parse_error), e.getMessage());
            number = -100000;
            e.printStackTrace();
            a_2.a(e);
        }
    }
}
