/*
 * Observes data for the change-password screen and updates its status view. kind is fixed at
 * construction and picks the branch. With 0, the value is a string resource id and that message is
 * shown. With any other kind, the value is an ApiResult, which is handed to ViewStateBinder
 * together with the status view.
 */
package app.profile;

import app.api.ApiResult;
import app.callbacks2.ResultObserver;
import com.alvozo.databinding.FragmentProfileChangePasswordBinding;
import app.ui.ViewStateBinder;

import com.alvozo.fragments.profile.ProfileChangePasswordFragment;

import androidx.lifecycle.Observer;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class ProfileChangePasswordObserver implements Observer<Object>
{
    /**
     * Only 0 is special; every other value, negatives included, runs the default branch.
     */
    public final int kind;
    public final ProfileChangePasswordFragment fragment;

    public ProfileChangePasswordObserver(ProfileChangePasswordFragment fragment, int kind)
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
                // A non-Number value throws ClassCastException, and an unknown id makes getString
                // throw Resources.NotFoundException.
                int resId = ((Number) value).intValue();
                ((FragmentProfileChangePasswordBinding) fragment.getBinding()).statusView.showMessage(fragment.getString(resId));
                break;
            }
            default:
            {
                ApiResult result = (ApiResult) value;
                ProfileChangePasswordFragment fragment = this.fragment;
                FragmentProfileChangePasswordBinding binding = (FragmentProfileChangePasswordBinding) fragment.getBinding();
                // The id list and the ResultObserver tag 11 are passed to ViewStateBinder unchanged.
                ArrayList skipIds = CollectionsKt.arrayListOf(new Integer[]{2131362138});
                ResultObserver observer = new ResultObserver(fragment, 11);
                ViewStateBinder.applyStateSkippingIds(result, binding.statusView, skipIds, null, observer);
                break;
            }
        }
    }
}
