/*
 * Observes data for the verification screen and updates its views according to kind, which is
 * fixed at construction. Kind 0 shows a string resource message on statusView. Every other kind
 * passes an ApiResult to ViewStateBinder against contentView, with the same skipped id and a
 * ProductListTabComponent listener whose tag depends on the kind. Kinds 1 and 2 also pass the OTP
 * input view.
 */
package app.profile;

import app.api.ApiResult;
import com.alvozo.databinding.FragmentProfileVerificationBinding;
import app.ui.ViewStateBinder;

import com.alvozo.fragments.profile.ProfileVerificationFragment;
import com.alvozo.utils.otptextview.OtpTextView;

import androidx.lifecycle.Observer;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class ProfileVerificationObserver implements Observer<Object>
{
    /**
     * Negative values fall to the default branch too, like kinds above 2.
     */
    public final int kind;
    public final ProfileVerificationFragment fragment;

    public ProfileVerificationObserver(ProfileVerificationFragment fragment, int kind)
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
                FragmentProfileVerificationBinding binding = (FragmentProfileVerificationBinding) fragment.getBinding();
                String text = fragment.getString(resId);
                // The message goes to statusView, while the result branches below update
                // contentView.
                binding.statusView.showMessage(text);
                break;
            }
            // Kinds 1 and 2 differ only in the listener tag, 0 against 2. Both pass otpView.
            case 1:
            {
                ApiResult result = (ApiResult) value;
                ProfileVerificationFragment fragment = this.fragment;
                FragmentProfileVerificationBinding binding = (FragmentProfileVerificationBinding) fragment.getBinding();
                ArrayList skipIds = CollectionsKt.arrayListOf(new Integer[]{2131362139});
                FragmentProfileVerificationBinding otpBinding = (FragmentProfileVerificationBinding) fragment.getBinding();
                // Tag 0 for kind 1; a new listener is built on every change.
                ProductListTabComponent listener = new ProductListTabComponent(fragment, 0);
                OtpTextView otpView = otpBinding.otpView;
                ViewStateBinder.applyStateSkippingIds(result, binding.contentView, skipIds, otpView, listener);
                break;
            }
            case 2:
            {
                ApiResult result = (ApiResult) value;
                ProfileVerificationFragment fragment = this.fragment;
                FragmentProfileVerificationBinding binding = (FragmentProfileVerificationBinding) fragment.getBinding();
                ArrayList skipIds = CollectionsKt.arrayListOf(new Integer[]{2131362139});
                FragmentProfileVerificationBinding otpBinding = (FragmentProfileVerificationBinding) fragment.getBinding();
                // Tag 2 for kind 2.
                ProductListTabComponent listener = new ProductListTabComponent(fragment, 2);
                OtpTextView otpView = otpBinding.otpView;
                ViewStateBinder.applyStateSkippingIds(result, binding.contentView, skipIds, otpView, listener);
                break;
            }
            // Any kind above 2 uses listener tag 3. It passes no otpView.
            default:
            {
                ApiResult result = (ApiResult) value;
                ProfileVerificationFragment fragment = this.fragment;
                FragmentProfileVerificationBinding binding = (FragmentProfileVerificationBinding) fragment.getBinding();
                ArrayList skipIds = CollectionsKt.arrayListOf(new Integer[]{2131362139});
                ProductListTabComponent listener = new ProductListTabComponent(fragment, 3);
                // Passes null where the other result branches pass otpView.
                ViewStateBinder.applyStateSkippingIds(result, binding.contentView, skipIds, null, listener);
                break;
            }
        }
    }
}
