package app.activity

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Reports the host view as not scrollable to accessibility services.
 */
class NonScrollableAccessibilityDelegate : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Set after super so the default scrollable flag is overridden.
        info.isScrollable = false
    }
}
