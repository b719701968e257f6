/*
 * Shows an image decoded from a base64 string beside a text field, and forwards OK and image taps
 * to optional listeners without closing itself; only Cancel dismisses. Views are bound in
 * onCreate, which runs on the first show(), so setBitmap and getInputText need the dialog to have
 * been shown once. Every show() clears the field.
 */
package com.ixtevo.emergencycall.view

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.utils.PublicUtils
import com.ixtevo.emergencycall.utils.Tools

class VerificationCodeDialog : Dialog {
    lateinit var mCancelBtn: Button
    lateinit var mOkBtn: Button
    lateinit var mCodeIv: ImageView
    lateinit var mCodeEt: EditText
    var onOkClickListener: OnOkClickListener? = null
    var onImageClickListener: OnImageClickListener? = null
    /**
     * Used by show() to skip showing over an activity that is already finishing.
     */
    var mActivity: Activity? = null

    constructor(activity: Activity) : super(activity) {
        mActivity = activity
    }

    constructor(activity: Activity, themeResId: Int) : super(activity, themeResId) {
        mActivity = activity
    }

    constructor(
        activity: Activity,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(activity, cancelable, cancelListener) {
        mActivity = activity
    }

    fun interface OnOkClickListener {
        fun onOkClickListener()
    }

    fun interface OnImageClickListener {
        fun onImageClickListener()
    }

    fun setBitmap(bitmap: String) {
        mCodeIv.setImageBitmap(PublicUtils.base64ToBitmap(bitmap))
    }

    fun setOkClickListener(onOkClickListener: OnOkClickListener) {
        this.onOkClickListener = onOkClickListener
    }

    fun setImageClickListener(onImageClickListener: OnImageClickListener) {
        this.onImageClickListener = onImageClickListener
    }

    fun getInputText(): String {
        return mCodeEt.text.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_verification_code)
        // Back presses and outside touches are ignored, so Cancel is the only built-in way to
        // close.
        setCancelable(false)
        mCancelBtn = findViewById(R.id.dialog_verification_code_cancel_btn)
        mOkBtn = findViewById(R.id.dialog_verification_code_ok_btn)
        mCodeIv = findViewById(R.id.dialog_verification_code_iv)
        mCodeEt = findViewById(R.id.dialog_verification_code_et)
        mCancelBtn.setOnClickListener {
            dismiss()
        }
        // OK leaves the dialog open; closing it is up to the listener.
        mOkBtn.setOnClickListener {
            if (onOkClickListener != null) {
                onOkClickListener!!.onOkClickListener()
            }
        }
        mCodeIv.setOnClickListener {
            if (onImageClickListener != null) {
                onImageClickListener!!.onImageClickListener()
            }
        }
        val window = window
        val attributes = window?.attributes
        // Width is four fifths of the screen: a 1080-pixel-wide screen gives 864, and 1079 gives
        // 4316 / 5 = 863, since the integer product is taken before the division.
        attributes?.width = Tools.getScreenWidth(context) * 4 / 5
        window?.attributes = attributes
    }

    override fun show() {
        if (mActivity != null && !mActivity!!.isFinishing) {
            super.show()
            // Cleared after super.show(), because the first show() is what runs onCreate and binds
            // mCodeEt; clearing earlier would hit an uninitialized lateinit.
            mCodeEt.setText("")
        }
    }
}
