/*
 * Shows a non-cancelable dialog asking for an ID number for a relative's call. Input is limited to
 * digits and X, at most 18 characters. Confirming checks the length and, if it is valid, passes
 * the text to the optional EditListener and closes. Cancel closes without calling the listener.
 */
package com.ixtevo.emergencycall.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.ixtevo.emergencycall.databinding.DialogFragmentEditTextBinding

class CustomEditTextDialog(private val editListener: EditListener? = null) : DialogFragment() {
    private lateinit var binding: DialogFragmentEditTextBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFragmentEditTextBinding.inflate(inflater)
        //去除dialog标题
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //去除dialog背景
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //点击空白区域不隐藏dialog
        isCancelable = false

        binding.dialogFragmentNegativeBtn.setOnClickListener { //取消
            dismiss()
        }
        binding.dialogFragmentTitleTv.text = "为亲友呼叫"
        binding.dialogFragmentEt.hint = "请输入身份证号"
        // Digits, and the X that an 18-digit number may end with.
        binding.dialogFragmentEt.keyListener = DigitsKeyListener.getInstance("0123456789Xx")
        // With the key listener above, entry is capped at 18 characters, so the length check below
        // only has to tell 15 and 18 apart from other lengths.
        binding.dialogFragmentEt.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(18))
        binding.dialogFragmentPositiveBtn.setOnClickListener {//确定
            if (binding.dialogFragmentEt.text.toString().isEmpty()) {
                Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show()
            } else if (binding.dialogFragmentEt.text.toString().length != 15 && binding.dialogFragmentEt.text.toString().length != 18) {
                Toast.makeText(context, "请输入正确的身份证号", Toast.LENGTH_SHORT).show()
            } else {
                // With no listener, a valid entry just closes the dialog.
                editListener?.inputInfoFinish(binding.dialogFragmentEt.text.toString())
                dismiss()
            }
        }
        return binding.root
    }

    interface EditListener {
        fun inputInfoFinish(data: String)
    }
}
