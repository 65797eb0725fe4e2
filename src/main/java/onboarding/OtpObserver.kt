package onboarding

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.onboarding.OtpVerificationBundleFiller
import app.ui.ViewStateBinder
import app.utils.ContextUtils
import com.alvozo.R
import com.alvozo.fragments.onboarding.OTPVerificationFragment
import com.alvozo.model.response.Result

/**
 * Observers of the OTP screen. [kind] 0: a string resource id to show as an input error; 1: the
 * verification result, which goes on to setting the PIN; 2: the resend interval in milliseconds;
 * 3: the resend result.
 */
class OtpObserver(val fragment: OTPVerificationFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when (kind) {
            0 -> binding.stateLayout.showMessage(fragment.getString((value as Number).toInt()))
            1 -> ViewStateBinder.applyStateSkippingIds(value as ApiResult, binding.stateLayout, listOf(R.id.btnVerify), binding.otpView) { data ->
                ContextUtils.navigateWithArgs(fragment, R.id.otpVerificationFragment, R.id.action_otpVerificationFragment_to_setNewPasswordFragment,
                    OtpVerificationBundleFiller(fragment, (data as? Result<*>) ?: Result<Any>(), 0))
            }
            2 -> fragment.timeoutMillis = (value as Number).toLong()
            else -> ViewStateBinder.applyStateSkippingIds(value as ApiResult, binding.stateLayout, listOf(R.id.txtResendCode), null) {
                // A new code was sent: the resend link waits a full interval again.
                fragment.timerRunning = true
                fragment.toggleTimer(fragment.timeoutMillis, true)
            }
        }
    }
}
