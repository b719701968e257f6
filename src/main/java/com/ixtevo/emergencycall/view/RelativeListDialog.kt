/*
 * Shows a non-cancelable list of HealthDocBean relatives with checkboxes and reports the chosen
 * one's idCard to a ClickListener. Tapping a row marks it checked and every other row unchecked in
 * the beans themselves, and remembers it in healthDocBean; the adapter redraws each checkbox from
 * isChecked. The positive button falls back to a bean that was already checked when no row was
 * tapped, then hands the idCard and the dialog to okListener, which is left to dismiss it; the
 * negative button only dismisses.
 */
package com.ixtevo.emergencycall.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.bean.HealthDocBean
import com.ixtevo.emergencycall.databinding.DialogCustomListBinding
import com.lljjcoder.widget.RecycleViewDividerForList

class RelativeListDialog(private val okListener: ClickListener? = null, val data: List<HealthDocBean> = listOf()) :
    DialogFragment() {

    private lateinit var binding: DialogCustomListBinding
    /**
     * Set by a row tap and null until then, in which case the positive button searches data for a
     * bean that arrived already checked.
     */
    private var healthDocBean: HealthDocBean? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogCustomListBinding.inflate(inflater)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches no longer close the dialog, so the negative button is
        // the only way out here.
        isCancelable = false
        val adapter = CustomListAdapter()
        adapter.setNewInstance(data)
        binding.dialogCustomListTitleTv.text = "请选择需要急救的亲友"
        binding.dialogCustomListRv.layoutManager = LinearLayoutManager(activity)
        binding.dialogCustomListRv.addItemDecoration(
            RecycleViewDividerForList(
                activity,
                LinearLayoutManager.HORIZONTAL
            )
        )
        binding.dialogCustomListRv.adapter = adapter
        // Selection is single-choice by id: with three beans and position 1 tapped, beans 0 and 2
        // are unchecked, bean 1 is checked, and all three rows are refreshed. Beans sharing the
        // tapped id would all end up checked.
        adapter.setOnItemClickListener { _, _, position ->
            var i = 0
            for (relative in data) {
                if (relative.id == this@RelativeListDialog.data[position].id) {
                    healthDocBean = this@RelativeListDialog.data[position]
                    this@RelativeListDialog.data[i].isChecked = true
                } else {
                    this@RelativeListDialog.data[i].isChecked = false
                }
                adapter.notifyItemChanged(i)
                i++
            }
        }
        binding.dialogCustomListBottomLl.visibility = View.VISIBLE
        binding.btnDialogPositive.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (healthDocBean == null) {
                    // When more than one bean is checked, the last one in the list wins.
                    for (relative in data) {
                        if (relative.isChecked) {
                            healthDocBean = relative
                        }
                    }
                }
                // With nothing checked there is no one to call for.
                val bean = healthDocBean ?: return
                if (okListener != null) {
                    okListener.onClickListener(
                        bean.idCard,
                        getDialog()!!
                    )
                }
            }
        })
        binding.btnDialogNegative.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        return binding.root
    }

    /**
     * The checkbox is set from item.isChecked on every bind, so a recycled row never keeps the
     * previous item's tick.
     */
    class CustomListAdapter : BaseQuickAdapter<HealthDocBean, BaseViewHolder>(R.layout.item_custom_list) {
        override fun convert(holder: BaseViewHolder, item: HealthDocBean) {
            holder.setText(R.id.item_custom_list_name_tv, item.name)
                .setVisible(R.id.item_custom_list_check_box, true)
            val checkBox = holder.getView<CheckBox>(R.id.item_custom_list_check_box)
            checkBox.isChecked = item.isChecked
        }
    }

    interface ClickListener {
        fun onClickListener(idCard: String, dialog: Dialog)
    }
}
