package textutils

/** True when the text is neither null nor blank. */
fun CharSequence?.hasText(): Boolean = !isNullOrBlank()
