/*
 * Makes the next JSON object name readable as a value, both for Gson's tree reader and for a
 * streaming reader.
 */
package app.json;

import com.google.gson.JsonPrimitive;
import com.google.gson.internal.bind.JsonTreeReader;

import java.util.Iterator;
import java.util.Map;

public final class JsonNameHelper
{
    public static JsonNameHelper instance;
    
    public static void promoteNameToValue(final JsonReader reader) {
        // For a tree reader, the next map entry is taken from the iterator on top of the stack and
        // its value pushed before its key, so the key sits on top and is read first as a string.
        if (reader instanceof JsonTreeReader) {
            final JsonTreeReader obj = (JsonTreeReader)reader;
            obj.expect(JsonToken.NAME);
            final Map.Entry next = (Map.Entry)((Iterator)obj.peekStack()).next();
            obj.push(next.getValue());
            obj.push(new JsonPrimitive((String)next.getKey()));
            return;
        }
        int h;
        if ((h = reader.peeked) == 0) {
            // A stored peek of 0 means nothing has been peeked yet, so doPeek works out the next
            // token first.
            h = reader.doPeek();
        }
        if (h == 13) {
            reader.peeked = 9;
        }
        else if (h == 12) {
            reader.peeked = 8;
        }
        else {
            if (h != 14) {
                // Each of the three name kinds is rewritten to its matching value kind; any other
                // token throws, naming the token found and the reader's location.
                throw new IllegalStateException("Expected a name but was " + reader.peek() + reader.locationString());
            }
            reader.peeked = 10;
        }
    }
}
