/*
 * Holds an o9 record and, on invoke, passes it to o9.a for kind 0, o9.b for kind 1, or sa.b for
 * any other kind. These are the o9-taking overloads, not the JSONObject ones JsonObjectSupplier
 * calls.
 */
package app.deferred;

import bo.app.o9;
import bo.app.sa;

import functions.NoArgFunction;

/**
 * NoArgFunction handlers for o9 operations.
 */
public final class RecordSupplier implements NoArgFunction {
    public final int kind;
    public final o9 record;

    public RecordSupplier(o9 record, int kind) {
        this.kind = kind;
        this.record = record;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 -> {
                return o9.a(record);
            }
            case 1 -> {
                return o9.b(record);
            }
            default -> {
                return sa.b(record);
            }
        }
    }
}
