/*
 * Observes one of two LiveData streams of AccountGetEmailFragment, picked by kind. Kind 0 receives
 * a string resource id and shows that text as an error on the email layout. Any other kind
 * receives an ApiResult and passes it to ViewStateBinder with the email layout.
 */
package app.onboarding;

import androidx.lifecycle.Observer;

import app.api.ApiResult;
import app.base.BaseFragment;
import app.callbacks2.ResultObserver;
import app.collections.ListUtils;
import com.alvozo.databinding.AccountEmailBinding;
import app.ui.ViewStateBinder;
import com.alvozo.fragments.onboarding.AccountGetEmailFragment;

public final class AccountEmailObserver implements Observer {
   public final AccountGetEmailFragment fragment;

   public final int kind;

   public AccountEmailObserver(AccountGetEmailFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public void onChanged(Object value) {
      switch (this.kind) {
      case 0:
         // A value that is not a Number throws ClassCastException here.
         int resId = ((Number)value).intValue();
         ((AccountEmailBinding)this.fragment.getBinding()).emailLayout.showError(this.fragment.getString(resId));
         break;
      default:
         ApiResult it = (ApiResult)value;
         BaseFragment targetFragment = (BaseFragment)fragment;
         // Passes a one-element id list and a null flag to applyStateSkippingIds; the callback
         // forwards the result to a new ResultObserver of mode 6 and returns Unit, as the Kotlin
         // function type requires.
         ViewStateBinder.applyStateSkippingIds(it, ((AccountEmailBinding)fragment.getBinding()).emailLayout, ListUtils.toArrayList(new Integer[]{2131362125}), null, result -> { new ResultObserver(targetFragment, 6).invoke(result); return kotlin.Unit.INSTANCE; });
      }
   }
}
