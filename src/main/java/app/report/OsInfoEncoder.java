/*
 * Writes an OsInfo record into an EncoderContext as four named fields, using one shared encoder
 * instance and one FieldKey per field.
 */
package app.report;

import app.encoding.EncoderContext;
import app.encoding.FieldKey;
import app.encoding.ValueEncoder;

import java.io.IOException;

public final class OsInfoEncoder implements ValueEncoder {
    public static final OsInfoEncoder INSTANCE;
    /**
     * Field names are fixed here and become the keys written into the encoded output.
     */
    public static final FieldKey PLATFORM;
    public static final FieldKey VERSION;
    public static final FieldKey BUILD_VERSION;
    public static final FieldKey JAILBROKEN;

    static {
        INSTANCE = new OsInfoEncoder();
        PLATFORM = FieldKey.of("platform");
        VERSION = FieldKey.of("version");
        BUILD_VERSION = FieldKey.of("buildVersion");
        JAILBROKEN = FieldKey.of("jailbroken");
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // o has to be an OsInfoBase that is also an OsInfo, and o2 an EncoderContext, or the casts
        // throw ClassCastException.
        final OsInfoBase info = (OsInfoBase)o;
        final EncoderContext context = (EncoderContext)o2;
        final int platform = ((OsInfo)info).platform;
        // Each field goes through the add method matching its type: platform as an int, the two
        // versions as objects, jailbroken as a boolean.
        context.addInt(OsInfoEncoder.PLATFORM, platform);
        context.add(OsInfoEncoder.VERSION, ((OsInfo)info).version);
        context.add(OsInfoEncoder.BUILD_VERSION, ((OsInfo)info).buildVersion);
        context.addBoolean(OsInfoEncoder.JAILBROKEN, ((OsInfo)info).jailbroken);
    }
}
