package app.sections

/** Tells a sticky-header decoration which list positions start a section and the section's title. */
interface HeaderLookup {
    fun isHeader(position: Int): Boolean

    fun getHeaderKey(position: Int): String
}
