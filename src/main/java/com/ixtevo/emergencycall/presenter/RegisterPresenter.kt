/*
 * Drives the register and reset-password screens as a chain of server calls that share one
 * RegisterModel and the captcha key mKey. The phone check comes first: it creates the model and,
 * if the number passes, fetches a picture captcha whose key is kept. getAuthCode then sends that
 * key with the typed captcha to request an SMS code, and submitRegistInfo or changePassword sends
 * that code. Outcomes are reported through RegisterView. Separately, queryLocListTree loads a
 * province, city and district tree and removes every entry whose name contains "演示" before handing
 * it to the view as a JSON string.
 */
package com.ixtevo.emergencycall.presenter

import com.ixtevo.emergencycall.base.BaseCallback
import com.ixtevo.emergencycall.base.BasePresenter
import com.ixtevo.emergencycall.base.BaseView
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.bean.LoginBean
import com.ixtevo.emergencycall.model.RegisterModel
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.emergencycall.utils.SpHelper
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterPresenter(val mRegisterView: RegisterView) : BasePresenter() {

    /**
     * Replaced on every phone check. The captcha, SMS-code, register and password calls use it
     * with ?., so those calls do nothing until a phone check or queryLocListTree has created it.
     */
    private var mRegisterModel: RegisterModel? = null
    private val TAG = "RegisterPresenter"
    /**
     * Holds the key from the latest successful captcha fetch. It must match the captcha image the
     * user is answering when getAuthCode sends it.
     */
    private var mKey = ""

    /**
     * 注册时，检查电话号码规范性
     */
    fun checkPhoneRegisterState(phoneNumber: String) {
        mRegisterView.showLoadingDialog()
        mRegisterModel = RegisterModel()

        mRegisterModel?.checkPhone(phoneNumber, object : Callback<BaseJson> {
            override fun onResponse(call: Call<BaseJson>, response: Response<BaseJson>) {
                mRegisterView.dismissLoadingDialog()
                response.body()?.let {
                    // A code of 0 means the number can be registered. Any other code goes to
                    // responseError. A null body matches neither branch, so only the loading
                    // dialog is dismissed.
                    if (it.code == 0) {
                        getPicCode()
                        mRegisterView.showCorrectPhone()
                    } else {
                        mRegisterView.responseError(0, it.error)
                    }
                }
            }

            override fun onFailure(call: Call<BaseJson>, t: Throwable) {
                mRegisterView.dismissLoadingDialog()
                mRegisterView.requestFailure(t)
            }

        })

    }

    /**
     * 重置密码页，检查电话号码规范性
     */
    fun checkPhoneResetPwState(phoneNumber: String) {
        mRegisterView.showLoadingDialog()
        mRegisterModel = RegisterModel()

        mRegisterModel?.checkPhone(phoneNumber, object : Callback<BaseJson> {
            override fun onResponse(call: Call<BaseJson>, response: Response<BaseJson>) {
                mRegisterView.dismissLoadingDialog()
                response.body()?.let {
                    // The reset path is the opposite of the register path. Only code 1011 leads on
                    // to the captcha, and every other code, including 0, is reported as an error.
                    if (it.code == 1011) {
                        getPicCode()
                        mRegisterView.showCorrectPhone()
                    } else {
                        mRegisterView.responseError(0, it.error)
                    }
                }
            }

            override fun onFailure(call: Call<BaseJson>, t: Throwable) {
                mRegisterView.dismissLoadingDialog()
                mRegisterView.requestFailure(t)
            }

        })

    }

    fun getPicCode() {
        mRegisterModel?.getPicCode(object : BaseCallback(mRegisterView) {
            override fun responseSuccess(baseJson: BaseJson) {
                // Both fields must be present. If either one is missing, neither mKey nor the
                // shown image changes and the view gets no callback.
                if (baseJson.obj.asJsonObject.has("picB64") && baseJson.obj.asJsonObject.has("key")) {
                    mKey = baseJson.obj.asJsonObject.get("key").asString
                    mRegisterView.getPicCodeSuccess(baseJson.obj.asJsonObject.get("picB64").asString)
                }
            }
        })
    }

    /** 用图形验证码获取验证码 */
    fun getAuthCode(kaptchaValue: String, phone: String) {
        mRegisterModel?.getAuthCode(mKey, kaptchaValue, phone, object : BaseCallback(mRegisterView) {
            override fun responseSuccess(baseJson: BaseJson?) {
                mRegisterView.sendCodeSuccess()
            }
        })
    }

    /**
     * 提交注册信息
     * @phone:电话号码
     * @password:注册密码
     * @verificationCode:注册的短信验证码
     * @province:省份
     * @city:城市
     * @district:区县
     * @destinationCode：国标地址码
     */
    fun submitRegistInfo(phone: String, pw: String, code: String, province: String, city: String, district: String, adCode: String) {
        val map = HashMap<String, String>()
        map["phone"] = phone
        map["password"] = pw
        map["verificationCode"] = code
        map["province"] = province
        map["city"] = city
        map["district"] = district
        map["destinationCode"] = adCode

        mRegisterModel?.registUser(map, object : BaseCallback(mRegisterView) {
            override fun responseSuccess(baseJson: BaseJson?) {
                // The registration response is parsed from the text of obj and saved with
                // SpHelper, as after login, so a new user is signed in at once.
                val bean: LoginBean = mGson.fromJson(baseJson?.obj.toString(), LoginBean::class.java)
                SpHelper.getInstance().saveAll(bean)
                mRegisterView.registerSuccess()
            }
        })
    }


    /**
     * 提交修改密码信息
     * @phone:电话号码
     * @newPassword:设置的新密码
     * @verificationCode:重置密码的短信验证码
     *
     */
    fun changePassword(phone: String, pw: String, code: String) {
        val map = HashMap<String, String>()
        map["phone"] = phone
        map["newPassword"] = pw
        map["verificationCode"] = code

        mRegisterModel?.changePassword(map, object : BaseCallback(mRegisterView) {
            override fun responseSuccess(baseJson: BaseJson?) {
                // A successful password change is reported through registerSuccess, the same
                // callback that registration uses.
                mRegisterView.registerSuccess()
            }
        })
    }

    /**
     * Unlike the phone checks, this reuses an existing model and creates one only when none
     * exists.
     */
    fun queryLocListTree() {
        if (mRegisterModel == null) {
            mRegisterModel = RegisterModel()
        }

        mRegisterModel?.getPickerCityList(object : BaseCallback(mRegisterView) {
            override fun responseSuccess(baseJson: BaseJson) {
                Lg.i(TAG, "---getPickList===${baseJson.list[0]}")
                // The first list element is the root object. Its "cityList" array holds the
                // provinces, and each entry may have its own "cityList" of cities and then
                // districts.
                val china = mGson.fromJson(baseJson.list[0].toString(), JsonObject::class.java)

                val province = china.get("cityList")
                val provinceList = province.asJsonArray
                // An empty province array is sent to the view as an empty string, not as "[]".
                if (provinceList == null || provinceList.size() == 0){
                    mRegisterView.getPickListSuccess("")
                }else{
                    // Entries are removed in place through each level's iterator, so the array
                    // later serialized is the filtered tree. For example, a province named "甲演示"
                    // is dropped, while a kept province keeps only those cities whose names lack
                    // "演示".
                    val provinceIterator: MutableIterator<JsonElement> = provinceList.iterator()
                    while (provinceIterator.hasNext()){
                        val provinceElement = provinceIterator.next().asJsonObject
                        //区域过滤，筛选掉包含"演示"的区域
                        val proProName = provinceElement.get("name").asString
                        // After a removal, the loop still walks that removed element's children.
                        // This does not change the output, because the element is no longer in the
                        // array.
                        if (proProName.contains("演示")){
                            provinceIterator.remove()
                        }

                        //城市，区级逻辑过滤
                        if(provinceElement.has("cityList")){
                            val citys = provinceElement.get("cityList")
                            val cityList = citys.asJsonArray
                            if (cityList == null || cityList.size() == 0){

                            }else{
                                val cityIterator: MutableIterator<JsonElement> = cityList.iterator()

                                while (cityIterator.hasNext()){
                                    val cityElement = cityIterator.next().asJsonObject

                                    val cityProName = cityElement.get("name").asString
                                    if (cityProName.contains("演示")){
                                        cityIterator.remove()
                                    }
                                    if(cityElement.has("cityList")){
                                        val areas = cityElement.get("cityList")
                                        val areaList = areas.asJsonArray
                                        if (areaList == null || areaList.size() == 0){

                                        }else{
                                            val areaIterator: MutableIterator<JsonElement> = areaList.iterator()
                                            while (areaIterator.hasNext()){
                                                val areaElement = areaIterator.next().asJsonObject
                                                val areaProName = areaElement.get("name").asString
                                                if (areaProName.contains("演示")){
                                                    areaIterator.remove()
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                    Lg.i(TAG,"---all===${provinceList}")
                    // The view receives the filtered province array as a JSON string, not as
                    // parsed objects.
                    mRegisterView.getPickListSuccess(provinceList.toString())
                }
            }
        })
    }


    /**
     * Callbacks for the captcha image as Base64 text, the SMS code having been sent, finished
     * registration or password change, an accepted phone number, and the filtered area tree.
     */
    interface RegisterView : BaseView {
        fun getPicCodeSuccess(picB64: String)
        fun sendCodeSuccess()
        fun registerSuccess()
        fun showCorrectPhone()
        fun getPickListSuccess(provinceList: String)
    }
}
