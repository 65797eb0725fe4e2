/*
 * Runs one of five UI actions depending on the integer kind, first casting target to the type that
 * kind expects. Two branches post this same instance again: kind 3 moves a home view pager forward
 * after each slide delay, and kind 8 animates a random search hint every three seconds. The other
 * branches run once and navigate: from password reset, from profile verification after saving
 * phone and dial code into the stored profile, and from sign-in to home.
 */
package app.binding.common

import com.alvozo.databinding.FragmentHomeBinding as HomeBinding
import app.profile.ProductListTabComponent
import app.session.PreferenceStore2
import app.ui.animation.AnimationUpdateListener
import android.animation.ValueAnimator
import com.alvozo.activity.OnBoardingActivity
import com.alvozo.fragments.home.HomeFragment
import com.alvozo.fragments.onboarding.SetNewPasswordFragment
import com.alvozo.fragments.onboarding.SignInFragment
import com.alvozo.fragments.profile.ProfileVerificationFragment
import com.alvozo.utils.common.CustomSearchView
import kotlin.random.Random
import app.utils.ContextUtils

/**
 * Runnable that performs one of several actions on [target], chosen by [kind].
 */
class SwitchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    /**
     * If target is not the type the kind expects, the cast throws ClassCastException, and kinds
     * other than 3, 4, 5, 7 and 8 return without effect.
     */
    override fun run() {
        when (kind) {
            3 -> {
                val fragment = target as HomeFragment
                val binding = fragment.binding as HomeBinding
                val currentItem = binding.viewPager.currentItem
                val pagerBinding = fragment.binding as HomeBinding
                val adapter = pagerBinding.viewPager.adapter
                val itemCount = adapter?.itemCount ?: 0
                if (itemCount != 0) {
                    val nextBinding = fragment.binding as HomeBinding
                    // Wraps modulo the item count, so on a 5-item pager item 4 goes to (4 + 1) % 5
                    // = 0. The zero check above prevents a division by zero when the adapter is
                    // missing or empty.
                    nextBinding.viewPager.setCurrentItem((currentItem + 1) % itemCount, true)
                }
                // Reposts whether or not the pager had items, so the slide loop continues.
                fragment.viewPagerHandler.postDelayed(this, fragment.slideDelayMillis)
                return
            }
            4 -> {
                ContextUtils.navigate(target as SetNewPasswordFragment, 2131362922, 2131361923)
                return
            }
            5 -> {
                val fragment = target as SignInFragment
                val host = fragment.requireActivity()
                (host as OnBoardingActivity).navigateToHome()
                return
            }
            7 -> {
                val fragment = target as ProfileVerificationFragment
                val response = (fragment.userStore() as PreferenceStore2).profile
                // The safe calls leave a null profile untouched.
                response?.phone = fragment.phoneRegistration
                response?.dialCode = fragment.dialCode
                val store = fragment.userStore() as PreferenceStore2
                store.setProfile(response!!)
                ContextUtils.navigateWithCallback(fragment, 2131362809, 2131361918, ProductListTabComponent(fragment, 1))
                return
            }
            8 -> {
                val searchView = target as CustomSearchView
                val autoHint = searchView.autoHintEnabled
                if (autoHint) {
                    val array = searchView.resources.getStringArray(2130903045)
                    // Random.nextInt(0) would throw IllegalArgumentException, so an empty array is
                    // rejected here with its own exception.
                    if (array.isEmpty()) {
                        throw NoSuchElementException("Array is empty.")
                    }
                    val index = Random.nextInt(array.size)
                    val s = "Search " + array[index]
                    // The range starts at 7, the length of the prefix "Search ", and ends at the
                    // full length. For example, "Search shoes" runs from 7 to 12 over 500 ms.
                    val animator = ValueAnimator.ofInt(7, s.length)
                    animator.duration = 500L
                    animator.addUpdateListener(AnimationUpdateListener(1, s, searchView))
                    animator.start()
                    searchView.animator = animator
                    // The loop repeats every three seconds while autoHintEnabled stays true. Once
                    // it is false, the else branch clears hintShown and nothing is reposted.
                    searchView.hintResetHandler.postDelayed(this, 3000L)
                } else {
                    searchView.hintShown = false
                }
                return
            }
            // Kinds 0-2, 6 and 9-24 were libraries' own runnables (messaging, bottom sheet, maps, drawer, toolbar, tasks…); the library's own kinds were left out.
            else -> Unit
        }
    }
}
