/*
 * Declares two form-encoded POST endpoints that return Retrofit Call objects instead of
 * suspending. Nothing is sent until the caller runs execute or enqueue, and each Call can be run
 * only once.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.Call
import com.bytedance.sdk.commonsdk.biz.proguard.bean.TpkInfo
import com.bytedance.sdk.commonsdk.biz.proguard.bean.BaseResponse
import com.wzr.support.data.ApiHost
import com.wzr.happlaylet.CustomApplication

@ApiHost(releaseUrl = "https://api.example/", testUrl = "https://api-test.example/")
interface AppConfigApi {

    /**
     * bundle defaults to the running package name, taken when the Call is built.
     */
    @FormUrlEncoded
    @POST("app/tpk")
    fun getAppBaseConfig(@Field("bundle") bundle:String = CustomApplication.appContext.packageName): Call<BaseResponse<TpkInfo>>


    /**
     * 获取sts临时密钥
     * */
    @FormUrlEncoded
    @POST("oss/sts")
    fun getStsToken(@Field("bundle") bundle:String): Call<BaseResponse<String>>
}
