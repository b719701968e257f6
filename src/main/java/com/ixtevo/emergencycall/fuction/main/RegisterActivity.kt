/*
 * Runs a registration screen that checks a phone number, gets an SMS code through an image-code
 * dialog, validates passwords and a home region, and submits everything through RegisterPresenter,
 * which answers through the RegisterView callbacks in this class. The code flow goes from sendCode
 * to a registration check, then showCorrectPhone opens the dialog, its OK button requests the SMS
 * code, and sendCodeSuccess starts a 60-second resend countdown. The fields mProvince, mCity,
 * mDistrict and mAdCode are filled by setLocInfo, either from the stored location in initData or
 * from the region picker, and toRegister reads them. The picker can open only after
 * getPickListSuccess has stored the region tree in mLocList. registerSuccess stops the countdown,
 * posts a login event, opens HomeActivity and closes this screen.
 */
package com.ixtevo.emergencycall.fuction.main

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.ixtevo.emergencycall.EmergencyApplication
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.databinding.ActivityRegisterBinding
import com.ixtevo.emergencycall.fuction.main.home.HomeActivity
import com.ixtevo.emergencycall.net.ApiConstant
import com.ixtevo.emergencycall.presenter.RegisterPresenter
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper
import com.ixtevo.emergencycall.tools.eventbus.EventBusMessage
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.emergencycall.view.VerificationCodeDialog
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.style.citypickerview.CityPickerView

import org.greenrobot.eventbus.Subscribe

class RegisterActivity : BaseActivity(), RegisterPresenter.RegisterView {

    private val TAG = "RegisterActivity"
    private lateinit var binding: ActivityRegisterBinding
    private lateinit var mRegisterPresenter: RegisterPresenter
    /**
     * Created once in initView and reused for every request. Its OK button asks for the SMS code,
     * and tapping its image asks the presenter for a new image code.
     */
    private lateinit var mShowCodeDialog: VerificationCodeDialog
    /**
     * Written by both sendCode and toRegister from the trimmed phone field, so the dialog's
     * request uses the number taken at the last sendCode.
     */
    private var mPhoneNum = ""
    /**
     * Set back to 60 before each countdown, and onTick lowers it once per tick to build the label,
     * so the label shows 59s, 58s and so on.
     */
    private var mCountTime = 60
    /**
     * A single timer that is restarted on each sent code and cancelled on success or destroy.
     */
    private val mCodeTimeCount: CodeTimeCount = CodeTimeCount()

    override fun setViewGroup(): ViewGroup {
        // Every other member reads binding, so this inflation has to happen before any view is
        // touched.
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.registerActivityTopBar.tvCenter.text = "用户注册"
        binding.registerActivityTopBar.ivLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        binding.registerActivitySendVerifyCodeTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //检查手机状态后，再决定是否发送验证码
                sendCode()
            }
        })
        binding.registerActivityOkTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //确定按钮
                toRegister()
            }
        })

        binding.registerActivityUserAgreementTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NormalWebActivity.startWebActivity(this@RegisterActivity, ApiConstant.userAgreementUrl)
            }
        })

        mShowCodeDialog = VerificationCodeDialog(this, R.style.ActionSheetDialogStyle)
        mShowCodeDialog.create()

        mShowCodeDialog.setOkClickListener(object : VerificationCodeDialog.OnOkClickListener {
            override fun onOkClickListener() {
                val inputText = mShowCodeDialog.getInputText()
                // The image code must be non-empty before an SMS code is requested for the phone
                // that sendCode checked.
                if (inputText.isNullOrEmpty()) {
                    showShortToast("请输入图形码")
                } else {
                    // This reads the dialog input a second time, which gives the same text that
                    // was checked above.
                    mRegisterPresenter.getAuthCode(mShowCodeDialog.getInputText(), mPhoneNum)
                }
            }
        })

        mShowCodeDialog.setImageClickListener(object : VerificationCodeDialog.OnImageClickListener {
            override fun onImageClickListener() {
                mRegisterPresenter.getPicCode()
            }
        })

        binding.registerActivityCurrentLocTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showChooseLocPick()
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        // mRegisterPresenter is lateinit and is assigned only here. The click listeners from
        // initView reach it only when they are tapped.
        mRegisterPresenter = RegisterPresenter(this)
        // Only the location already stored in mapLocation is applied below. A fix that arrives
        // later is not applied, because eventBusMsg only logs it.
        EmergencyApplication.startLoc(0)
        // The region tree comes back through getPickListSuccess, and showChooseLocPick needs it.
        mRegisterPresenter.queryLocListTree()
        //获取当前定位
        val locInfo = EmergencyApplication.mapLocation
        if (locInfo != null) {
            Lg.i(TAG, "---MapLocation===" + locInfo.toString())
            val province = locInfo.province
            val city = locInfo.city
            val district = locInfo.district
            val adCode = locInfo.adCode
            setLocInfo(province, city, district, adCode)
        }
    }

    /**
     * 发送验证码
     */
    private fun sendCode() {
        // The button text also serves as state. It equals get_verify_code only before the first
        // send or after onFinish, so taps during a countdown only show the wait toast.
        if (binding.registerActivitySendVerifyCodeTv.text.toString() == getString(R.string.get_verify_code)) {
            mPhoneNum = binding.registerActivityPhoneEt.text.toString().trim()
            // Only the length is checked, and it must be exactly 11 characters after trimming. The
            // characters themselves are not checked.
            if (TextUtils.isEmpty(mPhoneNum) || mPhoneNum.length != 11) {
                showShortToast(getString(R.string.please_imput_phone_num))
                return
            }
            //检测手机号是否已经注册过，未注册的可以发送验证码
            mRegisterPresenter.checkPhoneRegisterState(mPhoneNum)
        } else {
            showShortToast(getString(R.string.please_wait_retry))
        }
    }

    override fun responseError(code: Int, msg: String) {
        super.responseError(code, msg)
        showShortToast(msg)
    }

    override fun getPicCodeSuccess(picB64: String) {
        mShowCodeDialog.setBitmap(picB64)
    }

    override fun sendCodeSuccess() {
        // The dialog is dismissed only if it is still showing, because the code may also have been
        // sent without it being open.
        if (mShowCodeDialog.isShowing) {
            mShowCodeDialog.dismiss()
        }
        // This reset makes a second countdown start again from 60 rather than from where the last
        // one stopped.
        mCountTime = 60
        mCodeTimeCount.start()
        showShortToast("验证码已发送")
    }

    override fun showCorrectPhone() {
        mShowCodeDialog.show()
    }

    override fun registerSuccess() {
        mCodeTimeCount.cancel()
        showLongToast("注册成功")
        EventBusHelper.sendEventBusMsg(EventBusHelper.LOGIN_SUCCESS)
        startActivity(Intent(this@RegisterActivity, HomeActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCodeTimeCount.cancel()
    }

    private var mLocList = ""

    override fun getPickListSuccess(provinceList: String) {
        Lg.i(TAG, "---getPickListSuccess===" + provinceList.contains("桥西区"))
        // The raw tree string is stored unchanged and later handed to the picker's init.
        mLocList = provinceList
    }

    private fun toRegister() {
        mPhoneNum = binding.registerActivityPhoneEt.text.toString().trim()
        if (TextUtils.isEmpty(mPhoneNum) || mPhoneNum.length != 11) {
            showShortToast(getString(R.string.please_imput_phone_num))
            return
        }
        if (TextUtils.isEmpty(mPhoneNum)) {
            showShortToast("请先获取验证码")
            return
        }
        val codeStr = binding.registerActivityVerifyCodeEt.text.toString()
        // The SMS code must be exactly 6 characters and is not trimmed, so " 12345" counts as 6
        // characters.
        if (TextUtils.isEmpty(codeStr) || codeStr.length != 6) {
            showShortToast(getString(R.string.please_imput_code_num))
            return
        }
        val passWordFirst = binding.registerActivityPw1stEt.text.toString().trim()
        val passWordSecond = binding.registerActivityPw2ndEt.text.toString().trim()
        // The branches are checked in order, and the first one that fails shows its toast.
        // Submission happens only when every check passes.
        when {
            TextUtils.isEmpty(passWordFirst) -> {
                showShortToast(getString(R.string.please_imput_password))
            }

            // The check runs on the trimmed text, so "12345" fails and "123456" passes.
            passWordFirst.length < 6 -> {
                showShortToast(getString(R.string.please_imput_password_long))
            }

            passWordFirst != passWordSecond -> {
                showShortToast(getString(R.string.please_imput_same_password))
            }

            // All four values come from setLocInfo, either from the initial fix or from the
            // picker. A city without districts leaves the district empty.
            mProvince.isEmpty() || mCity.isEmpty() || mAdCode.isEmpty() -> {
                showShortToast("请选择您的归属地")
            }

            !binding.registerActivityUserAgreementCb.isChecked -> {
                showShortToast("请阅读并同意用户协议及隐私政策")
            }

            else -> {
                mRegisterPresenter.submitRegistInfo(mPhoneNum, passWordFirst, codeStr, mProvince, mCity, mDistrict, mAdCode)
            }
        }
    }

    /**
     * One picker instance is reused and reconfigured each time it opens.
     */
    private val mPickerView = CityPickerView()

    //选择的省份
    private var mProvince = ""

    //选择的城市
    private var mCity = ""

    //选择的区县
    private var mDistrict = ""

    //选择的区县代码
    private var mAdCode = ""

    fun showChooseLocPick() {
        // Before the tree has arrived, a tap only queries it again, so the user must tap again
        // after getPickListSuccess.
        if (mLocList.isEmpty()) {
            mRegisterPresenter.queryLocListTree()
            return
        }
        //使用自定义者配置
        val cityConfig = CityConfig.Builder()
            .build()
        //设置显示港澳台
        cityConfig.isShowGAT = true
        //设置默认位置
        cityConfig.setDefaultProvinceName(mProvince)
        cityConfig.setDefaultCityName(mCity)
        cityConfig.setDefaultDistrict(mDistrict)
        mPickerView.setConfig(cityConfig)
        mPickerView.init(this, mLocList)
        mPickerView.setOnCityItemClickListener(object : OnCityItemClickListener() {
            override fun onSelected(province: ProvinceBean?, city: CityBean?, district: DistrictBean?) {
                super.onSelected(province, city, district)
                // A city with no district stores an empty district and uses the city id as the
                // area code.
                if (district == null) {
                    setLocInfo(province?.name.toString(), city?.name.toString(), "", city?.id.toString())
                } else {
                    setLocInfo(province?.name.toString(), city?.name.toString(), district.name.toString(), district.id.toString())
                }
            }

            override fun onCancel() {
                super.onCancel()
                Lg.i(TAG, "---取消了===")
            }
        })
        mPickerView.showCityPicker()
    }

    /**
     * Overwrites all four region fields together. The label joins the names with no separator, for
     * example province + city + district.
     */
    fun setLocInfo(province: String, city: String, district: String, adCode: String) {
        mProvince = province
        mCity = city
        mDistrict = district
        mAdCode = adCode
        binding.registerActivityCurrentLocTv.text = mProvince + mCity + mDistrict
        Lg.i(TAG, "---選定了===" + mProvince + mCity + mDistrict + mAdCode)
    }

    /**
     * Runs for 60,000 ms in total with a tick every 1,000 ms.
     */
    inner class CodeTimeCount : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // The count is kept by mCountTime rather than taken from millisUntilFinished.
            mCountTime--
            binding.registerActivitySendVerifyCodeTv.text = mCountTime.toString() + "s后重发"
        }

        override fun onFinish() {
            // Putting the original text back is what lets sendCode accept the next tap.
            binding.registerActivitySendVerifyCodeTv.text = getString(R.string.get_verify_code)
        }
    }

    @Subscribe
    fun eventBusMsg(eventBusMessage: EventBusMessage) {
        Lg.i(TAG, "---eventBusMsg===" + eventBusMessage)
        // Only LOCATION_SUCCESS is acted on, and only by logging. All other codes are ignored.
        if (eventBusMessage.code == EventBusHelper.LOCATION_SUCCESS) {
            Lg.i(TAG, "---定位成功===")
        }
    }
}
