/*
 * Callback run with a profile response for the profile tab. It reloads the tab from the response,
 * tells the parent fragment manager that profile data was edited, sets the view model's
 * profileResult to true, and returns Unit.
 */
package app.profile;

import kotlin.jvm.functions.Function1;

import android.os.Bundle;

import app.account.ProfileViewModel;
import app.api.ApiResult;

import com.alvozo.fragments.profile.ProfileTabFragment;

import kotlin.Pair;
import kotlin.Unit;

/**
 * Both kinds run the same steps. Only the expected value type differs, Pair for kind 0 and
 * ApiResult otherwise. A value of the wrong type throws ClassCastException.
 */
public final class ProfileTabInvoker implements Function1<Object, Object>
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
                Pair pair = (Pair) value;
                ProfileTabFragment fragment = this.fragment;
                // Runs whether or not the fragment is still added.
                fragment.loadProfileFromResponse();
                // getParentFragmentManager throws IllegalStateException when the fragment has no
                // fragment manager, so the result is sent only while the fragment is added.
                if (fragment.isAdded())
                {
                    Bundle result = new Bundle();
                    // Sends an empty Bundle, so listeners on this key learn only that an edit
                    // happened.
                    fragment.getParentFragmentManager().setFragmentResult("profile_data_edited", result);
                }
                ProfileViewModel viewModel = fragment.getViewModel();
                // Set even when the fragment is not added.
                viewModel.profileResult.setValue(Boolean.TRUE);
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
                    fragment.getParentFragmentManager().setFragmentResult("profile_data_edited", args);
                }
                ProfileViewModel viewModel = fragment.getViewModel();
                viewModel.profileResult.setValue(Boolean.TRUE);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
