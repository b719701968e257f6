/*
 * Runs the app's main screen: a pager of four tab fragments switched only by radio buttons, plus
 * the permission steps needed before an alarm video call can start. Location permission is
 * requested when the views are built; once granted, location tracking starts. startAlarmCall needs
 * a fix in EmergencyApplication.mapLocation, then camera and microphone permission, before the
 * presenter creates the call. createVideoCallSuccess then opens VideoAlarmActivity with the
 * returned media info. A LOCATION_SUCCESS event bus message makes the presenter query the current
 * function again while the alarm API is still missing.
 */
package com.ixtevo.emergencycall.fuction.main.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ixtevo.emergencycall.EmergencyApplication
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.databinding.ActivityHomeBinding
import com.ixtevo.emergencycall.fuction.alarm.VideoAlarmActivity
import com.ixtevo.emergencycall.net.ApiClient
import com.ixtevo.emergencycall.presenter.HomePresenter
import com.ixtevo.emergencycall.presenter.HomeView
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper
import com.ixtevo.emergencycall.tools.eventbus.EventBusMessage
import com.ixtevo.emergencycall.tools.factorypush.FactoryPushUtil
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.webrtclibrary.MediaInfoBean
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import androidx.fragment.app.Fragment
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe

class HomeActivity : BaseActivity(), HomeView {

    private val TAG = javaClass.simpleName
    private lateinit var binding: ActivityHomeBinding

    private lateinit var mFragmentList: MutableList<Fragment>
    private lateinit var mHomeFragment: HomeFragment
    private lateinit var mClassRoomFragment: ClassRoomFragment
    private lateinit var mHealthDocFragment: HealthDocFragment
    private lateinit var mMineFragment: MineFragment
    lateinit var mHomePresenter: HomePresenter

    override fun setViewGroup(): ViewGroup {
        binding = ActivityHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        initTabLayout()
        checkLocation()
    }

    /**
     * Fine and background location are requested in one request, so the callbacks cover both
     * permissions together.
     */
    private fun checkLocation() {
        XXPermissions.with(this)
            .permission(
                Permission.ACCESS_FINE_LOCATION,
                Permission.ACCESS_BACKGROUND_LOCATION
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // Tracking starts only when every requested permission is granted; a partial
                    // grant (for example fine but not background location) leaves location off
                    // with no message.
                    if (all) {
                        initLocation(null)
                        startLocation()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // Only a permanent denial shows the dialog, which can open the system settings
                    // page for the denied permissions; an ordinary denial returns silently, so the
                    // next checkLocation call asks again.
                    if (never) {
                        showInteractionDialog(
                            getString(R.string.permission_location_tip),
                            false,
                            "设置",
                            "暂不",
                            { di, _ ->
                                di.dismiss()
                                XXPermissions.startPermissionActivity(
                                    this@HomeActivity,
                                    permissions
                                )
                            },
                            { di, _ ->
                                di.dismiss()
                            })
                    }
                }
            })
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The presenter is lateinit and is used by startAlarmCall and the LOCATION_SUCCESS message handler, so
        // it must be set here before either runs.
        mHomePresenter = HomePresenter(this)
        mHomePresenter.queryCurrentFunction()
        // Push setup runs after the presenter is created, so it does not depend on the query
        // result.
        FactoryPushUtil.initFactoryPush(this)
    }

    /**
     * The list order fixes the page indexes: 0 home, 1 classroom, 2 health doctor, 3 mine. The
     * radio button listeners below rely on these indexes, so reordering the list means updating
     * each listener.
     */
    private fun initTabLayout() {
        //homeFragment
        mHomeFragment = HomeFragment()
        mClassRoomFragment = ClassRoomFragment()
        //健康医生
        mHealthDocFragment = HealthDocFragment()
        //mine
        mMineFragment = MineFragment()

        mFragmentList = ArrayList()
        mFragmentList.add(mHomeFragment)
        mFragmentList.add(mClassRoomFragment)
        mFragmentList.add(mHealthDocFragment)
        mFragmentList.add(mMineFragment)

        binding.homeVp.adapter = HomeViewPagerAdapter(this, mFragmentList)
        //set not can sliding
        binding.homeVp.isUserInputEnabled = false

        // The first button is checked before any listener is attached, so no listener fires here;
        // the pager is already on page 0.
        binding.homeRg1stRb.isChecked = true
        binding.homeRg1stRb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.homeVp.currentItem = 0
            }
        }
        binding.homeRg2ndRb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.homeVp.currentItem = 1
            }
        }
        binding.homeRg3rdRb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.homeVp.currentItem = 2
            }
        }
        binding.homeRg4thRb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.homeVp.currentItem = 3
            }
        }
        // Hiding the second button, with swiping disabled, leaves the classroom page (index 1)
        // unreachable, though its fragment is still in the adapter.
        binding.homeRg2ndRb.visibility = View.GONE
    }

    /**
     * ids is forwarded unchanged to the presenter through the spread operator. Without a location
     * fix the method only re-requests location and returns; the call is not queued, so the caller
     * must invoke it again once a fix exists.
     */
    fun startAlarmCall(relationType: Int, vararg ids: String) {
        if (EmergencyApplication.mapLocation == null) {
            checkLocation()
            return
        }
        XXPermissions.with(this)
            .permission(Permission.CAMERA, Permission.RECORD_AUDIO)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // Both camera and microphone must be granted; with only one of them no call is
                    // created.
                    if (all) {
                        mHomePresenter.createVideoCall(relationType, *ids)
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if (never) {
                        showInteractionDialog(getString(R.string.permission_alarm_tip),
                            false,
                            "设置",
                            "暂不",
                            { di, _ ->
                                di.dismiss()
                                XXPermissions.startPermissionActivity(
                                    this@HomeActivity,
                                    permissions
                                )
                            },
                            { di, _ ->
                                di.dismiss()
                            })
                    }
                }
            })
    }

    /**
     * The base handler runs first, so any message handling shared with other screens happens
     * before this screen's own logging and checks.
     */
    @Subscribe
    override fun onEventMainThread(eventBusMessage: EventBusMessage) {
        super.onEventMainThread(eventBusMessage)
        Lg.i(TAG, "---onEventMainThread===$eventBusMessage")
        // On LOCATION_SUCCESS, the current function is queried again only while ApiClient.alarmApi is
        // still null.
        if (eventBusMessage.code == EventBusHelper.LOCATION_SUCCESS) {
            if (ApiClient.getAlarmApi() == null)
                mHomePresenter.queryCurrentFunction()
        }
    }

    /**
     * The receiving activity must read the media info under the same "VIDEO_CASE_INFO" key. Each
     * successful call creation starts a new alarm screen.
     */
    override fun createVideoCallSuccess(mediaInfoBean: MediaInfoBean) {
        val intent = Intent(this, VideoAlarmActivity::class.java)
        intent.putExtra("VIDEO_CASE_INFO", mediaInfoBean)
        startActivity(intent)
    }

    /**
     * After the base class handles the error, the server's message text is shown to the user as a
     * short toast.
     */
    override fun responseError(code: Int, msg: String) {
        super.responseError(code, msg)
        showShortToast(msg)
    }

    /**
     * The unfinished result string is received but ignored on this screen.
     */
    override fun getUnfinishedSuccess(asString: String) {
    }
}
