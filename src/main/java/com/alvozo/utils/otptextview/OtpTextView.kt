/*
 * Every keystroke lands in the hidden EditText. Its TextWatcher tells the listener, copies the
 * characters into the boxes, and then selects the box at the new text length. The boxes are built
 * once in init, one per digit of otpLength. A length filter keeps the text from growing past the
 * last box. Callbacks reach only a listener set with setOtpListener.
 */
package com.alvozo.utils.otptextview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One-time-code entry: a row of [otpLength] digit boxes drawn over a transparent EditText that
 * holds the typed code. The box at the next input position is shown selected.
 */
class OtpTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setOtpListener is called; edits made before then reach no callback.
     */
    private var listener: OtpListener? = null
    /**
     * Box i shows character i of the code.
     */
    private val boxes = ArrayList<TextView>()
    /**
     * Added after the row, so it lies on top of the boxes and receives the touches and keyboard
     * input.
     */
    private val editText = EditText(context)

    /** The listener set with [setOtpListener]. */
    val otpListener: OtpListener? get() = listener

    /** Number of digits in a complete code. */
    val otpLength: Int = DEFAULT_LENGTH

    /** The code typed so far. */
    val otp: String? get() = editText.text?.toString()

    init {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER
        // With 44 dp boxes and 4 dp margins on each side, six boxes take 6 × (44 + 8) = 312 dp of
        // width.
        val size = dp(44f)
        val margin = dp(4f)
        for (i in 0 until otpLength) {
            val box = TextView(context)
            box.gravity = Gravity.CENTER
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            box.setTextColor(Color.BLACK)
            box.background = boxBackground()
            val params = LinearLayout.LayoutParams(size, size)
            params.setMargins(margin, margin, margin, margin)
            row.addView(box, params)
            boxes.add(box)
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        editText.inputType = InputType.TYPE_CLASS_NUMBER
        // Input stops at otpLength characters, so setOTP never gets more characters than there are
        // boxes.
        editText.filters = arrayOf(InputFilter.LengthFilter(otpLength))
        // No cursor and transparent text: typed digits appear only in the boxes below.
        editText.isCursorVisible = false
        editText.setBackgroundColor(Color.TRANSPARENT)
        editText.setTextColor(Color.TRANSPARENT)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                listener?.let {
                    it.onInteractionListener()
                    // This fires each time the text reaches exactly otpLength. Deleting a digit
                    // and typing it again fires it a second time.
                    if (s.length == otpLength) it.onOTPComplete(s.toString())
                }
                // The listener hears of the change before the boxes show it.
                setOTP(s)
                // A full code of 6 selects index 6, past the last box, so no box stays selected.
                // Deleting one digit selects box 5 again.
                onOtpLengthChanged(this@OtpTextView, s.length)
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The code starts empty, so the first box starts selected.
        setFocus(0)
    }

    fun setOtpListener(otpListener: OtpListener?) {
        listener = otpListener
    }

    /** Shows the digits of [otp] in the boxes; boxes past its length are emptied. */
    fun setOTP(otp: CharSequence) {
        // The EditText is left unchanged, so a direct call can show digits that otp does not hold.
        boxes.forEachIndexed { i, box -> box.text = if (i < otp.length) otp[i].toString() else "" }
    }

    /** Empties the code. */
    fun clearOTP() {
        // The empty text goes through onTextChanged with length 0: the listener hears an
        // interaction, the boxes empty, and the first box is selected.
        editText.setText("")
    }

    /** Same as [clearOTP]. */
    fun clear() = clearOTP()

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editText.isEnabled = enabled
        boxes.forEach { it.isEnabled = enabled }
    }

    private fun setFocus(index: Int) {
        // An index outside 0 until otpLength leaves every box unselected.
        boxes.forEachIndexed { i, box -> box.isSelected = i == index }
    }

    private fun boxBackground(): StateListDrawable {
        fun shape(strokeColor: Int) = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = dp(6f).toFloat()
            setStroke(dp(1.5f), strokeColor)
        }
        return StateListDrawable().apply {
            // A StateListDrawable uses the first matching entry, so the selected shape must come
            // before the empty state set, which matches any state.
            addState(intArrayOf(android.R.attr.state_selected), shape(Color.rgb(0x1E, 0x5A, 0xA8)))
            addState(intArrayOf(), shape(Color.LTGRAY))
        }
    }

    /**
     * The result is truncated toward zero: 1.5 dp gives 3 px at density 2.0 and 1 px at density
     * 1.0.
     */
    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    companion object {
        // otpLength always takes this value; the attrs passed to the constructor are not read for
        // it.
        private const val DEFAULT_LENGTH = 6

        /** Moves the selected box to position [length], where the next digit goes. */
        @JvmStatic
        fun onOtpLengthChanged(view: OtpTextView, length: Int) = view.setFocus(length)
    }
}
