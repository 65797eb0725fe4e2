/*
 * Observer for ResetPasswordFragment, picked by kind. Kind 0 receives a string resource id and
 * shows that text as an error on the input layout. Any other kind passes an ApiResult to
 * ViewStateBinder along with the send-instructions button id, and the callback forwards the result
 * to ResultObserver mode 8.
 */
package app.onboarding;

import androidx.lifecycle.Observer;

import app.api.ApiResult;
import app.callbacks2.ResultObserver;
import app.collections.ListUtils;
import app.ui.ViewStateBinder;
import com.alvozo.R;
import com.alvozo.fragments.onboarding.ResetPasswordFragment;

public final class ResetPasswordObserver implements Observer {
    public final int kind;
    public final ResetPasswordFragment fragment;

    public ResetPasswordObserver(ResetPasswordFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

                @Override
                public void onChanged(Object apiResult) {
                    switch (kind) {
            // Throws ClassCastException if the value is not a Number.
            case 0: { int resId = ((Number) apiResult).intValue(); fragment.getBinding().inputLayout.showError(fragment.getString(resId)); break; }
            // The lambda returns Unit.INSTANCE because the callback parameter is a Kotlin function
            // type.
            default: { ApiResult it = (ApiResult) apiResult;
                // Unlike the other onboarding observers, this one calls applyState with
                // Boolean.TRUE instead of applyStateSkippingIds.
                ViewStateBinder.applyState(it, fragment.getBinding().inputLayout, ListUtils.toArrayList(new Integer[]{R.id.btnSendInstructions}), Boolean.TRUE, result -> { new ResultObserver(fragment, 8).invoke(result); return kotlin.Unit.INSTANCE; });
                break; }
        }
                }
            }
