/*
 * Shows the first-aid classroom tab, whose shown code only configures the title bar. onCreateView
 * inflates the view binding, and initView sets the bar through it. The left icon and text are
 * hidden, the center shows the tab title, and the right side shows a notice icon with a message
 * label. initData and both network callbacks have empty bodies.
 */
package com.ixtevo.emergencycall.fuction.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.base.BaseFragment
import com.ixtevo.emergencycall.databinding.FragmentClassRoomBinding

class ClassRoomFragment : BaseFragment() {
    private val TAG = "ClassRoomFragment"
    /**
     * Null until onCreateView has inflated the layout.
     */
    private var binding: FragmentClassRoomBinding? = null
    override fun initData() {



    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentClassRoomBinding.inflate(inflater,container,false)
        return binding?.root
    }

    override fun initView(v: View?) {
        // The bar is set only when the binding exists, so inside this block the binding!! reads
        // cannot throw.
        binding?.let {
            binding!!.classRoomFragmentTopBar.ivLeft.visibility = View.INVISIBLE
            binding!!.classRoomFragmentTopBar.tvLeft.visibility = View.INVISIBLE
            binding!!.classRoomFragmentTopBar.tvCenter.text = "急救课堂"

            binding!!.classRoomFragmentTopBar.ivRight.setImageResource(R.mipmap.home_btn_notice)
            binding!!.classRoomFragmentTopBar.ivRight.visibility = View.VISIBLE
            binding!!.classRoomFragmentTopBar.tvRight.text = "消息"
            binding!!.classRoomFragmentTopBar.tvRight.visibility = View.VISIBLE

        }
    }

    override fun requestFailure(t: Throwable?) {

    }

    override fun responseError(code: Int, msg: String?) {

    }

}
