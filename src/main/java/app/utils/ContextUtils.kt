package app.utils

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.ui.ClickableTextSpan
import formatting.formatPrice as formatAmount

/**
 * Fragment navigation, keyboard and small text helpers. The navigate variants move along
 * [actionId] only while the fragment's NavController still shows [currentDestinationId], so a
 * second tap during a transition is ignored; the optional args object fills the arguments Bundle.
 */
object ContextUtils {

    @JvmStatic
    @JvmOverloads
    fun navigate(fragment: Fragment, currentDestinationId: Int, actionId: Int, args: Any? = null) {
        val navController = NavHostFragment.findNavController(fragment)
        if (navController.currentDestination?.id != currentDestinationId) return
        navController.navigate(actionId, buildArgs(args))
    }

    @JvmStatic
    fun navigateWithArgs(fragment: Fragment, currentDestinationId: Int, actionId: Int, args: Any?) =
        navigate(fragment, currentDestinationId, actionId, args)

    @JvmStatic
    fun navigateWithOptions(fragment: Fragment, currentDestinationId: Int, actionId: Int, args: Any?) =
        navigate(fragment, currentDestinationId, actionId, args)

    @JvmStatic
    fun navigateWithCallback(fragment: Fragment, currentDestinationId: Int, actionId: Int, args: Any?) =
        navigate(fragment, currentDestinationId, actionId, args)

    @JvmStatic
    @JvmOverloads
    fun navigateSafely(fragment: Fragment, currentDestinationId: Int, actionId: Int, args: Any? = null) =
        navigate(fragment, currentDestinationId, actionId, args)

    @JvmStatic
    fun navigateTo(fragment: Fragment, currentDestinationId: Int, actionId: Int, args: Any?) =
        navigate(fragment, currentDestinationId, actionId, args)

    /** Opens the confirmation dialog destination [actionId] leads to. */
    @JvmStatic
    fun showConfirmDialog(fragment: Fragment, currentDestinationId: Int, actionId: Int, args: Any?) =
        navigate(fragment, currentDestinationId, actionId, args)

    /**
     * The arguments: [args] itself when it is a Bundle, else a Bundle filled by [args] (a
     * function taking the Bundle, or a Runnable run for its side effect); null means none.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun buildArgs(args: Any?): Bundle? {
        if (args == null) return null
        if (args is Bundle) return args
        val bundle = Bundle()
        when (args) {
            is Function1<*, *> -> (args as (Bundle) -> Any?).invoke(bundle)
            // A lambda with no parameter hands back the Bundle itself (e.g. { bundleOf("product" to hit) }).
            is Function0<*> -> (args.invoke() as? Bundle)?.let { return it }
            is Runnable -> args.run()
        }
        return bundle
    }

    /** Hides the soft keyboard shown for the fragment's window. */
    @JvmStatic
    fun hideKeyboard(fragment: Fragment) = hideKeyboardFrom(fragment, fragment.view)

    /** Hides the soft keyboard opened for [view] (or, with no view, for the fragment's root). */
    @JvmStatic
    fun hideKeyboard(fragment: Fragment, view: View?) = hideKeyboardFrom(fragment, view ?: fragment.view)

    @JvmStatic
    fun hideKeyboardFrom(fragment: Fragment, view: View?) {
        val context = fragment.context ?: return
        val token = (view ?: fragment.activity?.currentFocus)?.windowToken ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(token, 0)
    }

    /**
     * Makes each pair's text inside [textView] a link that runs the pair's listener. Texts not
     * found in the view are skipped.
     */
    @JvmStatic
    fun showChoices(textView: TextView, vararg links: Pair<String, View.OnClickListener>) {
        val text = textView.text.toString()
        val spannable = SpannableString(text)
        for ((label, listener) in links) {
            val start = text.indexOf(label)
            if (start < 0) continue
            spannable.setSpan(ClickableTextSpan(textView, start to listener), start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    /** Lets the WebView load http(s) pages itself and blocks other schemes. */
    @JvmStatic
    fun shouldOverrideUrl(request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme
        return scheme != "http" && scheme != "https"
    }

    /** The price with two decimals. */
    @JvmStatic
    fun formatPrice(price: Double?): String = price.formatAmount()
}
