/*
 * LiveData observer for UpdatePasswordFragment. Action 0 shows a string resource as a message on
 * the state layout, and any other action binds an ApiResult to that layout through
 * ViewStateBinder.bindResult.
 */
package app.fragments;

import app.api.ApiResult;
import app.base.BaseFragment;
import app.callbacks2.ResultObserver;
import com.alvozo.databinding.FragmentUpdatePasswordBinding;
import app.ui.ViewStateBinder;

import com.alvozo.fragments.home.UpdatePasswordFragment;

import java.util.ArrayList;

public final class UpdatePasswordObserver implements androidx.lifecycle.Observer<Object> {
    public final int action;
    public final UpdatePasswordFragment fragment;

    public UpdatePasswordObserver(UpdatePasswordFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                // The value is a string resource id boxed as a Number, turned into text by
                // getString.
                int intValue = ((Number) obj).intValue();
                UpdatePasswordFragment updatePasswordFragment = this.fragment;
                ((FragmentUpdatePasswordBinding) updatePasswordFragment.getBinding()).stateLayout.showMessage(updatePasswordFragment.getString(intValue));
                return;
            default:
                ApiResult apiResult = (ApiResult) obj;
                BaseFragment baseFragment = this.fragment;
                // Despite its name, passwordViewModel holds the fragment's view binding, from
                // which stateLayout is read.
                FragmentUpdatePasswordBinding passwordViewModel = (FragmentUpdatePasswordBinding) baseFragment.getBinding();
                ArrayList viewIds = new ArrayList(java.util.Arrays.asList(new Integer[]{2131362138}));
                // The ResultObserver is built from this fragment and 5 and passed to bindResult
                // along with a one-element list holding a single view id.
                ResultObserver resultObserver = new ResultObserver(baseFragment, 5);
                ViewStateBinder.bindResult(apiResult, passwordViewModel.stateLayout, viewIds, null, resultObserver);
                return;
        }
    }
}
