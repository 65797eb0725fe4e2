package app.profile;

import app.api.ApiError;
import app.api.ApiResult;
import app.api.ServerError;
import app.callbacks2.ResultObserver;
import app.databinding.ProfilePhoneBinding;
import app.ui.ViewStateBinder;

import com.alvozo.fragments.profile.ProfilePhoneUpdateFragment;

import androidx.lifecycle.G_2;

import x6.m_2;

import java.util.ArrayList;

/**
 * Kind 0 takes a string resource id for statusView; any other kind takes an ApiResult.
 */
public final class ProfilePhoneUpdateObserver implements G_2
{
    public final int kind;
    public final ProfilePhoneUpdateFragment fragment;

    public ProfilePhoneUpdateObserver(ProfilePhoneUpdateFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void b(Object value)
    {
        switch (kind)
        {
            case 0:
            {
                int resId = ((Number) value).intValue();
                ((ProfilePhoneBinding) fragment.getBinding()).statusView.o(fragment.getString(resId));
                break;
            }
            default:
            {
                ApiResult result = (ApiResult) value;
                ProfilePhoneUpdateFragment fragment = this.fragment;
                ProfilePhoneBinding binding = (ProfilePhoneBinding) fragment.getBinding();
                ArrayList skipIds = m_2.B(new Integer[]{2131362124});
                ResultObserver observer = new ResultObserver(fragment, 13);
                ViewStateBinder.applyStateSkippingIds(result, binding.statusView, skipIds, null, observer, 10);
                // After the state is applied, an ApiError or ServerError calls d() on the
                // activity's back-pressed dispatcher. Any other result leaves the screen as it is.
                if (result instanceof ApiError)
                {
                    fragment.requireActivity().getOnBackPressedDispatcher().d();
                }
                else if (result instanceof ServerError)
                {
                    fragment.requireActivity().getOnBackPressedDispatcher().d();
                }
                break;
            }
        }
    }
}
