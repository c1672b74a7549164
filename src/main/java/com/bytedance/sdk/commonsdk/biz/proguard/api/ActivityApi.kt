/*
 * Declares the form-encoded POST endpoints the app calls for its wallet, sign-in, lottery, invite
 * and Clzg features. Every method suspends, so it must be called from a coroutine. Each call
 * returns the decoded body: most as a BaseResponse of a bean, some as StatusResult, and two as
 * Unit. A non-2xx reply reaches the caller as an exception. Parameters with defaults are filled at
 * each call, so the package name and timestamp reflect the moment of sending. The interface holds
 * no state, and the order of calls is left to callers.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.api

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.POST
import com.bytedance.sdk.commonsdk.biz.proguard.bean.ZdReportResult
import com.bytedance.sdk.commonsdk.biz.proguard.bean.ZhuanqPageInfo
import com.bytedance.sdk.commonsdk.biz.proguard.bean.HomePageInfo
import com.bytedance.sdk.commonsdk.biz.proguard.bean.LotteryResult
import com.bytedance.sdk.commonsdk.biz.proguard.bean.RecCouponsResult
import com.bytedance.sdk.commonsdk.biz.proguard.bean.FriendsInfo
import com.bytedance.sdk.commonsdk.biz.proguard.bean.Home2Info
import com.bytedance.sdk.commonsdk.biz.proguard.bean.SignInTaskInfo
import com.bytedance.sdk.commonsdk.biz.proguard.bean.SignInInfo
import com.bytedance.sdk.commonsdk.biz.proguard.bean.TwscInfo
import com.bytedance.sdk.commonsdk.biz.proguard.bean.GxjListInfo
import com.bytedance.sdk.commonsdk.biz.proguard.bean.RecTaskRewardInfo
import com.bytedance.sdk.commonsdk.biz.proguard.bean.StatusResult
import com.bytedance.sdk.commonsdk.biz.proguard.bean.BaseResponse
import com.bytedance.sdk.commonsdk.biz.proguard.bean.WalletHomeInfo
import com.bytedance.sdk.commonsdk.biz.proguard.bean.SttyfwInfo
import com.bytedance.sdk.commonsdk.biz.proguard.bean.WalletHistoryInfo
import com.bytedance.sdk.commonsdk.biz.proguard.bean.ZdPreInfo
import retrofit2.http.FormUrlEncoded
import com.wzr.happlaylet.CustomApplication
import com.wzr.support.data.ApiHost

/**
 * Both base URLs end in a slash, which Retrofit requires so that relative paths such as Clzg/zdPre
 * resolve under that root.
 */
@ApiHost(releaseUrl = "https://api.example/", testUrl = "https://api-test.example/")
interface ActivityApi {

    /**
     * FormUrlEncoded turns each Field into a key=value pair of the body, and Int values go out as
     * their decimal text, so needCpc = 1 is sent as needCpc=1.
     */
    @FormUrlEncoded
    @POST("Clzg/zdPre")
    suspend fun zdPre(@Field("packages") packages: String, @Field("from") from: Int, @Field("needCpc") needCpc: Int): BaseResponse<ZdPreInfo>

    /**
     * All seven fields are non-null, so every key is always sent. zdFlow takes these same values
     * plus step, so callers can pass one set to both.
     */
    @FormUrlEncoded
    @POST("Clzg/zdReport")
    suspend fun zdReport(@Field("uuid") uuid: String, @Field("actUrl") actUrl: String, @Field("ad") ad: String, @Field("packageName") packageName: String, @Field("from") from: Int, @Field("zgCpc") zgCpc: String, @Field("rwve") rwve: String): BaseResponse<ZdReportResult>

    /**
     * Unlike zdPre and zdReport, the reply is read straight into StatusResult rather than a
     * BaseResponse wrapper.
     */
    @FormUrlEncoded
    @POST("Clzg/zdFlow")
    suspend fun zdFlow(@Field("step") step: Int, @Field("uuid") uuid:String, @Field("actUrl") actUrl:String, @Field("ad") ad:String, @Field("packageName") packageName:String, @Field("from") from: Int, @Field("zgCpc") zgCpc: String, @Field("rwve") rwve: String): StatusResult



    /**
     * Returns a free-form string map instead of a bean, so callers look up the keys they expect
     * and must cope with one being absent.
     */
    @FormUrlEncoded
    @POST("app/icp")
    suspend fun appIcp(@Field("from") from: String): BaseResponse<Map<String, String>>

    @FormUrlEncoded
    @POST("ivtgxj/home2")
    suspend fun ivtgxjHome2(@Field("from") from: String): BaseResponse<Home2Info>


    @FormUrlEncoded
    @POST("ivtgxj/gxjlist2")
    suspend fun ivtgxjGxjList2(@Field("from") from: String): BaseResponse<GxjListInfo>

    /**
     * Sends the same cashIndex and withdrawChannel pair as walletWithdraw but to the ivtgxj path,
     * so identical arguments still reach a different endpoint.
     */
    @FormUrlEncoded
    @POST("ivtgxj/withdraw")
    suspend fun ivtgxjWithdraw(@Field("cashIndex") cashIndex: Int, @Field("withdrawChannel") withdrawChannel: Int): StatusResult

    @FormUrlEncoded
    @POST("ivtgxj/friends")
    suspend fun ivtgxjFriends(@Field("from") from: String): BaseResponse<FriendsInfo>

    /**
     * bundle defaults to the running app's package name, read again on every call that omits it.
     */
    @FormUrlEncoded
    @POST("wzcase/twsc")
    suspend fun loadRiskControlSupervisorConfig(@Field("bundle") bundle:String = CustomApplication.appContext.packageName): BaseResponse<TwscInfo>



    /**
     * Like appIcp, this yields a plain string map rather than a typed bean.
     */
    @FormUrlEncoded
    @POST("user/cancellation")
    suspend fun cancellation(@Field("from") from: String): BaseResponse<Map<String, String>>


    /** 钱包部分接口 */
    @FormUrlEncoded
    @POST("wallet/home")
    suspend fun walletHome(@Field("from") from: String): BaseResponse<WalletHomeInfo>

    /**
     * type is nullable, and Retrofit leaves a null Field out of the body, so walletHistory(from,
     * null) sends only from.
     */
    @FormUrlEncoded
    @POST("wallet/history")
    suspend fun walletHistory(@Field("from") from: String, @Field("type") type: Int?): BaseResponse<WalletHistoryInfo>

    /**
     * A null withdrawChannel drops that key, while name, idCardNo and phone are always sent as
     * given.
     */
    @FormUrlEncoded
    @POST("wallet/fcmAuth")
    suspend fun fcmAuth(@Field("withdrawChannel") withdrawChannel: Int?, @Field("name") name:String, @Field("idCardNo") idCardNo:String, @Field("phone") phone:String): StatusResult

    @FormUrlEncoded
    @POST("wallet/withdraw")
    suspend fun walletWithdraw(@Field("cashIndex") cashIndex: Int, @Field("withdrawChannel") withdrawChannel: Int): StatusResult

    /**
     * keep defaults to "1" because Retrofit rejects a form-encoded method with no Field. This
     * gives the no-argument calls signInfo, signIn, zhuanqPage and both VideoLottery methods a
     * body to send.
     */
    @FormUrlEncoded
    @POST("Miniseries/signInTask")
    suspend fun signInfo(@Field("keep") keep: String = "1"): BaseResponse<SignInTaskInfo>

    /**
     * taskId is required here, whereas recCoupons treats it as optional.
     */
    @FormUrlEncoded
    @POST("Miniseries/recTaskReward")
    suspend fun recTaskReward(@Field("taskId") taskId: Int): BaseResponse<RecTaskRewardInfo>

    /**
     * Fields are added in parameter order: from, then each map entry, then taskId only when it is
     * not null. A map key named from or taskId would therefore be sent twice.
     */
    @FormUrlEncoded
    @POST("Miniseries/recCoupons")
    suspend fun recCoupons(@Field("from") from: Int, @FieldMap params: Map<String, String>, @Field("taskId") taskId: Int? = null): BaseResponse<RecCouponsResult>

    @FormUrlEncoded
    @POST("Miniseries/signIn")
    suspend fun signIn(@Field("keep") keep: String = "1"): BaseResponse<SignInInfo>

    @FormUrlEncoded
    @POST("Miniseries/zhuanqPage")
    suspend fun zhuanqPage(@Field("keep") keep: String = "1"): BaseResponse<ZhuanqPageInfo>

    @FormUrlEncoded
    @POST("VideoLottery/homePage")
    suspend fun videoLotteryHome(@Field("keep") keep: String = "1"): BaseResponse<HomePageInfo>

    /** 抽奖 */
    @FormUrlEncoded
    @POST("VideoLottery/lottery")
    suspend fun videoLotteryAction(@Field("keep") keep: String = "1"): BaseResponse<LotteryResult>

    /**
     * Returns Unit, so the body is discarded and only a transport or HTTP failure reaches the
     * caller, as an exception.
     */
    @FormUrlEncoded
    @POST("Miniseries/episodeCount")
    suspend fun episodeCount(@Field("type") type:Int, @Field("count") count:Int): Unit

    //视频观看上报
    @FormUrlEncoded
    @POST("VideoLottery/watchVideoReport")
    suspend fun watchVideoReport(@FieldMap  params: Map<String, String>): StatusResult

    /**
     * timestamp has no default here, so the caller picks its unit. shutdownAppCheck instead
     * defaults to whole seconds, turning 12345678 ms into 12345.
     */
    @FormUrlEncoded
    @POST("common/uwsc")
    suspend fun uwsc(@Field("timestamp") timestamp: Long, @Field("dataM") dataM:String): Unit

    /**
     * 获取关停状态
     */
    @FormUrlEncoded
    @POST("common/sttyfw")
    suspend fun shutdownAppCheck(@Field("bundle") bundle:String = CustomApplication.appContext.packageName, @Field("timestamp") timestamp:Long = System.currentTimeMillis()/1000): BaseResponse<SttyfwInfo>

}
