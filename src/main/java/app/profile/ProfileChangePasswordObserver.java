package app.profile;

import app.api.ApiResult;
import app.callbacks2.ResultObserver;
import app.databinding.FragmentProfileChangePasswordBinding;
import app.ui.ViewStateBinder;

import com.alvozo.fragments.profile.ProfileChangePasswordFragment;

import androidx.lifecycle.G_2;

import x6.m_2;

import java.util.ArrayList;

/**
 * Kind 0 takes a string resource id and shows it in statusView; any other kind takes an ApiResult.
 */
public final class ProfileChangePasswordObserver implements G_2
{
    public final int kind;
    public final ProfileChangePasswordFragment fragment;

    public ProfileChangePasswordObserver(ProfileChangePasswordFragment fragment, int kind)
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
                ((FragmentProfileChangePasswordBinding) fragment.getBinding()).statusView.o(fragment.getString(resId));
                break;
            }
            default:
            {
                ApiResult result = (ApiResult) value;
                ProfileChangePasswordFragment fragment = this.fragment;
                FragmentProfileChangePasswordBinding binding = (FragmentProfileChangePasswordBinding) fragment.getBinding();
                // The id list, the ResultObserver tag 11 and the trailing 10 are passed to
                // ViewStateBinder unchanged.
                ArrayList skipIds = m_2.B(new Integer[]{2131362138});
                ResultObserver observer = new ResultObserver(fragment, 11);
                ViewStateBinder.applyStateSkippingIds(result, binding.statusView, skipIds, null, observer, 10);
                break;
            }
        }
    }
}
