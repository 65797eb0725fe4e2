/*
 * Supplies the reflection details of a two-argument function reference. The owner is s_2's Kotlin
 * class. The signature is a JVM descriptor taking a ProtoBuf Function and returning a
 * SimpleFunctionDescriptor.
 */
package app.metadata

import I7.s_2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import q7.y_2

// Callable reference to s_2.e, reported under its source name "loadFunction"
object LoadFunctionReference : FunctionReference(2), (s_2, y_2) -> Any? {
    override val name: String
        get() = "loadFunction"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(s_2::class.java)

    /**
     * Nested classes are written with a dollar sign, escaped here so Kotlin does not read it as a
     * template.
     */
    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override fun invoke(p0: s_2, p1: y_2): Any? = p0.e(p1)
}
