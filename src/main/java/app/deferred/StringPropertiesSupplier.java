/*
 * Delays a call with a String and a BrazeProperties: kind 0 returns p0_2.b(text, properties) and
 * every other kind returns Braze.B1(text, properties). Both arguments are passed exactly as
 * stored.
 */
package app.deferred;

import bo.app.p0_2;

import com.braze.Braze;
import com.braze.models.outgoing.BrazeProperties;

import functions.NoArgFunction;

public final class StringPropertiesSupplier implements NoArgFunction {
    public final int kind;
    public final String text;
    public final BrazeProperties properties;

    public StringPropertiesSupplier(String text, BrazeProperties properties, int kind) {
        this.kind = kind;
        this.text = text;
        this.properties = properties;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 -> {
                return p0_2.b(text, properties);
            }
            default -> {
                return Braze.B1(text, properties);
            }
        }
    }
}
