package holders

/** Hands out one value (a list item's payload). */
fun interface ValueHolder {
    fun value(): Any?
}
