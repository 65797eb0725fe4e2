package app.report;

import app.encoding.EncoderContext;
import app.encoding.FieldKey;
import app.encoding.ValueEncoder;

import java.io.IOException;

public final class IdentifierEncoder implements ValueEncoder {
    public static final IdentifierEncoder INSTANCE;
    public static final FieldKey IDENTIFIER;

    static {
        INSTANCE = new IdentifierEncoder();
        IDENTIFIER = FieldKey.of("identifier");
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // o must be both an IdentifierInfo and a DralelioViewModel, or the casts throw
        // ClassCastException. Only the identifier field is written.
        final IdentifierInfo info = (IdentifierInfo)o;
        final EncoderContext context = (EncoderContext)o2;
        context.add(IdentifierEncoder.IDENTIFIER, ((DralelioViewModel)info).identifier);
    }
}
