package app.profile;

import J6.b_2;

import android.os.Bundle;

import app.account.ProfileViewModel;
import app.api.ApiResult;

import com.alvozo.fragments.profile.ProfileTabFragment;

import w6.g_2;
import w6.n_2;

/**
 * Both kinds run the same steps. Only the expected value type differs, g_2 for kind 0 and
 * ApiResult otherwise. A value of the wrong type throws ClassCastException.
 */
public final class ProfileTabInvoker implements b_2
{
    public final int kind;
    public final ProfileTabFragment fragment;

    public ProfileTabInvoker(ProfileTabFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value)
    {
        switch (kind)
        {
            case 0:
            {
                g_2 pair = (g_2) value;
                ProfileTabFragment fragment = this.fragment;
                fragment.loadProfileFromResponse();
                // Guarded because the parent fragment manager is unavailable when the fragment is
                // not added.
                if (fragment.isAdded())
                {
                    Bundle result = new Bundle();
                    fragment.getParentFragmentManager().d0(result, "profile_data_edited");
                }
                ProfileViewModel viewModel = fragment.getViewModel();
                // Set to TRUE whether or not the fragment was added.
                viewModel.profileResult.k(Boolean.TRUE);
                break;
            }
            default:
            {
                ApiResult result = (ApiResult) value;
                ProfileTabFragment fragment = this.fragment;
                fragment.loadProfileFromResponse();
                if (fragment.isAdded())
                {
                    Bundle args = new Bundle();
                    fragment.getParentFragmentManager().d0(args, "profile_data_edited");
                }
                ProfileViewModel viewModel = fragment.getViewModel();
                viewModel.profileResult.k(Boolean.TRUE);
                break;
            }
        }
        return n_2.a;
    }
}
