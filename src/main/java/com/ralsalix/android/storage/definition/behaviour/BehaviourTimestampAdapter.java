package com.ralsalix.android.storage.definition.behaviour;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads a behaviour's date bound as epoch milliseconds: the server sends a number of milliseconds
 * or an ISO-8601 UTC date ("2023-05-01T10:00:00.000Z", with or without milliseconds); null or an
 * unreadable date gives 0. Written back as the number.
 */
public class BehaviourTimestampAdapter extends TypeAdapter<Long> {

    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd"
    };

    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Long read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return 0L;
        }
        if (token == JsonToken.NUMBER) {
            return in.nextLong();
        }
        String text = in.nextString();
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException ignored) {
            // Not a number: a date.
        }
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(text).getTime();
            } catch (ParseException ignored) {
                // Try the next pattern.
            }
        }
        return 0L;
    }
}
