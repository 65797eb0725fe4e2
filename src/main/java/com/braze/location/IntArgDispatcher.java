/*
 * Defers one of thirty static calls that each take the captured int and returns its result as an
 * Object when invoke() runs. The calls are spread over many classes, and the index fixed at
 * construction picks one. The same int is passed unchanged to whichever call runs, so what it
 * means depends on the index.
 */
package com.braze.location;

import bo.app.pd;
import bo.app.v0_2;

import com.braze.configuration.BrazeConfig;
import com.braze.enums.Month;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.support.BrazeLogger;
import com.braze.support.PermissionUtils;
import com.braze.ui.contentcards.adapters.ContentCardAdapter;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView;

// Runs the lambda body selected by index with the captured int value.
public final class IntArgDispatcher implements J6.a_2 {
    public final int index;
    public final int value;

    /**
     * Both parameters are int, so swapping value and index still compiles and silently changes
     * behaviour. The value comes first here, although the fields declare index first.
     */
    public IntArgDispatcher(int value, int index) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 through 28 are listed explicitly. Index 29 and every value outside 0 to 28
        // fall to the default; for example, index -1 or 40 runs PermissionUtils.d.
        switch (this.index) {
            case 0:
                // Cases 0 and 1 go through the nested Companion of
                // BrazeActionReceiver.ActionReceiver, not through the receiver class itself.
                return BrazeActionReceiver.ActionReceiver.Companion.c(this.value);
            case 1:
                return BrazeActionReceiver.ActionReceiver.Companion.a(this.value);
            case 2:
                // Cases 2 to 9 all pass the value to GooglePlayLocationUtils, each case to a
                // different method.
                return GooglePlayLocationUtils.C(this.value);
            case 3:
                return GooglePlayLocationUtils.n(this.value);
            case 4:
                return GooglePlayLocationUtils.a(this.value);
            case 5:
                return GooglePlayLocationUtils.y(this.value);
            case 6:
                return GooglePlayLocationUtils.G(this.value);
            case 7:
                return GooglePlayLocationUtils.c(this.value);
            case 8:
                return GooglePlayLocationUtils.A(this.value);
            case 9:
                return GooglePlayLocationUtils.j(this.value);
            case 10:
                return InAppMessageBase.a(this.value);
            case 11:
                return InAppMessageBase.d(this.value);
            case 12:
                // Cases 12 to 15 all target BrazeNotificationUtils, and case 16 targets the
                // Companion of BrazePushReceiver.
                return BrazeNotificationUtils.a(this.value);
            case 13:
                return BrazeNotificationUtils.E(this.value);
            case 14:
                return BrazeNotificationUtils.a0(this.value);
            case 15:
                return BrazeNotificationUtils.d(this.value);
            case 16:
                return BrazePushReceiver.Companion.g(this.value);
            case 17:
                // Cases 17 and 18 both target ContentCardAdapter, calling i and j with the same
                // value.
                return ContentCardAdapter.i(this.value);
            case 18:
                return ContentCardAdapter.j(this.value);
            case 19:
                return DefaultInAppMessageViewWrapper.g(this.value);
            case 20:
                return InAppMessageHtmlBaseView.d(this.value);
            case 21:
                return InAppMessageImmersiveBaseView.a(this.value);
            case 22:
                // Cases 22 to 24 call into pd and v0_2. Cases 23 and 24 pick different methods on
                // the same class.
                return pd.a(this.value);
            case 23:
                return v0_2.a(this.value);
            case 24:
                return v0_2.b(this.value);
            case 25:
                return BrazeConfig.Builder.b(this.value);
            case 26:
                return ((Month.Companion) null).a(this.value);
            case 27:
                return BrazeLogger.e(this.value);
            case 28:
                return PermissionUtils.f(this.value);
            default:
                return PermissionUtils.d(this.value);
        }
    }
}
