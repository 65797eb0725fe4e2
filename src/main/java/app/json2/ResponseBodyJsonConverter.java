/*
 * Turns an HTTP response body into an object through a JSON adapter. It skips a leading byte order
 * mark, reads one JSON value, and requires that the document ends there. The body is closed
 * whether parsing succeeds or throws.
 */
package app.json2;

import app.converter.Converter;

import app.moshi.JsonAdapter;
import app.moshi.JsonReader2;
import app.moshi.JsonToken;

import com.squareup.moshi.JsonDataException;

import app.http.ResponseBody;

import app.io.BufferedSource;
import app.io.ByteString;

import app.bytes.ByteStrings;

public final class ResponseBodyJsonConverter implements Converter {
    public static final ByteString UTF8_BOM = ByteStrings.decodeHex("EFBBBF");
    public final JsonAdapter adapter;

    public ResponseBodyJsonConverter(JsonAdapter jsonAdapter) {
        this.adapter = jsonAdapter;
    }

    @Override
    public final Object convert(Object value) {
        ResponseBody responseBody = (ResponseBody) value;
        BufferedSource source = responseBody.source();
        try {
            // Skip a leading UTF-8 byte order mark
            if (source.startsWith(UTF8_BOM)) {
                // Skips exactly the mark's three bytes, so the reader starts at the first JSON
                // character.
                source.skip(UTF8_BOM.data.length);
            }
            JsonReader2 reader = new JsonReader2(source);
            Object fromJson = this.adapter.fromJson(reader);
            // Trailing content such as a second value after the first makes this throw
            // JsonDataException instead of being ignored.
            if (reader.peek() == JsonToken.END_DOCUMENT) {
                return fromJson;
            }
            throw new JsonDataException("JSON document was not fully consumed.");
        } finally {
            // The finally block closes the body on success, on a parse error and on the
            // unconsumed-document error.
            responseBody.close();
        }
    }
}
