/*
 * Maps the four server type codes to hub base URLs, and derives the STOMP websocket and
 * file-service addresses from the alarm host stored in SpHelper. ApiClient.initHubApi passes
 * EmergencyApplication.networkType to getHubServers, and stompServers switches on the same value.
 */
package com.ixtevo.emergencycall.net

import com.ixtevo.emergencycall.EmergencyApplication
import com.ixtevo.emergencycall.utils.SpHelper

/**
 * ApiConstant
 * --------------
 *
 *  接口服务地址相关常量
 */
class ApiConstant {

    companion object {
        //hub服务器地址
        const val HUB_ONLINE_SERVERS = "https://online.app-service.example/hub/"  //线上服务器
         const val HUB_DEV_SERVERS = "http://192.168.0.109:9000/hub/"  //内网服务器
        const val HUB_TEST_SERVERS = "http://test-server.example/hub/"  //测试服务器


        const val HUB_CACHE_SERVERS = "https://hub.app-service.example:8000/hub/"   //缓存服务器


        /**
         * These codes are compared against EmergencyApplication.networkType, and one code selects
         * both the hub address and the STOMP address.
         */
        const val DATA_SOURCE_TYPE_DEV = 1  //开发服
        const val DATA_SOURCE_TYPE_TEST = 2  //测试服
        const val DATA_SOURCE_TYPE_ONLINE = 3//线上正式服
        const val DATA_SOURCE_TYPE_CACHE = 4 //缓存服


        /**
         * 用户协议
         */
        val userAgreementUrl: String get() {
            return "https://www.app-service.example/protocol/protocol.html"
        }

        /**
         * 得到各个服务的地址
         */
        fun getHubServers(serviceType:Int) : String{
            return when(serviceType){
                DATA_SOURCE_TYPE_DEV -> HUB_DEV_SERVERS
                DATA_SOURCE_TYPE_TEST -> HUB_TEST_SERVERS
                DATA_SOURCE_TYPE_ONLINE -> HUB_ONLINE_SERVERS
                // getProperty with a default returns the cache URL when emergencycall.hub is
                // unset, so the !! does not throw. Unknown types give an empty string, which
                // Retrofit rejects as a base URL.
                DATA_SOURCE_TYPE_CACHE -> System.getProperty("emergencycall.hub", HUB_CACHE_SERVERS)!!
                else -> ""
            }
        }

        /**
         * 得到Stomp stomp服务链接--- stomp协议基于websocket
         */
        val stompServers: String get() {
            val stompServers: String
            when(EmergencyApplication.networkType){
                DATA_SOURCE_TYPE_TEST ->{
                    stompServers = SpHelper.getInstance().alarmServersHost.replace("http","ws")+"ws/websocket"
                }
                DATA_SOURCE_TYPE_ONLINE ->{
                    // Only the test and cache types produce an address; every other type returns
                    // an empty string.
                    stompServers = ""
                }
                DATA_SOURCE_TYPE_CACHE ->{
                    stompServers =SpHelper.getInstance().alarmServersHost.replace("http","ws")+"ws/websocket"
                }

                else ->{
                    stompServers = ""
                }
            }
            return stompServers
        }





        /**
         * fileservice文件上传接口 -- 图片上传接口请求地址与其他请求地址不一样
         */
        fun getUploadImageUrl() = SpHelper.getInstance().alarmServersHost.replace("skynet","platform")+"fileservice/upload"

        /**
         * fileservice文件服务地址
         */
        val uploadFileUrl get() = SpHelper.getInstance().alarmServersHost.replace("skynet","platform") + "fileservice/"
    }

}
