package com.alvozo.utils.otptextview

/** Callbacks of [OtpTextView]: any edit of the code, and a code typed to its full length. */
interface OtpListener {
    fun onInteractionListener()

    fun onOTPComplete(otp: String)
}
