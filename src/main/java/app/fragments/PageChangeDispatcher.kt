/*
 * Lets one ViewPager2 callback class serve several pagers, with instance holding what the type
 * needs. For type 0 it is a HomeFragment, and for type 1 a DraleLioTabFragment. For the list form
 * it is an ArrayList of callbacks, and each event is fanned out to them in list order. The
 * no-argument constructor builds that list form, and the list may only change between events,
 * because changing it during a dispatch raises IllegalStateException. Types 0 and 1 react only to
 * onPageSelected, while scroll and scroll-state events reach the list only for type 3.
 */
package app.fragments

import androidx.core.view.isVisible
import com.alvozo.databinding.FragmentHomeBinding as HomeBinding
import com.alvozo.databinding.DraleLioTabBinding as DralelioBinding
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback as PageCallback
import app.session.UserProfileStore
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.home.HomeFragment
import com.alvozo.fragments.sweepstakes.DraleLioTabFragment
import java.util.ConcurrentModificationException

/**
 * Page change callback whose behaviour is chosen by the type identifier:
 *
 * Type 0: HomeFragment pager
 * Type 1: DraleLioTabFragment tabs
 * Type 2: pager controller update
 * Other types: dispatch to a list of callbacks
 */
class PageChangeDispatcher(
    val instance: Any,
    val type: Int,
) : PageCallback() {

    /**
     * The capacity of 3 is only the initial size, and the list grows as needed. Type 3 selects
     * fan-out in all three overridden methods.
     */
    constructor() : this(ArrayList<PageCallback>(3), 3)

    @Suppress("UNCHECKED_CAST")
    override fun onPageSelected(position: Int) {
        when (type) {
            0 -> {
                super.onPageSelected(position)
                val fragment = instance as HomeFragment
                fragment.selectedPage = position
                fragment.updateIndicator(position)
                // The !! throws if the pager has no adapter. Example: with 5 items, selecting
                // position 4 updates the indicator to 4, then jumps to page 0 without animation
                // and sets the indicator to 0.
                val adapter = (fragment.binding as HomeBinding).viewPager.adapter!!
                // Jump back to the first page once the last one is selected
                if (position == adapter.itemCount - 1) {
                    (fragment.binding as HomeBinding).viewPager.setCurrentItem(0, false)
                    fragment.updateIndicator(0)
                }
            }
            1 -> {
                val fragment = instance as DraleLioTabFragment
                // Only positions 0 and 1 change the UI. Other positions just reach super.
                when(position) {
                    0 -> {
                        // isAdded guards requireActivity, which throws when detached. On the first
                        // tab the button is visible only for guests.
                        if (fragment.isAdded) {
                            (fragment.requireActivity() as HomeActivity).showMarquee()
                            (fragment.binding as DralelioBinding).button.isVisible =
                                (fragment.preference as UserProfileStore).isGuest()
                        }
                    }
                    1 -> {
                        // On the second tab the sheet content is hidden and the button is always
                        // hidden.
                        if (fragment.isAdded) {
                            (fragment.requireActivity() as HomeActivity).hideSheetContent()
                            (fragment.binding as DralelioBinding).button.isVisible = false
                        }
                    }
                }
                // Here super runs after the tab handling, while type 0 calls it first. The base
                // method does nothing.
                super.onPageSelected(position)
            }
            // Type 2 was the pager library's own lifecycle callback; the library's own kinds were left out.
            2 -> {
                Unit
            }
            else -> {
                try {
                    // Every type other than 0, 1 and 2 treats instance as the callback list, so an
                    // instance that is not a list throws ClassCastException. ArrayList's iterator
                    // is fail-fast: if a callback adds or removes entries during the loop, the
                    // ConcurrentModificationException is rethrown as IllegalStateException,
                    // keeping the original as its cause.
                    for (callback in instance as ArrayList<PageCallback>) {
                        callback.onPageSelected(position)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Only type 3 fans out scroll events. Every other type, including 0 and 1, falls through
        // to the empty base method.
        when (type) {
            3 -> {
                try {
                    for (callback in instance as ArrayList<PageCallback>) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }
            else -> super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onPageScrollStateChanged(state: Int) {
        // Scroll-state changes are forwarded only for type 3. Every other type does nothing with
        // them.
        when (type) {
            2 -> {
                Unit
            }
            3 -> {
                try {
                    for (callback in instance as ArrayList<PageCallback>) {
                        callback.onPageScrollStateChanged(state)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }
            else -> {}
        }
    }
}
