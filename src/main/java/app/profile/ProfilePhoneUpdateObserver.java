/*
 * Observes data for the phone update screen. With kind 0, the value is a string resource id shown
 * on the status view. With any other kind, the value is an ApiResult, which is applied to the
 * status view through ViewStateBinder with a ResultObserver tagged 13; an error result then leaves
 * the screen.
 */
package app.profile;

import app.api.ApiError;
import app.api.ApiResult;
import app.api.ServerError;
import app.callbacks2.ResultObserver;
import com.alvozo.databinding.ProfilePhoneBinding;
import app.ui.ViewStateBinder;

import com.alvozo.fragments.profile.ProfilePhoneUpdateFragment;

import androidx.lifecycle.Observer;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class ProfilePhoneUpdateObserver implements Observer<Object>
{
    /**
     * 0 selects the message branch; all other values share the result branch.
     */
    public final int kind;
    public final ProfilePhoneUpdateFragment fragment;

    public ProfilePhoneUpdateObserver(ProfilePhoneUpdateFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value)
    {
        switch (kind)
        {
            case 0:
            {
                // Throws ClassCastException unless value is a Number.
                int resId = ((Number) value).intValue();
                ((ProfilePhoneBinding) fragment.getBinding()).statusView.showMessage(fragment.getString(resId));
                break;
            }
            default:
            {
                ApiResult result = (ApiResult) value;
                ProfilePhoneUpdateFragment fragment = this.fragment;
                ProfilePhoneBinding binding = (ProfilePhoneBinding) fragment.getBinding();
                // The single id is passed to ViewStateBinder as given.
                ArrayList skipIds = CollectionsKt.arrayListOf(new Integer[]{2131362124});
                ResultObserver observer = new ResultObserver(fragment, 13);
                ViewStateBinder.applyStateSkippingIds(result, binding.statusView, skipIds, null, observer);
                // After the state is applied, an ApiError or ServerError calls onBackPressed() on the
                // activity's back-pressed dispatcher. Any other result leaves the screen as it is.
                if (result instanceof ApiError)
                {
                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached to an activity.
                    fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
                else if (result instanceof ServerError)
                {
                    fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            }
        }
    }
}
