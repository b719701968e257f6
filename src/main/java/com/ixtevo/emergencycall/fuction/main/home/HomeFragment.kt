/*
 * Home tab with three ways to start a video call to 120, a location title, a link to the message
 * center and a banner for an unfinished case. Each time the fragment resumes, and on matching
 * EventBus messages, it rebuilds the title from the location saved in SpHelper and asks
 * homePresenter for the unfinished case. getUnfinishedSuccess then shows or hides the banner. The
 * family button asks healthDocPresenter for contacts, and getHealthDocListSuccess either falls
 * back to a type 3 call or opens a picker. Every call is started through the hosting HomeActivity.
 */
package com.ixtevo.emergencycall.fuction.main.home

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.base.BaseFragment
import com.ixtevo.emergencycall.bean.HealthDocBean
import com.ixtevo.emergencycall.databinding.FragmentHomeBinding
import com.ixtevo.emergencycall.fuction.alarm.ChatMapActivity
import com.ixtevo.emergencycall.fuction.main.MessageCenterActivity
import com.ixtevo.emergencycall.fuction.main.SelectAreaActivity
import com.ixtevo.emergencycall.presenter.HealthDocPresenter
import com.ixtevo.emergencycall.presenter.HomePresenter
import com.ixtevo.emergencycall.presenter.HomeView
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper
import com.ixtevo.emergencycall.tools.eventbus.EventBusMessage
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.emergencycall.utils.SpHelper
import com.ixtevo.emergencycall.view.RelativeListDialog
import com.ixtevo.webrtclibrary.MediaInfoBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeFragment : BaseFragment(), HomeView, HealthDocPresenter.HealthDocListView {
    val TAG = javaClass.simpleName
    /**
     * Set in onCreateView and cleared in onDestroyView, so each use goes through ?. and does
     * nothing while no view exists.
     */
    private var binding: FragmentHomeBinding? = null
    /**
     * Receives this fragment as its HomeView, so unfinished-case results come back through
     * getUnfinishedSuccess.
     */
    private val homePresenter = HomePresenter(this)
    private val healthDocPresenter = HealthDocPresenter()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun initData() {
        // After this registration, messages posted to the default bus reach onEventMainThread.
        EventBus.getDefault().register(this)
    }

    override fun initView(v: View) {
        // Sets up the title bar by hiding the left controls, showing the right "消息" entry and
        // giving the centre title its starting text until refreshTopLocText replaces it.
        binding?.apply {
            ivLeft.visibility = View.GONE
            root.findViewById<View>(R.id.tv_left).visibility = View.GONE
            tvCenter.text = "急救120"
            ivRight.visibility = View.VISIBLE
            root.findViewById<TextView>(R.id.tv_right).run {
                text = "消息"
                visibility = View.VISIBLE
            }
            homeCallWithMyselfCl.setOnClickListener {
                showVideoCallDialog(1)
            }
            homeCallWithFamilyCl.setOnClickListener {
                // The listener is assigned before each request, so the result is delivered to
                // getHealthDocListSuccess.
                healthDocPresenter.listView = this@HomeFragment
                healthDocPresenter.getHealthDocList()
            }
            homeCallWithOtherCl.setOnClickListener {
                showVideoCallDialog(3)
            }
            ivRight.setOnClickListener {
                startActivity(Intent(actContext, MessageCenterActivity::class.java))
            }
            tvCenter.setOnClickListener {
                startActivity(Intent(actContext, SelectAreaActivity::class.java))
            }
            // Passes whatever id homePresenter holds at click time; the banner is visible only
            // after getUnfinishedSuccess received a non-empty message.
            homeFragmentTopLl.setOnClickListener {
                startActivity(
                    Intent(
                        actContext,
                        ChatMapActivity::class.java
                    ).putExtra("id", homePresenter.unfinishedCaseId)
                )
            }
        }
    }

    private fun refreshTopLocText() {
        // Source type 1 joins the city and area of the saved map location, and type 2 joins items
        // 1 and 2 of chooseLocation. Any other value leaves the title unchanged.
        when (SpHelper.getInstance().locationSourceType) {
            1 -> {
                binding?.tvCenter?.text = SpHelper.getInstance().amapLocation.city +
                        SpHelper.getInstance().amapLocation.area
            }
            2 -> {
                binding?.tvCenter?.text = SpHelper.getInstance().chooseLocation[1] +
                        SpHelper.getInstance().chooseLocation[2]
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title and banner catch up after returning from
        // SelectAreaActivity or ChatMapActivity.
        refreshTopLocText()
        homePresenter.getUnfinished()

    }

    @Subscribe
    override fun onEventMainThread(eventBusMessage: EventBusMessage) {
        Lg.i(TAG, "---onEventMainThread===$eventBusMessage")
        // Codes other than LOCATION_SUCCESS and REFRESH_UNFINISHED are only logged.
        when (eventBusMessage.code) {
            EventBusHelper.LOCATION_SUCCESS -> {
                refreshTopLocText()
            }
            EventBusHelper.REFRESH_UNFINISHED -> {
                homePresenter.getUnfinished()
            }
        }
    }

    private fun showVideoCallDialog(type: Int) {
        // Type 1 comes from the self button, type 3 from the other button or an empty contact
        // list. The call starts only when the dialog is confirmed.
        showInteractionDialog("是否视频呼叫120?", { dialog, _ ->
            dialog?.dismiss()
            getHomeActivity().startAlarmCall(type)
        })
    }

    private fun getHomeActivity(): HomeActivity {
        // This fragment must be hosted by HomeActivity, otherwise the cast throws.
        return activity as HomeActivity
    }
    override fun getUnfinishedSuccess(msg: String) {
        // An empty message hides the banner, and any other message is shown as its text.
        if (msg.isNullOrEmpty()) {
            binding?.homeFragmentTopLl?.visibility = View.GONE
        } else {
            binding?.homeFragmentTopLl?.visibility = View.VISIBLE
            binding?.homeFragmentTopTv?.text = msg
        }
    }


    override fun getHealthDocListSuccess(list: MutableList<HealthDocBean>) {
        // Removes entries through the iterator because the list is changed in place while it is
        // walked.
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val healthDocBean = iterator.next()
            if (healthDocBean.whetherItSMe == 1) {
                //我自己不显示
                iterator.remove()
            }
        }
        // If the only entry was the user's own (whetherItSMe == 1), the list is now empty and the
        // type 3 call dialog opens instead.
        if (list.isEmpty()) {
            showVideoCallDialog(3)
        } else {
            // The first remaining contact starts out selected in the picker.
            list[0].isChecked = true
            // 视频呼叫选择健康联系人对话框
            RelativeListDialog(object : RelativeListDialog.ClickListener {
                override fun onClickListener(id: String, dialog: Dialog) {
                    dialog.dismiss()
                    getHomeActivity().startAlarmCall(
                        2,
                        id
                    )// 与健康联系人的通话要带上对应的id
                }
            }, list).show(getHomeActivity().supportFragmentManager, "")
        }
    }

    /**
     * Video-call results, request failures and error responses are all ignored on this screen.
     */
    override fun createVideoCallSuccess(mediaInfoBean: MediaInfoBean) {

    }

    override fun requestFailure(throwable: Throwable?) {
    }

    override fun responseError(code: Int, msg: String?) {
    }


}
