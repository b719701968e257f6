/*
 * Declares the Retrofit service for emergency-call cases: starting a video call, hanging up,
 * acknowledging a call, and fetching case lists, details, chat history and unfinished cases.
 * ApiClient.initAlarmApi builds the implementation against a caller-supplied alarm URL, so every
 * relative path here resolves against that base. Every method sends the APP_TOKEN header and
 * returns an unexecuted Call<BaseJson> that the caller must execute or enqueue.
 */
package com.ixtevo.emergencycall.net

import com.ixtevo.emergencycall.bean.BaseJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * AlarmApi
 * --------------
 *
 *  警情业务相关接口接口
 */

interface AlarmApi {


    @Headers("Content-Type:application/json")
    @POST("user/app-call")
    fun addVideoCase(
        @Header("openFlag") needToken: Boolean,
        @Header("APP_TOKEN") token: String,
        @Body map: Map<String, @JvmSuppressWildcards Any>
    ): Call<BaseJson>


    /**
     * 取消其他应急呼叫案件
     * 结束正在进行的视频电话
     * 取消其他正在呼救的视频电话
     */
    @FormUrlEncoded
    @POST("alarm/client/call/userHangup")
    fun stopVideoCall(@Header("APP_TOKEN") token: String, @Field("caseId") caseId: String?): Call<BaseJson>


    /**
     * APP回复应急呼叫
     */
    @FormUrlEncoded
    @POST("alarm/client/ackPolice")
    fun replyAlarmCall(@Header("APP_TOKEN") token: String, @FieldMap map: Map<String, String>): Call<BaseJson>

    /**
     * 获取接警中心电话集合
     */
    @GET("alarm/client/rtc/policeList/{caseId}")
    fun getFireAlarmList(@Header("APP_TOKEN") token: String, @Path("caseId") caseId: String): Call<BaseJson>

    /**
     * 获取警情列表集
     */
    @FormUrlEncoded
    @POST("alarm/client/call/list")
    fun getAlarmList(
        @Header("APP_TOKEN") token: String, @Field("page") page: String
    ): Call<BaseJson>


    /**
     * 获取警情详情
     */
    @GET("alarm/client/call/getByCaseId")
    fun getAlarmDetail(@Header("APP_TOKEN") token: String, @Query("caseId") caseId: String): Call<BaseJson>


    /**
     * 获取历史聊天信息
     */
    @FormUrlEncoded
    @POST("api/chat/history")
    fun getChatHistory(@Header("APP_TOKEN") token: String, @FieldMap map: Map<String, String>): Call<BaseJson>


    /**
     * 获取未处理的警情
     */
    @GET("alarm/client/myUnfinished")
    fun getUnfinished(@Header("APP_TOKEN") token: String): Call<BaseJson>


}
