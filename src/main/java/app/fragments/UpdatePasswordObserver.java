package app.fragments;

import app.api.ApiResult;
import app.base.BaseFragment;
import app.callbacks2.ResultObserver;
import app.databinding.PasswordViewModel;
import app.ui.ViewStateBinder;

import com.alvozo.fragments.home.UpdatePasswordFragment;

import java.util.ArrayList;

/**
 * action 0 expects a string resource id to show as a message. Every other value expects an
 * ApiResult to bind into the layout.
 */
public final class UpdatePasswordObserver implements androidx.lifecycle.G_2 {
    public final int action;
    public final UpdatePasswordFragment fragment;

    public UpdatePasswordObserver(UpdatePasswordFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void b(Object obj) {
        switch (this.action) {
            case 0:
                // Throws ClassCastException if the observed value is not a Number.
                int intValue = ((Number) obj).intValue();
                UpdatePasswordFragment updatePasswordFragment = this.fragment;
                ((PasswordViewModel) updatePasswordFragment.getBinding()).stateLayout.showMessage(updatePasswordFragment.getString(intValue));
                return;
            default:
                ApiResult apiResult = (ApiResult) obj;
                BaseFragment baseFragment = this.fragment;
                PasswordViewModel passwordViewModel = (PasswordViewModel) baseFragment.getBinding();
                // Only this one view id is handed to bindResult.
                ArrayList viewIds = x6.m_2.B(new Integer[]{2131362138});
                ResultObserver resultObserver = new ResultObserver(baseFragment, 5);
                ViewStateBinder.bindResult(apiResult, passwordViewModel.stateLayout, viewIds, null, resultObserver, 10);
                return;
        }
    }
}
