/*
 * LiveData observer for ChangeStoreLocatorFragment in which action picks the handling. Action 0
 * shows a string resource on the state layout. Actions 1 and 2 bind an ApiResult through
 * ViewStateBinder.bindState and then react to server errors, API errors or empty results. Any
 * other action binds the result through bindResult with an empty view-id list. All branches go
 * through getBinding and cast the value to the type their action expects.
 */
package app.fragments;

import android.content.Context;

import app.api.ApiError;
import app.api.ApiResult;
import app.api.EmptyState;
import app.api.ServerError;
import app.base.BaseFragment;
import app.callbacks2.ResultObserver;
import com.alvozo.databinding.ChangeStoreLocatorBinding;
import app.ui.ViewStateBinder;
import app.image.ImageLoader;

import com.alvozo.fragments.home.ChangeStoreLocatorFragment;

import java.util.ArrayList;

public final class StoreLocatorObserver implements androidx.lifecycle.Observer<Object> {
    public final int action;
    public final ChangeStoreLocatorFragment fragment;

    public StoreLocatorObserver(ChangeStoreLocatorFragment changeStoreLocatorFragment, int i) {
        this.action = i;
        this.fragment = changeStoreLocatorFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                // The value arrives as a Number holding a string resource id, and getString turns
                // it into the message text.
                int intValue = ((Number) obj).intValue();
                ChangeStoreLocatorFragment changeStoreLocatorFragment = this.fragment;
                ((ChangeStoreLocatorBinding) changeStoreLocatorFragment.getBinding()).stateLayout.showMessage(changeStoreLocatorFragment.getString(intValue));
                return;
            case 1:
                ApiResult apiResult = (ApiResult) obj;
                ChangeStoreLocatorFragment changeStoreLocatorFragment2 = this.fragment;
                ChangeStoreLocatorBinding changeStoreLocatorBinding = (ChangeStoreLocatorBinding) changeStoreLocatorFragment2.getBinding();
                // A mutable one-element list with a single view id, passed to bindState together
                // with a ClusterManagerListener for this fragment.
                ArrayList viewIds = new ArrayList(java.util.Arrays.asList(new Integer[]{2131362431}));
                ClusterManagerListener clusterManagerListener = new ClusterManagerListener(changeStoreLocatorFragment2);
                ViewStateBinder.bindState(apiResult, changeStoreLocatorBinding.stateLayout, viewIds, null, clusterManagerListener);
                // After binding, ServerError and ApiError each open an alert with the returned
                // message. EmptyState instead sets the layout to an empty state whose click goes
                // to the fragment's getClickListener.
                if (apiResult instanceof ServerError) {
                    Context requireContext = changeStoreLocatorFragment2.requireContext();
                    ServerError serverError = (ServerError) apiResult;
                    // After the instanceof test serverError cannot be null, so the message is
                    // always the one passed.
                    ImageLoader.showAlert(requireContext, serverError != null ? serverError.getErrorMessage() : null, null, true, 0, null, false);
                } else if (apiResult instanceof ApiError) {
                    ImageLoader.showAlert(changeStoreLocatorFragment2.requireContext(), ((ApiError) apiResult).getApiErrorMessage(), null, true, 0, null, false);
                } else if (apiResult instanceof EmptyState) {
                    ChangeStoreLocatorBinding changeStoreLocatorBinding2 = (ChangeStoreLocatorBinding) changeStoreLocatorFragment2.getBinding();
                    changeStoreLocatorBinding2.stateLayout.setState(Integer.valueOf(2131231255), Integer.valueOf(2132017751), null, Integer.valueOf(2132017750), null, Integer.valueOf(2132017291), changeStoreLocatorFragment2.getClickListener());
                }
                return;
            case 2:
                // Binds like action 1 but passes a StoreListCallback, and both error kinds go to
                // showErrorState instead of an alert.
                ApiResult apiResult2 = (ApiResult) obj;
                ChangeStoreLocatorFragment changeStoreLocatorFragment3 = this.fragment;
                ChangeStoreLocatorBinding changeStoreLocatorBinding3 = (ChangeStoreLocatorBinding) changeStoreLocatorFragment3.getBinding();
                ArrayList viewIds2 = new ArrayList(java.util.Arrays.asList(new Integer[]{2131362431}));
                StoreListCallback storeListCallback = new StoreListCallback(changeStoreLocatorFragment3);
                ViewStateBinder.bindState(apiResult2, changeStoreLocatorBinding3.stateLayout, viewIds2, null, storeListCallback);
                if (apiResult2 instanceof ServerError) {
                    changeStoreLocatorFragment3.showErrorState();
                } else if (apiResult2 instanceof ApiError) {
                    changeStoreLocatorFragment3.showErrorState();
                } else if (apiResult2 instanceof EmptyState) {
                    ChangeStoreLocatorBinding changeStoreLocatorBinding4 = (ChangeStoreLocatorBinding) changeStoreLocatorFragment3.getBinding();
                    // Uses the same empty-state resources and click listener as action 1.
                    changeStoreLocatorBinding4.stateLayout.setState(Integer.valueOf(2131231255), Integer.valueOf(2132017751), null, Integer.valueOf(2132017750), null, Integer.valueOf(2132017291), changeStoreLocatorFragment3.getClickListener());
                }
                return;
            default:
                ApiResult apiResult3 = (ApiResult) obj;
                BaseFragment baseFragment = this.fragment;
                ChangeStoreLocatorBinding changeStoreLocatorBinding5 = (ChangeStoreLocatorBinding) baseFragment.getBinding();
                // The view-id list is empty here, and bindResult is used instead of bindState,
                // with a ResultObserver built from this fragment and 4.
                ArrayList arrayList = new ArrayList();
                ResultObserver resultObserver = new ResultObserver(baseFragment, 4);
                ViewStateBinder.bindResult(apiResult3, changeStoreLocatorBinding5.stateLayout, arrayList, null, resultObserver);
                return;
        }
    }
}
