package com.ixtevo.emergencycall.net

import com.ixtevo.emergencycall.bean.BaseJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * HubApi
 * --------------
 *
 *  Hub服务相关接口接口
 */

interface HubApi {

    //***********账号和用户信息相关接口*********

    /**
     * 获取图形验证码
     */
    @GET("api/reg/kaptcha")
    fun getPicCode(): Call<BaseJson>

    /**
     * 验证手机号是否已经被注册
     */
    @FormUrlEncoded
    @POST("api/reg/checkuser")
    fun checkPhone(@FieldMap map: Map<String, String>): Call<BaseJson>


    /**
     *获取验证码
     */
    @GET("api/reg/authCode")
    fun getAuthCode(
        @Query("kaptchaKey") kaptchaKey: String,
        @Query("kaptchaValue") kaptchaValue: String,
        @Query("phone") phone: String
    ): Call<BaseJson>

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("api/reg/addbyphone")
    fun register(@FieldMap map: Map<String, String>): Call<BaseJson>


    /**
     * 登陆
     */
    @Headers("Content-Type:application/json")
    @POST("api/login")
    fun login(@Body map: Map<String, String>): Call<BaseJson>


    /**
     * 登出
     */
    @PUT("api/reg/logout")
    fun logout(@Header("APP_TOKEN") token: String): Call<BaseJson>

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("api/reg/changepassword")
    fun resetPassword(@FieldMap map: Map<String, String>): Call<BaseJson>

    /**
     * 获取主页的menu接口
     */
    @FormUrlEncoded
    @POST("api/menu/search")
    fun queryHomeMenu(@Header("APP_TOKEN") token: String, @Field("areaCode") areaCode: String?): Call<BaseJson>


    /**
     * 获取精简的城市列表--
     */
    @GET("api/areaCode/listTree/simple")
    fun getPickerCityList(): Call<BaseJson>



    //*******快速呼救界面接口********

    /**
     * 查询紧急联系人菜单
     */
    @GET("modular/emergencyContact/list")
    fun queryContactList(@Header("APP_TOKEN") token: String): Call<BaseJson>



    /**
     * 新增紧急联系人
     */
    @Headers("Content-Type:application/json")
    @POST("modular/emergencyContact/create")
    fun createContact(@Header("APP_TOKEN") token: String, @Body map: Map<String, String>): Call<BaseJson>



    /**
     * 更新紧急联系人
     */
    @Headers("Content-Type:application/json")
    @POST("modular/emergencyContact/update")
    fun editContact(@Header("APP_TOKEN") token: String, @Body map: Map<String, String>): Call<BaseJson>


    /**
     * 删除联系人信息
     */
    @DELETE("modular/emergencyContact/delete/{id}")
    fun deleteContact(@Header("APP_TOKEN") token: String,
                      @Path("id") id: String): Call<BaseJson>



    /**
     * 获取所有的地区的接口
     */
    @POST("api/areaCode/listTree")
    fun getAllArea(@Header("APP_TOKEN") token: String): Call<BaseJson>

    /**
     * 新增健康档案
     */
    @Headers("Content-Type:application/json")
    @POST("modular/healthFile/create")
    fun addHealthDoc(
        @Header("APP_TOKEN") token: String,
        @Body map: Map<String, @JvmSuppressWildcards Any>
    ): Call<BaseJson>

    /**
     * 更新健康档案
     */
    @Headers("Content-Type:application/json")
    @POST("modular/healthFile/update")
    fun updateHealthDoc(
        @Header("APP_TOKEN") token: String,
        @Body map: Map<String, @JvmSuppressWildcards Any>
    ): Call<BaseJson>



    /**
     * 获取健康档案
     */
    @GET("modular/healthFile/detail/{id}")
    fun getHealthDocDetail(
        @Header("APP_TOKEN") token: String,
        @Path("id") id: String
    ): Call<BaseJson>


    /**
     * 获取健康档案列表
     */
    @GET("modular/healthFile/getList")
    fun getHealthDocList(@Header("APP_TOKEN") token: String): Call<BaseJson>


    /**
     * 删除健康档案
     */
    @DELETE("modular/healthFile/delete/{id}")
    fun deleteHealthDoc(@Header("APP_TOKEN") token: String,@Path("id") id: String): Call<BaseJson>


    /**
     * 获取版本更新信息
     */
    @GET("api/version/android")
    fun updateVersion(@Query("appCode") appCode: String, @Query("appVersion") appVersion: Int, @Query("patchVersion") patchVersion: Int): Call<BaseJson>

}
