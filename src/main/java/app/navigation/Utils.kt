/*
 * Stateless helpers: string joins built on StringBuilder, a Parcel writer for an optional Int, and
 * the preferred store id as text, which DeepLinkRouter uses. The rest map small integer codes to
 * names or flags, where unmatched codes either throw NullPointerException or return the text null.
 */
package app.navigation

import android.os.Parcel
import app.session.PreferenceStore2

object Utils {
    /**
     * Appends to the caller's builder, so the result keeps whatever the builder already held. For
     * example, "a" with 5 and "x" gives "a5x".
     */
    fun appendToBuilder(sb: StringBuilder, value: Long, built: String): String {
        sb.append(value); sb.append(built); return sb.toString()
    }
    fun appendIntBetween(base: String, value: Int, suffix: String): String {
        return StringBuilder(base).append(value).append(suffix).toString()
    }
    /**
     * Advances the iterator once, throwing NullPointerException on a null element, then returns a
     * new exception without throwing it.
     */
    fun castFailure(iterator: Iterator<*>): ClassCastException {
        iterator.next()!!
        return ClassCastException()
    }
    /**
     * Returns only for null; any non-null value throws ClassCastException.
     */
    fun mapNonNull(it: Any?) { if (it != null) throw ClassCastException() }
    fun concat3(a: String, b: String, c: String): String = StringBuilder(a).append(b).append(c).toString()
    /**
     * For null, writes a single 0. Otherwise writes the marker i and then the value, so i=1 and
     * v=7 writes 1 then 7, and a reader must check the marker first.
     */
    fun writeNullableInt(p: Parcel, i: Int, v: Int?) { if (v == null) p.writeInt(0) else { p.writeInt(i); p.writeInt(v) } }
    /**
     * A null b is appended as the text null.
     */
    fun concat2(a: String, b: String?): String { return StringBuilder(a).append(b).toString() }
    fun appendLong(v: Long, built: String) = StringBuilder(built).append(v).toString()
    fun concat4(a: String, b: String, c: String, d: String): String { return StringBuilder(a).append(b).append(c).append(d).toString() }
    /**
     * Returns the preferred store's id as decimal text.
     */
    @JvmStatic fun currentStoreId(factory: PreferenceStore2): String { return factory.preferredStore.id.toString() }
    /**
     * Only codes 4 and 6 return true.
     */
    fun isFinishedState(state: Int): Boolean = when (state) { 4, 6 -> true; else -> false }
    /**
     * Codes 1 to 4 map to themselves; any other code throws NullPointerException.
     */
    fun toNumber(id: Int) = when (id) { 1 -> 1; 2 -> 2; 3 -> 3; 4 -> 4; else -> throw NullPointerException() }
    /**
     * Codes 1 to 3 give false and 4 and 5 give true; anything else throws NullPointerException.
     */
    fun isNotStandard(kind: Int): Boolean = when (kind) { 1, 2, 3 -> false; 4, 5 -> true; else -> throw NullPointerException() }
    /**
     * len only sets the initial capacity; the result is prefix followed by suffix.
     */
    fun formatWithLength(len: Int, prefix: String, suffix: String): String = StringBuilder(len).append(prefix).append(suffix).toString()
    fun concatBuilder(a: String, b: StringBuilder): String = StringBuilder(a).append(b).toString()
    /**
     * Unknown codes return the text null, not a null reference, and the same holds for the two
     * lookups below.
     */
    fun stageName(num: Int): String = when (num) { 1 -> "INITIALIZE"; 2 -> "RESOURCE_CACHE"; 3 -> "DATA_CACHE"; 4 -> "SOURCE"; 5 -> "ENCODE"; 6 -> "FINISHED"; else -> "null" }
    fun varianceName(enumVal: Int): String = when (enumVal) { 1 -> "INVARIANT"; 2 -> "IN_VARIANCE"; 3 -> "OUT_VARIANCE"; else -> "null" }
    fun originName(enumVal: Int): String = when (enumVal) { 1 -> "DECLARATION"; 2 -> "FAKE_OVERRIDE"; 3 -> "DELEGATION"; 4 -> "SYNTHESIZED"; else -> "null" }
}
