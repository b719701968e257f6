/*
 * Builds and keeps process-wide Retrofit implementations of HubApi and AlarmApi. initHubApi and
 * initAlarmApi must run before the getters, which return null until then. Both go through
 * initApiService, which gives each service its own OkHttp client with 30-second timeouts. That
 * client's interceptor stamps app and device headers on every request, and the client is then
 * wrapped in a Gson-based Retrofit. The hub address comes from ApiConstant by
 * EmergencyApplication.networkType, while the alarm address is passed in.
 */
package com.ixtevo.emergencycall.net

import android.os.Build
import com.ixtevo.emergencycall.EmergencyApplication
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.emergencycall.utils.SpHelper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

/**
 * ApiClient
 * --------------

 *
 *  获取所有的接口服务
 */
class ApiClient {


    companion object {

        val TAG = ApiClient::class.java.simpleName

        /**
         * Hub服务接口
         */
        private var sHubApi: HubApi? = null
        fun getHubApi(): HubApi? = sHubApi

        /**
         * 警情服务接口
         */
        private var sAlarmApi: AlarmApi? = null
        fun getAlarmApi(): AlarmApi? = sAlarmApi


        /**
         * 初始化Hub Api
         */
        fun initHubApi() {
            // Built only once, so a later change of networkType does not rebuild the hub service.
            if (sHubApi == null) {
                sHubApi = initApiService(ApiConstant.getHubServers(EmergencyApplication.networkType), HubApi::class.java)
            }
        }


        /**
         * 初始化警情 Api
         */
        fun initAlarmApi(alarmUrl:String) {
            // Unlike the hub service, this rebuilds on every call. An empty URL clears the
            // service, so getAlarmApi returns null. A non-empty URL must end with a slash or
            // Retrofit throws.
            if(alarmUrl.isNotEmpty()){
                sAlarmApi = initApiService(alarmUrl, AlarmApi::class.java)
            }else{
                sAlarmApi = null
            }
        }


        /**
         * Milliseconds, applied separately to connect, read and write.
         */
        val TIME_OUT = 30 * 1000


        /**
         * 初始化接口服务
         */
        private fun <T> initApiService(baseUrl: String, clazz: Class<T>): T {

            Lg.i(TAG, "---initApiService===$baseUrl")

            val client = OkHttpClient().newBuilder()
                .connectTimeout(TIME_OUT.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(TIME_OUT.toLong(), TimeUnit.MILLISECONDS)
                .writeTimeout(TIME_OUT.toLong(), TimeUnit.MILLISECONDS)
                .addInterceptor(object : Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val request = chain.request()
                        val builder = request.newBuilder()
                        // An absent header yields the text null, so only requests that explicitly
                        // set urlModify to platform take this branch. That branch also strips the
                        // header before sending.
                        val urlModify = request.header("urlModify").toString()
                        if ("platform" == urlModify) {
                            val urlString = request.url.toString()
                            if (urlString.contains("skynet")) {
                            }
                            Lg.i(TAG, "---platform===$urlString")
                            builder.removeHeader("urlModify")
                            builder.url(urlString)
                        }
                        // addHeader appends, so a header the request already carries is sent
                        // twice. AppVersion is 1. plus the stored patch version; for example, 7
                        // gives 1.7.
                        builder.addHeader("AppCode", "emergencycall_android")
                            .addHeader("AppVersion", "1." + SpHelper.getInstance().patchVersion)
                            .addHeader("PhoneModel", Build.MANUFACTURER + " " + Build.MODEL)
                            .addHeader("OsVersion", Build.VERSION.RELEASE)
                            .addHeader("Os", "Android")
                        val newRequest = builder.build()
                        return chain.proceed(newRequest)
                    }


                })
                .build()

            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(clazz)
        }



        /**
         * 得到对象的SSL套接字
         *
         * @return 返回对象的SSL套接字 ， 使用系统默认的证书校验。
         */
        fun createSSLSocketFactory(): SSLSocketFactory? {
            var socketFactory: SSLSocketFactory? = null
            try {
                val sslContext = SSLContext.getInstance("TLS")
                // Null key and trust managers make the context use the platform defaults. On any
                // failure the method returns null.
                sslContext.init(null, null,
                    SecureRandom())
                socketFactory = sslContext.socketFactory
            } catch (e: Exception) {
                Lg.i(e.message, e.toString())
            }

            return socketFactory
        }
    }
}
