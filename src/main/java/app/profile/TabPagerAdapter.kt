package app.profile

import androidx.fragment.app.k0_2

import java.util.ArrayList

class TabPagerAdapter(
        @JvmField val fragments: ArrayList<*>,
        supportFragmentManager: k0_2,
        lifecycle: androidx.lifecycle.o_2) : S0.e_2(supportFragmentManager, lifecycle) {
    /**
     * The count is read from the list on every call, so it follows changes to the list this
     * adapter was given.
     */
    override fun getItemCount(): Int = fragments.size

    override fun c(position: Int): androidx.fragment.app.G_2 {
        // Every element must be a G_2, and position must be below getItemCount().
        return fragments[position] as androidx.fragment.app.G_2
    }
}
