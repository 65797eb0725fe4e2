/*
 * Serves pages to a ViewPager2 from a fixed list of fragments: the page count is the list's size,
 * and each position returns the element stored there.
 */
package app.profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import java.util.ArrayList

class TabPagerAdapter(
        @JvmField val fragments: ArrayList<*>,
        supportFragmentManager: FragmentManager,
        lifecycle: Lifecycle) : FragmentStateAdapter(supportFragmentManager, lifecycle) {
    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        // Every element must be a Fragment, and position must be below getItemCount().
        return fragments[position] as Fragment
    }
}
