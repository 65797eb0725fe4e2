/*
 * Supplies a ViewPager2 with two pages: page 0 is a new DralelioListFragment and page 1 a new
 * DralelioWinnersFragment, created each time the pager asks for a page.
 */
package app.dralelio;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class DralelioPagerAdapter extends FragmentStateAdapter {
    public DralelioPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
        super(fm, lifecycle);
    }

    @Override
    public final Fragment createFragment(int position) {
        // Any position other than 1 also yields a list fragment, but since getItemCount returns 2
        // the pager only asks for positions 0 and 1.
        if (position != 0) {
            if (position != 1) {
                return new DralelioListFragment();
            }
            return new DralelioWinnersFragment();
        }
        return new DralelioListFragment();
    }

    @Override
    public final int getItemCount() {
        return 2;
    }
}
