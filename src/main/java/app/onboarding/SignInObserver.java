/*
 * Observer for SignInFragment. Kind 0 shows a string resource id as an error on the input layout,
 * and any other kind passes an ApiResult to ViewStateBinder.applyStateSkippingIds with a
 * one-element id list.
 */
package app.onboarding;

import androidx.lifecycle.Observer;

import app.api.ApiResult;
import app.collections.ListUtils;
import app.ui.ViewStateBinder;
import com.alvozo.fragments.onboarding.SignInFragment;

public final class SignInObserver implements Observer {
    public final int kind;
    public final SignInFragment fragment;

    public SignInObserver(SignInFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

                @Override
                public void onChanged(Object apiResult) {
                    switch (kind) {
            // Throws ClassCastException when the value is not a Number.
            case 0: { int resId = ((Number) apiResult).intValue(); fragment.getBinding().inputLayout.showError(fragment.getString(resId)); break; }
            default: { ApiResult it = (ApiResult) apiResult;
                // The result callback is a SignInCallback bound to the fragment, not a lambda
                // around ResultObserver.
                ViewStateBinder.applyStateSkippingIds(it, fragment.getBinding().inputLayout, ListUtils.toArrayList(new Integer[]{2131362136}), null, new SignInCallback(fragment));
                break; }
        }
                }
            }
