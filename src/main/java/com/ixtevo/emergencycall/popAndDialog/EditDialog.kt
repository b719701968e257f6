/*
 * Shows a title-less dialog on a transparent window with an optional text field and OK/cancel
 * buttons. OK hands the field's text to the callback and closes the dialog; cancel only closes it.
 * The views are looked up in onCreate, so the lateinit fields can be used only after the dialog is
 * first shown, and mShowEt must be set before then to hide the field.
 */
package com.ixtevo.emergencycall.popAndDialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import com.ixtevo.emergencycall.R

class EditDialog(context: Context, callback: EditDialogCallback) : Dialog(context) {

    var mCallback: EditDialogCallback = callback
    lateinit var mEt: EditText
    lateinit var mOkBtn: Button
    lateinit var mNoBtn: Button
    var mShowEt: Boolean = true


    /**
     * The primary constructor already stores the callback; this one also sets mShowEt, which
     * onCreate reads later.
     */
    constructor(context: Context, showEt: Boolean, callback: EditDialogCallback) : this(context, callback) {
        mCallback = callback
        mShowEt = showEt
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_edit)
        val window = window

        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }

        mEt = findViewById(R.id.tv_dialog_et)
        mOkBtn= findViewById(R.id.btn_dialog_ok)
        mNoBtn = findViewById(R.id.btn_dialog_no)

        // When the field is hidden, OK still reads it, so the callback gets whatever text the
        // hidden field holds.
        if (!mShowEt) {
            mEt.visibility = View.GONE
        }

        mOkBtn.setOnClickListener (object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The callback runs before dismiss, so it fires while the dialog is still showing.
                mCallback.clickOkListener(mEt.text.toString())
                dismiss()
            }
        })
        mNoBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })

    }

    interface EditDialogCallback {
        fun clickOkListener(contant: String)
    }

}
