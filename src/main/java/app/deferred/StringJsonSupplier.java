/*
 * Holds a String and a JSONObject and, on invoke, returns p0_2.b(text, payload) for kind 0 or
 * BrazeUser.o(text, payload) for any other kind. Both calls take text before payload, and both
 * values are passed exactly as stored.
 */
package app.deferred;

import bo.app.p0_2;

import com.braze.BrazeUser;

import functions.NoArgFunction;

import org.json.JSONObject;

/**
 * NoArgFunction handlers for methods taking (String, JSONObject) parameters.
 */
public final class StringJsonSupplier implements NoArgFunction {
    public final int kind;
    public final String text;
    public final JSONObject payload;

    public StringJsonSupplier(String text, JSONObject payload, int kind) {
        this.kind = kind;
        this.text = text;
        this.payload = payload;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 -> {
                return p0_2.b(text, payload);
            }
            default -> {
                return BrazeUser.o(text, payload);
            }
        }
    }
}
