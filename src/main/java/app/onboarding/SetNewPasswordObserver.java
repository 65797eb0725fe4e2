/*
 * Observer for SetNewPasswordFragment. Kind 0 takes a string resource id and shows it as an error
 * on the input layout. Any other kind passes an ApiResult to ViewStateBinder with the set-password
 * button id, and the callback forwards the result to ResultObserver mode 9.
 */
package app.onboarding;

import androidx.lifecycle.Observer;

import app.api.ApiResult;
import app.callbacks2.ResultObserver;
import app.collections.ListUtils;
import app.ui.ViewStateBinder;
import com.alvozo.R;
import com.alvozo.fragments.onboarding.SetNewPasswordFragment;

public final class SetNewPasswordObserver implements Observer {
    public final int kind;
    public final SetNewPasswordFragment fragment;

    public SetNewPasswordObserver(SetNewPasswordFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

                @Override
                public void onChanged(Object apiResult) {
                    switch (kind) {
            // A value that is not a Number throws ClassCastException before the error is shown.
            case 0: { int resId = ((Number) apiResult).intValue(); fragment.getBinding().inputLayout.showError(fragment.getString(resId)); break; }
            default: { ApiResult it = (ApiResult) apiResult;
                // The flag is null here, and the callback returns Unit to satisfy the Kotlin
                // function type.
                ViewStateBinder.applyStateSkippingIds(it, fragment.getBinding().inputLayout, ListUtils.toArrayList(new Integer[]{R.id.btnSetPassword}), null, result -> { new ResultObserver(fragment, 9).invoke(result); return kotlin.Unit.INSTANCE; });
                break; }
        }
                }
            }
