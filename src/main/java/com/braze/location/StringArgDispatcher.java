/*
 * Defers one of thirty static calls that take the captured String, chosen by index, and returns
 * the call's result from invoke(). Cases 0 and 1 go to location classes, cases 2 to 26 to in-app
 * message, web view, JavaScript interface, preparer and view classes, and case 27 onward to a3_2.
 * The text is handed over unchanged, and nothing here checks it for null or empty.
 */
package com.braze.location;

import bo.app.a3_2;

import com.braze.models.inappmessage.InAppMessageHtmlBase;
import com.braze.ui.BrazeWebViewActivity$createWebViewClient$1;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.jsinterface.InAppMessageJavascriptInterface;
import com.braze.ui.inappmessage.jsinterface.InAppMessageUserJavascriptInterface;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageBaseView;

// Runs the lambda body selected by index with the captured text.
public final class StringArgDispatcher implements J6.a_2 {
    public final String text;
    public final int index;

    /**
     * Text comes before index. Both fields are final, so an instance keeps the same text and the
     * same call for its whole life.
     */
    public StringArgDispatcher(String text, int index) {
        this.index = index;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        // Index 29 and any value outside 0 to 28 run a3_2.i; for example, index 16 runs
        // InAppMessageUserJavascriptInterface.d with the text.
        switch (this.index) {
            case 0:
                return BrazeInternalLocationApi.a(this.text);
            case 1:
                return GooglePlayLocationUtils.p(this.text);
            case 2:
                return InAppMessageHtmlBase.o(this.text);
            case 3:
                return BrazeWebViewActivity$createWebViewClient$1.a(this.text);
            case 4:
                return BrazeInAppMessageManager.p(this.text);
            case 5:
                // Cases 5 to 7 call c, a and b on InAppMessageJavascriptInterface in that order,
                // so case numbers do not follow method names.
                return InAppMessageJavascriptInterface.c(this.text);
            case 6:
                return InAppMessageJavascriptInterface.a(this.text);
            case 7:
                return InAppMessageJavascriptInterface.b(this.text);
            case 8:
                return InAppMessageUserJavascriptInterface.a(this.text);
            // Cases 8 to 17 all target InAppMessageUserJavascriptInterface, ten methods in all,
            // each receiving the same text.
            case 9:
                return InAppMessageUserJavascriptInterface.q(this.text);
            case 10:
                return InAppMessageUserJavascriptInterface.g(this.text);
            case 11:
                return InAppMessageUserJavascriptInterface.v(this.text);
            case 12:
                return InAppMessageUserJavascriptInterface.w(this.text);
            case 13:
                return InAppMessageUserJavascriptInterface.r(this.text);
            case 14:
                return InAppMessageUserJavascriptInterface.e(this.text);
            case 15:
                return InAppMessageUserJavascriptInterface.x(this.text);
            case 16:
                return InAppMessageUserJavascriptInterface.d(this.text);
            case 17:
                return InAppMessageUserJavascriptInterface.f(this.text);
            case 18:
                // Cases 18 to 20 all target DefaultInAppMessageWebViewClientListener, calling d, j
                // and b.
                return DefaultInAppMessageWebViewClientListener.d(this.text);
            case 19:
                return DefaultInAppMessageWebViewClientListener.j(this.text);
            case 20:
                return DefaultInAppMessageWebViewClientListener.b(this.text);
            case 21:
                // Cases 21 to 25 all target BackgroundInAppMessagePreparer, calling d, r, i, p and
                // l.
                return BackgroundInAppMessagePreparer.d(this.text);
            case 22:
                return BackgroundInAppMessagePreparer.r(this.text);
            case 23:
                return BackgroundInAppMessagePreparer.i(this.text);
            case 24:
                return BackgroundInAppMessagePreparer.p(this.text);
            case 25:
                return BackgroundInAppMessagePreparer.l(this.text);
            case 26:
                return ((InAppMessageBaseView.Companion) null).a(this.text);
            case 27:
                // Cases 27 and 28 and the default call k, b and i on a3_2.
                return a3_2.k(this.text);
            case 28:
                return a3_2.b(this.text);
            default:
                return a3_2.i(this.text);
        }
    }
}
