/*
 * Shows a non-cancelable dialog with a title and a list of strings built with BaseQuickAdapter.
 * Tapping a row passes its position and the dialog to the optional ClickListener. The dialog never
 * closes itself, so the listener decides whether to dismiss it.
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
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.databinding.DialogCustomListBinding
import com.lljjcoder.widget.RecycleViewDividerForList

/**
 * 自定义列表弹窗
 */
class CustomListDialog(private val okListener: ClickListener? = null, val title: String = "", val data: List<String> = listOf()) : DialogFragment() {
    private lateinit var binding: DialogCustomListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCustomListBinding.inflate(inflater)
        //去除dialog标题
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //去除dialog背景
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //点击空白区域不隐藏dialog
        isCancelable = false

        val adapter = CustomListAdapter()
        // The passed list becomes the adapter's data directly; an empty list just shows the title
        // over an empty list.
        adapter.setNewInstance(data)
        binding.dialogCustomListTitleTv.text = title
        binding.dialogCustomListRv.layoutManager = LinearLayoutManager(activity)
        binding.dialogCustomListRv.addItemDecoration(RecycleViewDividerForList(activity, LinearLayoutManager.HORIZONTAL))
        binding.dialogCustomListRv.adapter = adapter

        // No header is added, so position matches the tapped item's index in data.
        adapter.setOnItemClickListener { _, _, position ->
            okListener?.onClickListener(position, dialog!!)
        }
        return binding.root
    }

    interface ClickListener {
        fun onClickListener(position: Int, dialog: Dialog)
    }

    class CustomListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_custom_list) {
        /**
         * Binds each string to the row's name text view.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.item_custom_list_name_tv, item)
        }
    }
}
