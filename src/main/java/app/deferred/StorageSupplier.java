/*
 * Holds an s7_2 and, on invoke, passes it to one of five static methods chosen by kind: m8_2.c,
 * m8_2.d, sd.e, sd.b, or sd.c for every kind outside 0 to 3.
 */
package app.deferred;

import bo.app.m8_2;
import bo.app.s7_2;
import bo.app.sd;

import functions.NoArgFunction;

/**
 * NoArgFunction handlers for s7_2 operations.
 */
public final class StorageSupplier implements NoArgFunction {
    public final int kind;
    /**
     * These are s7_2-taking overloads, not the argument-free m8_2.c, m8_2.d, sd.e and sd.b that
     * NoArgSupplier and CatalogSupplier call.
     */
    public final s7_2 storage;

    public StorageSupplier(s7_2 storage, int kind) {
        this.kind = kind;
        this.storage = storage;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 -> {
                return m8_2.c(storage);
            }
            case 1 -> {
                return m8_2.d(storage);
            }
            case 2 -> {
                return sd.e(storage);
            }
            case 3 -> {
                return sd.b(storage);
            }
            default -> {
                return sd.c(storage);
            }
        }
    }
}
