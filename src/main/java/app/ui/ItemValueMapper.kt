/*
 * Turns a ValueHolder into whatever its value() call returns.
 */
package app.ui

import holders.ValueHolder

val itemValueMapper: (ValueHolder) -> Any? = {
	it.value()
}
