/*
 * Profile tab that shows the stored name and phone from SpHelper. It opens the contact setup,
 * about, settings and alarm history screens from four rows. The view is inflated in onCreateView,
 * and initView and initData then act on the binding.
 */
package com.ixtevo.emergencycall.fuction.main.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixtevo.emergencycall.base.BaseFragment
import com.ixtevo.emergencycall.databinding.FragmentMineBinding
import com.ixtevo.emergencycall.fuction.alarm.AlarmHistoryActivity
import com.ixtevo.emergencycall.fuction.setup.AboutActivity
import com.ixtevo.emergencycall.fuction.setup.ContactSetupActivity
import com.ixtevo.emergencycall.fuction.setup.SetupActivity
import com.ixtevo.emergencycall.utils.SpHelper

class MineFragment : BaseFragment() {

    private val TAG = "MineFragment";
    /**
     * Set in onCreateView; each use goes through ?., so a call before inflation does nothing.
     */
    private var binding: FragmentMineBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initView(v: View) {
        // Each row starts its screen using the fragment's current activity as the context.
        binding?.mineFragmentContactSetupLl?.setOnClickListener {
            startActivity(Intent(activity, ContactSetupActivity::class.java))
        }
        binding?.mineFragmentAboutLl?.setOnClickListener {
            startActivity(Intent(activity, AboutActivity::class.java))
        }
        binding?.mineFragmentSetupLl?.setOnClickListener {
            startActivity(Intent(activity, SetupActivity::class.java))
        }
        binding?.mineFragmentAlarmHistoryLl?.setOnClickListener {
            startActivity(Intent(activity, AlarmHistoryActivity::class.java))
        }
    }

    override fun initData() {
        // Name and phone are read only when initData runs, and nothing here refreshes them
        // afterwards.
        binding?.mineFragmentNameTv?.text = SpHelper.getInstance().name
        binding?.mineFragmentPhoneTv?.text = SpHelper.getInstance().phone
    }



    /**
     * Request failures and error responses are ignored on this screen.
     */
    override fun requestFailure(throwable: Throwable?) {
    }

    override fun responseError(code: Int, msg: String?) {
    }


}
