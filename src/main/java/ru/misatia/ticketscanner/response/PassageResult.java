/*
 * Parses a JSON reply into an error text and a passage URL; the URL is read only when error is
 * empty, so an error or unparsable reply leaves it as an empty string.
 */
package ru.misatia.ticketscanner.response;

import com.a.a.a_2;

import org.json.JSONObject;

import ru.misatia.ticketscanner.R;
import ru.misatia.ticketscanner.core.MyApp;

public final class PassageResult {
    private String json;
    private JSONObject jsonObject;

    public String error;
    public String passageUrl;

    public PassageResult(String json) {
        this.json = json;
        try {
            jsonObject = new JSONObject(json);
            // optString yields an empty string when the key is absent, which counts as success.
            error = jsonObject.optString("error");
            passageUrl = error.isEmpty() ? jsonObject.optString("passage_url", "") : "";
        } catch (Exception e) {
            error = String.format(MyApp.appContext.getString(R.string.json_parse_error), e.getMessage());
            passageUrl = "";
            e.printStackTrace();
            a_2.a(e);
        }


    }
}
