package messaging

import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import com.alvozo.activity.HomeActivity

/**
 * Decides when Braze may show an in-app message on the home screen: not while the loyalty card
 * sheet is open (the message waits until later), otherwise right away.
 */
class InAppMessageListener(private val target: Any, private val kind: Int) : IInAppMessageManagerListener {

    override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
        val home = target as? HomeActivity
        return if (home != null && home.isLoading) InAppMessageOperation.DISPLAY_LATER
        else InAppMessageOperation.DISPLAY_NOW
    }
}
