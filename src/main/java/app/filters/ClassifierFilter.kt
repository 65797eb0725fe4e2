/*
 * Acts as a one-argument predicate with two shared instances. Mode 0 accepts a d0_2 whose y0().k()
 * is a P_2 whose k_3() is a v_2. Every other mode accepts when that result is a v_2 or a P_2.
 */
package app.filters

import K7.v_2
import M7.d0_2
import X6.P_2
import kotlin.jvm.internal.Lambda

class ClassifierFilter(val mode: Int) : Lambda<Boolean>(1), (d0_2) -> Boolean {
    override fun invoke(it: d0_2): Boolean = when (mode) {
        0 -> it.y0().k().let { h -> h != null && h is P_2 && h.k_3() is v_2 }
        else -> it.y0().k().let { h -> h != null && (h is v_2 || h is P_2) }
    }

    companion object {
        val classOrPackageFilter = ClassifierFilter(0)
        val classifierFilter = ClassifierFilter(1)
    }
}
