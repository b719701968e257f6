/*
 * Holds process-wide state for the app and drives AMap location tracking. onCreate stores the
 * application context, creates storage directories and starts the API client, the database helper
 * and crash reporting. The context must be set before startLoc runs. startLoc replaces the
 * location client. The companion, acting as the listener, receives each fix, caches and persists
 * it, and posts event-bus notifications.
 */
package com.ixtevo.emergencycall

import android.annotation.SuppressLint
import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.ixtevo.emergencycall.module.appDatabase.AppDatabaseHelper
import com.ixtevo.emergencycall.net.ApiClient
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.emergencycall.utils.SdCard
import com.ixtevo.emergencycall.utils.SpHelper
import com.tencent.bugly.crashreport.CrashReport
import java.text.SimpleDateFormat
import java.util.Date

class EmergencyApplication : MultiDexApplication() {
    /**
     * The companion itself is the location listener, so every client created in startLoc reports
     * to the same onLocationChanged.
     */
    companion object : AMapLocationListener {
        /**
         * Inside the companion, this refers to the companion object, so the tag is the companion's
         * simple class name, not EmergencyApplication.
         */
        private val TAG = this::class.java.simpleName
        /**
         * Set in onCreate; reading appContext or calling startLoc before that throws, because the
         * lateinit property is still uninitialized.
         */
        private lateinit var sAppContext: Context
        /** 是否正在实时视频*/
        @set:JvmName("setIsVideoOnLine")
        var isVideoOnLine: Boolean = false
        /**高德地图定位工具类*/
        var mLocationOption: AMapLocationClientOption? = null;
        /**
         * Null until the first startLoc call, then replaced by a new client on every call.
         */
        var mlocationClient: AMapLocationClient? = null;
        /**通过高德地图定位到的地图信息*/
        private var sMapLocation: AMapLocation? = null
        /**位置信息刷新时间*/
        private var sLocRefreshTime: kotlin.Long = 0
        /**
         * Computed once from setNetworkType when the companion initializes; calling setNetworkType
         * again in onCreate does not change this value.
         */
        private val sNetworkType: Int = setNetworkType()
        val appContext: Context get() = sAppContext
        val networkType: Int get() = sNetworkType
        val mapLocation: AMapLocation? get() = sMapLocation
        /**
         * Overwrites only the in-memory cache, without persisting or posting events as
         * refreshLocInfo does.
         */
        fun setMapLocation(mapLocation: AMapLocation) {
            sMapLocation = mapLocation
        }
        fun setNetworkType(): Int {
            return 4
        }
        /**开始定位*/
        fun startLoc(interval: Int) {
            Lg.i(TAG, "---startLoc===${interval}")
            // Each call builds a new client and option, applied to that new client; the earlier
            // client is stopped and destroyed first.
            mlocationClient?.onDestroy()
            mlocationClient = AMapLocationClient(sAppContext)
            mLocationOption = AMapLocationClientOption()
            mLocationOption?.setMockEnable(true)
//        设置定位监听
            mlocationClient?.setLocationListener(this)
//        设置定位模式为高精度模式
            mLocationOption?.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            // Interval is in seconds: 0 requests a single fix, while 5 gives setInterval(5000) for
            // a fix every five seconds.
            if (interval == 0) {
                mLocationOption?.setOnceLocation(true)//设置单次定位
            } else {
                mLocationOption?.setInterval((interval * 1000).toLong())//设置定位间隔,单位毫秒
            }
//        设置定位参数
            mlocationClient?.setLocationOption(mLocationOption)
            // Fixes arrive asynchronously through onLocationChanged.
            mlocationClient?.startLocation()
        }

        //   --------------------------------定位信息回调-------------------------------------
        override fun onLocationChanged(location: AMapLocation?) {
            // A null callback is ignored, and a non-zero errorCode is only logged, leaving the
            // cached location unchanged.
            if (location != null) {
                if (location.errorCode == 0) {
                    val locationType = location.locationType//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    val latitude = location.latitude//获取纬度
                    val longitude = location.longitude//获取经度
                    val accuracy = location.accuracy//获取精度信息
                    @SuppressLint("SimpleDateFormat") val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val date = Date(location.time)
                    val format = df.format(date)//定位时间
                    refreshLocInfo(location)
                    Lg.i(TAG, "---AMapLocation===${sMapLocation}")
                } else {
                    Lg.e("AmapError", "location Error, ErrCode:"
                            + location.errorCode + ", errInfo:" + location.errorInfo)
                }
            }
        }

        /**保存位置信息*/
        private fun refreshLocInfo(location: AMapLocation) {
            Lg.i(TAG, "---refreshLocInfo===${location.toString()}")
            // Order is persist, cache in memory, record the time, then notify, so receivers of
            // LOCATION_SUCCESS read this fix through mapLocation.
            SpHelper.getInstance().saveAllAmapLocation(location)
            sMapLocation = location
            // Wall-clock milliseconds of the last successful fix.
            sLocRefreshTime = System.currentTimeMillis()
            EventBusHelper.sendEventBusMsg(EventBusHelper.LOCATION_SUCCESS)
            //有未完成案件时才上传定位
            if(SpHelper.getInstance().hasUnfinishCaseStatus)
            // The if has no braces, so only this call is conditional; the steps above run for
            // every successful fix.
            EventBusHelper.sendLocationInfo()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Must come before anything that reads appContext, including startLoc.
        sAppContext = this
        MultiDex.install(this)
        SdCard.mkdirs()
        setNetworkType()
        Lg.i(TAG, "---onCreate===")
        ApiClient.initHubApi()
        // Called at startup to create the database helper instance; the return value is not used.
        AppDatabaseHelper.getInstance()
        // 初始化Bugly
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false)
    }
}
