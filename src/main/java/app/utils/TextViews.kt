package app.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast

/** Makes each pair's text inside this view a link that runs the pair's listener. */
fun TextView.setClickableText(vararg links: Pair<String, View.OnClickListener>) =
    ContextUtils.showChoices(this, *links)

/** Shows [messageRes] in a long toast after a permission request for [permissions] failed. */
fun Context.getToast(permissions: List<String>, messageRes: Int): Toast =
    Toast.makeText(this, getString(messageRes), Toast.LENGTH_LONG).also { it.show() }
