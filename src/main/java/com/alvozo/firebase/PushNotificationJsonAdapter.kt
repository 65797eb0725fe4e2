package com.alvozo.firebase

import c6.D_2
import c6.k
import c6.n_2
import c6.p_2
import c6.v_2
import d6.f_2
import java.lang.reflect.Constructor

class PushNotificationJsonAdapter(moshi: D_2) : k<PushNotification>() {
    /**
     * The when branches below rely on this order: index 0 is sound, 1 is title, 2 is body.
     */
    private val options: n_2 = n_2.a("sound", "title", "body")

    private val nullableBooleanAdapter: k<Boolean?> =
        moshi.c(Boolean::class.javaObjectType, emptySet(), "sound")

    private val nullableStringAdapter: k<String?> =
        moshi.c(String::class.java, emptySet(), "title")

    /**
     * Cached after the first reflective lookup. Two threads racing on the first call only repeat
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PushNotification>? = null

    override fun fromJson(reader: p_2): PushNotification {
        var sound: Boolean? = null
        var title: String? = null
        var body: String? = null
        // Every bit starts set, and each one is cleared when its property is read: bit 0 sound,
        // bit 1 title, bit 2 body. Reading all three gives -1 and ~1 and ~2 and ~4 = -8. Reading
        // only title gives -3.
        var mask = -1

        reader.d()
        while (reader.m()) {
            when (reader.I(options)) {
                -1 -> {
                    reader.K()
                    reader.L()
                }
                0 -> {
                    sound = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    body = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.j()

        if (mask == -8) {
            return PushNotification(
                sound,
                title,
                body
            )
        }

        // Missing properties fall back to their defaults through the synthetic constructor
        val localConstructor = constructorRef
            ?: PushNotification::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                f_2.c
            ).also { constructorRef = it }

        // The bits still set in mask tell this constructor which parameters take their defaults.
        return localConstructor.newInstance(
            sound,
            title,
            body,
            mask,
            null
        )
    }

    override fun toJson(writer: v_2, value: PushNotification?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.n("sound")
        nullableBooleanAdapter.toJson(writer, value.sound)

        writer.n("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.n("body")
        nullableStringAdapter.toJson(writer, value.body)

        writer.l()
    }

    /**
     * 38 is the exact length of the appended text.
     */
    override fun toString(): String =
        buildString(38) { append("GeneratedJsonAdapter(PushNotification)") }
}
