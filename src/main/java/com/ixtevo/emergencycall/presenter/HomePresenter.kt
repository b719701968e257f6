/*
 * Home-screen presenter that finds the caller's area code, asks the server which alarm host serves
 * that area, then places video calls and checks for an unfinished case. queryCurrentFunction takes
 * the area code from the live, cached or manually chosen location and passes it to
 * getHomeFunction. On success, getHomeFunction stores the hosts, reinitialises the alarm API and
 * starts the Stomp service. getUnfinished keeps a persisted flag in step with the server, so
 * location upload is restarted only when the unfinished state changes.
 */
package com.ixtevo.emergencycall.presenter

import com.ixtevo.emergencycall.EmergencyApplication
import com.ixtevo.emergencycall.base.BaseCallback
import com.ixtevo.emergencycall.base.BasePresenter
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.bean.HomeFunctionBean
import com.ixtevo.emergencycall.model.HomeModel
import com.ixtevo.emergencycall.net.ApiClient
import com.ixtevo.emergencycall.servers.StompService
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.emergencycall.utils.SpHelper
import com.ixtevo.webrtclibrary.MediaInfoBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 功能名: 首页数据处理
 */
class HomePresenter(val mHomeView: HomeView) : BasePresenter() {
    private val TAG = "HomePresenter"
    val mHomeModel = HomeModel()
    /**
     * Stays empty until getUnfinished finds a caseId in the reply; then holds that id, which is
     * also passed to the Stomp service.
     */
    var unfinishedCaseId = "";


    /**
     * Source type 1 uses the live location, or the cached areacode when there is no fix. Source
     * type 2 sends index 3 of the manual choice, which is the area code. Any other value sends no
     * request.
     */
    fun queryCurrentFunction() {
        when (SpHelper.getInstance().locationSourceType) {
            //本机定位
            1 -> {
                if (EmergencyApplication.mapLocation == null) {
                    //高德地图没有定位到,使用SP保存的值
                    Lg.e(TAG, "---noLocInfo===")
                    val amapLocation = SpHelper.getInstance().amapLocation
                    // An empty cached areacode means no location has ever been saved, so the user
                    // only sees a toast and no request is made.
                    if (amapLocation.areacode.isNotEmpty()) {
                        getHomeFunction(SpHelper.getInstance().amapLocation.areacode)
                    } else {
                        mHomeView.showToast("定位失败，请检查定位功能")
                    }
                } else {
                    Lg.i(TAG, "---locInfo===${EmergencyApplication.mapLocation?.adCode}")
                    getHomeFunction(EmergencyApplication.mapLocation?.adCode)
                }
            }
            //手动选择位置
            2 -> {
                getHomeFunction(SpHelper.getInstance().chooseLocation[3])
            }
        }
    }

    /**
     * The two events are sent only after both hosts are saved and the alarm API is initialised
     * with the new url.
     */
    fun getHomeFunction(adCode: String?) {
        mHomeModel.getHomeFunction(adCode, object : BaseCallback(mHomeView) {
            override fun responseSuccess(baseJson: BaseJson?) {
                val homeFunctionBean = mGson.fromJson(baseJson?.obj, HomeFunctionBean::class.java)
                Lg.i(TAG, "---homeFunctionBean===${homeFunctionBean.url}")
                SpHelper.getInstance().alarmServersHost = homeFunctionBean.url
                SpHelper.getInstance().pushServersHost = homeFunctionBean.pushServer
                ApiClient.initAlarmApi(homeFunctionBean.url)
                //启动Stomp Service
                StompService.startStompService(mHomeView.actContext, "")
                EventBusHelper.sendEventBusMsg(EventBusHelper.CHECK_HOST_SUCCESS)
                EventBusHelper.sendEventBusMsg(EventBusHelper.REFRESH_UNFINISHED)
            }
        })
    }

    /**
     * 创建视频
     */
    fun createVideoCall(relationType: Int, vararg ids: String) {
        mHomeView.showLoadingDialog()
        // combinationCallParams returns null when there is no live location, and that null is
        // passed to the model unchanged.
        mHomeModel.createVideoCall(combinationCallParams(relationType, *ids),
            object : Callback<BaseJson> {
                override fun onResponse(call: Call<BaseJson>, response: Response<BaseJson>) {
                    // The dialog is dismissed in both onResponse and onFailure, so it closes
                    // whatever the outcome.
                    mHomeView.dismissLoadingDialog()
                    val respData = response.body()
                    // A response without a body only closes the dialog; the view gets no error.
                    if (respData != null) {
                        when (respData.code) {
                            0 -> {
                                createVideoCallResult(respData)
                            }
                            // Code 1021 ends the request with no success callback and no error
                            // shown.
                            1021 -> {
                                //该状态不提示错误
                            }
                            else -> mHomeView.responseError(respData.code, respData.error)
                        }
                    }
                }

                override fun onFailure(call: Call<BaseJson>, t: Throwable) {
                    mHomeView.dismissLoadingDialog()
                    mHomeView.requestFailure(t)
                }

            }
        )
    }

    /**
     * Returns null when EmergencyApplication.mapLocation is null, even if a manual location is
     * set. The case fields come from the manual choice (indices 0 to 3: province, city, district,
     * area code) when the source type is 2, otherwise from the live fix. The user fields always
     * come from the live fix.
     */
    private fun combinationCallParams(relationType: Int, vararg ids: String): Map<String, Any>? {
        val amapLocation = EmergencyApplication.mapLocation
        if (amapLocation != null) {
            val callParams = mutableMapOf<String, Any>()

            callParams["alarmType"] = "10"
            callParams["callType"] = 10
            /**
             * 如果当前使用手动选择地址的情况，需要将手动选择的地址上传，作为呼救地址
             */
            if (SpHelper.getInstance().locationSourceType == 2) {
                callParams["caseProvince"] = SpHelper.getInstance().chooseLocation[0]
                callParams["caseCity"] = SpHelper.getInstance().chooseLocation[1]
                callParams["caseDistrict"] = SpHelper.getInstance().chooseLocation[2]
                callParams["caseAreacode"] = SpHelper.getInstance().chooseLocation[3]
            } else {
                callParams["caseAreacode"] = amapLocation.adCode
                callParams["caseCity"] = amapLocation.city
                callParams["caseDistrict"] = amapLocation.district
                callParams["caseProvince"] = amapLocation.province
            }
            callParams["functionSource"] = 10
            callParams["relationType"] = relationType
            // Only the first id is sent; any further ids are ignored. With no ids, relationId is
            // left out.
            if (ids.isNotEmpty()) callParams["relationId"] = ids[0]
            callParams["show"] = false
            callParams["userAddress"] = amapLocation.address
            callParams["userAreacode"] = amapLocation.adCode
            callParams["userCity"] = amapLocation.city
            callParams["userDistrict"] = amapLocation.district
            // Latitude and longitude are sent as strings, not numbers.
            callParams["userLat"] = "${amapLocation.latitude}"
            callParams["userLng"] = "${amapLocation.longitude}"
            callParams["userProvince"] = amapLocation.province
            return callParams
        }
        return null
    }


    /**
     * obj becomes the MediaInfoBean. When list has entries, only its first element is parsed as an
     * AlarmHintInfo, and that single hint replaces the bean's list.
     */
    private fun createVideoCallResult(baseJson: BaseJson) {
        val mediaInfoResult = mGson.fromJson(baseJson.obj, MediaInfoBean::class.java)

        if (baseJson.list != null && baseJson.list.isNotEmpty() && baseJson.list.size > 0) {
            val alarmHintInfo =
                mGson.fromJson(
                    baseJson.list[0].toString(),
                    MediaInfoBean.AlarmHintInfo::class.java
                )
            mediaInfoResult.list = listOf(alarmHintInfo)
        }
        mHomeView.createVideoCallSuccess(mediaInfoResult)
    }

    fun getUnfinished() {
        mHomeModel.getUnfinished(object : BaseCallback(mHomeView) {
            override fun responseSuccess(baseJson: BaseJson) {
                // A JSON null obj means there is no unfinished case; the view gets an empty
                // notice.
                if (baseJson.obj.isJsonNull) {
                    //没有未完成警情
                    Lg.i(TAG, "---没有未完成警情===")
                    mHomeView.getUnfinishedSuccess("")
                    // startLoc(0) runs only when the flag switches from true to false, so repeated
                    // checks do not restart location each time.
                    if (SpHelper.getInstance().hasUnfinishCaseStatus) {
                        SpHelper.getInstance().hasUnfinishCaseStatus = false
                        EmergencyApplication.startLoc(0)
                    }
                } else {
                    // Mirror of the branch above: startLoc(10) runs only on the switch from false
                    // to true.
                    if (!SpHelper.getInstance().hasUnfinishCaseStatus) {
                        //没有未完成警情状态，需要开启位置上传服务
                        SpHelper.getInstance().hasUnfinishCaseStatus = true
                        EmergencyApplication.startLoc(10)
                    }
                    // If obj has no notice field, getUnfinishedSuccess is not called in this
                    // branch.
                    if (baseJson.obj.isJsonObject && baseJson.obj.asJsonObject.has("notice")) {
                        mHomeView.getUnfinishedSuccess(baseJson.obj.asJsonObject.get("notice").asString)
                    }
                    if (baseJson.obj.isJsonObject && baseJson.obj.asJsonObject.has("caseId")) {
                        unfinishedCaseId = baseJson.obj.asJsonObject.get("caseId").asString
                        StompService.startStompService(mHomeView.actContext, unfinishedCaseId)
                    }
                }
            }
        })
    }

}
