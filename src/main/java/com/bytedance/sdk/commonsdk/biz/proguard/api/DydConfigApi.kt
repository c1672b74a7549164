/*
 * Declares one form-encoded POST on its own report host. It returns an unexecuted Call, which is
 * sent only once the caller runs execute or enqueue.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.Call
import com.bytedance.sdk.commonsdk.biz.proguard.bean.DydConfig
import com.bytedance.sdk.commonsdk.biz.proguard.bean.BaseResponse
import com.wzr.support.data.ApiHost
import com.wzr.support.data.Timeout
import com.wzr.happlaylet.CustomApplication

@ApiHost(releaseUrl = "https://report.example/", testUrl = "https://api-test.example/")
interface DydConfigApi {

    /**
     * This is the only method here with a Timeout annotation, which gives it a connectTimeout of
     * 5000.
     */
    @FormUrlEncoded
    @POST("App/dyd")
    @Timeout(connectTimeout = 5000)
    fun getDydConfig(@Field("bundle") bundle:String = CustomApplication.appContext.packageName): Call<BaseResponse<DydConfig>>
}
