/*
 * Checks the HTTP API layer against a local MockWebServer: each test points ApiFactory's base URL
 * at the server, makes calls, then reads the recorded requests back to compare path and decoded
 * form body. Answers are queued before calls and taken in order, so each call needs one enqueue
 * and one takeRequest. Robolectric provides the application whose package name fills default
 * bundle fields. ApiFactory's baseUrl and release are global, so stop resets both for the next
 * test.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.api

import com.bytedance.sdk.commonsdk.biz.proguard.bean.BaseResponse
import com.bytedance.sdk.commonsdk.biz.proguard.bean.StatusResult
import com.bytedance.sdk.commonsdk.biz.proguard.bean.ZdPreInfo
import com.wzr.support.data.ApiFactory
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLDecoder

/**
 * Every call, made through the factory from the started app against a server on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class ApiTest {

    /**
     * JUnit makes a fresh instance per test, so each test gets its own server.
     */
    private val server = MockWebServer()
    private lateinit var api: ActivityApi
    /**
     * The last decoded answer, kept so assertions can inspect what the suspend call returned.
     */
    private var answer: Any? = null

    @Before
    fun start() {
        server.start()
        // Overriding baseUrl routes every API made afterwards to the mock server.
        ApiFactory.baseUrl = server.url("/").toString()
        api = ApiFactory.create()
    }

    @After
    fun stop() {
        server.shutdown()
        // Resetting both globals lets the next test start from the factory's own host choice.
        ApiFactory.baseUrl = null
        ApiFactory.release = false
    }

    /** Makes the call against an answer of body; gives the path and form as sent. */
    private fun sent(body: String = """{"code":0,"msg":"ok","data":{}}""", call: suspend ActivityApi.() -> Any?): String {
        // Queued before the call so the server has an answer ready; takeRequest then reads the
        // request that call made.
        server.enqueue(MockResponse().setBody(body))
        answer = runBlocking { api.call() }
        val request = server.takeRequest()
        // Form bodies arrive URL-encoded, so decoding turns "a%2Cb" back into "a,b" for readable
        // expectations.
        return request.path + " " + URLDecoder.decode(request.body.readUtf8(), "UTF-8")
    }

    @Test
    fun activityApiPostsEachCallsFieldsToItsPath() {
        // Expected strings fix the field order as well as the values.
        assertEquals("/Clzg/zdPre packages=a,b&from=1&needCpc=0", sent { zdPre("a,b", 1, 0) })
        // The empty data object decodes into the ZdPreInfo type.
        assertTrue((answer as BaseResponse<*>).data is ZdPreInfo)
        assertEquals("/Clzg/zdReport uuid=u&actUrl=x&ad=tt&packageName=p&from=2&zgCpc=c&rwve=r", sent { zdReport("u", "x", "tt", "p", 2, "c", "r") })
        assertEquals("/Clzg/zdFlow step=3&uuid=u&actUrl=x&ad=tt&packageName=p&from=2&zgCpc=c&rwve=r", sent { zdFlow(3, "u", "x", "tt", "p", 2, "c", "r") })
        // zdFlow's answer decodes as StatusResult, a data class, so equality compares code and
        // msg.
        assertEquals(StatusResult(0, "ok"), answer)
        assertEquals("/ivtgxj/home2 from=h", sent { ivtgxjHome2("h") })
        assertEquals("/ivtgxj/gxjlist2 from=h", sent { ivtgxjGxjList2("h") })
        assertEquals("/ivtgxj/withdraw cashIndex=1&withdrawChannel=2", sent { ivtgxjWithdraw(1, 2) })
        assertEquals("/ivtgxj/friends from=h", sent { ivtgxjFriends("h") })
        assertEquals("/wallet/home from=w", sent { walletHome("w") })
        // A null argument is left out of the body: only from=w is sent.
        assertEquals("/wallet/history from=w", sent { walletHistory("w", null) })
        assertEquals("/wallet/fcmAuth withdrawChannel=1&name=n&idCardNo=i&phone=p", sent { fcmAuth(1, "n", "i", "p") })
        assertEquals("/wallet/withdraw cashIndex=3&withdrawChannel=4", sent { walletWithdraw(3, 4) })
        assertEquals("/Miniseries/signInTask keep=1", sent { signInfo() })
        assertEquals("/Miniseries/signIn keep=1", sent { signIn() })
        assertEquals("/Miniseries/recTaskReward taskId=7", sent { recTaskReward(7) })
        // recCoupons sends the map's entries between from and taskId.
        assertEquals("/Miniseries/recCoupons from=1&a=b&taskId=9", sent { recCoupons(1, mapOf("a" to "b"), 9) })
        // Without a taskId that field is omitted altogether.
        assertEquals("/Miniseries/recCoupons from=1&a=b", sent { recCoupons(1, mapOf("a" to "b")) })
        assertEquals("/Miniseries/zhuanqPage keep=1", sent { zhuanqPage() })
        assertEquals("/VideoLottery/homePage keep=1", sent { videoLotteryHome() })
        assertEquals("/VideoLottery/lottery keep=1", sent { videoLotteryAction() })
        assertEquals("/VideoLottery/watchVideoReport v=1", sent { watchVideoReport(mapOf("v" to "1")) })
        assertEquals("/app/icp from=i", sent("""{"code":0,"msg":"ok","data":{"icp":"A-1"}}""") { appIcp("i") })
        // appIcp's data arrives as a map of the JSON object's fields.
        assertEquals(mapOf("icp" to "A-1"), (answer as BaseResponse<*>).data)
        assertEquals("/user/cancellation from=c", sent { cancellation("c") })
    }

    @Test
    fun bundleDefaultsAreThePackageNameAndUnitCallsReadNoBody() {
        // A call with no arguments still sends bundle, filled with the app's package name.
        assertEquals("/wzcase/twsc bundle=com.wzr.happlaylet", sent { loadRiskControlSupervisorConfig() })
        // The named argument leaves bundle at its default.
        assertEquals("/common/sttyfw bundle=com.wzr.happlaylet&timestamp=5", sent { shutdownAppCheck(timestamp = 5) })
        // The body "not json" does not fail these calls, so they do not decode the answer.
        assertEquals("/Miniseries/episodeCount type=1&count=2", sent("not json") { episodeCount(1, 2) })
        assertEquals("/common/uwsc timestamp=8&dataM=d", sent("not json") { uwsc(8, "d") })
    }

    @Test
    fun configApisReturnCallsThatPostTheirBundle() {
        // Both answers are queued up front; each synchronous execute() consumes one in order.
        server.enqueue(MockResponse().setBody("""{"code":0,"msg":"ok","data":"sts"}"""))
        assertEquals("sts", ApiFactory.create<AppConfigApi>().getStsToken("b").execute().body()!!.data)
        server.enqueue(MockResponse().setBody("""{"code":1,"msg":"no","data":{}}"""))
        assertEquals(1, ApiFactory.create<DydConfigApi>().getDydConfig().execute().body()!!.code)
        // Requests are read in the order they were made, and these bodies are compared without
        // decoding.
        assertEquals("/oss/sts bundle=b", server.takeRequest().let { it.path + " " + it.body.readUtf8() })
        assertEquals("/App/dyd bundle=com.wzr.happlaylet", server.takeRequest().let { it.path + " " + it.body.readUtf8() })
    }

    @Test
    fun apiHostPicksTheBuildsHostAndTimeoutTheConnectTimeout() {
        // With no override, the factory picks the host from release.
        ApiFactory.baseUrl = null
        val seen = ArrayList<String>()
        // The interceptor answers locally, recording host and connect timeout without touching the
        // network.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            seen += "${chain.request().url().host()} ${chain.connectTimeoutMillis()}"
            // A 200 answer with a minimal JSON body lets execute() complete.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), """{"code":0}""")).build()
        }.build()
        ApiFactory.create(DydConfigApi::class.java, client).getDydConfig().execute()
        ApiFactory.create(AppConfigApi::class.java, client).getAppBaseConfig().execute()
        ApiFactory.release = true
        ApiFactory.create(DydConfigApi::class.java, client).getDydConfig().execute()
        ApiFactory.create(AppConfigApi::class.java, client).getAppBaseConfig().execute()
        // With release false both APIs reach the test host, with 5000 ms and 10000 ms timeouts;
        // with release true the dyd config call goes to the report host and the app config call to
        // the main host. The list order follows the call order.
        assertEquals(listOf("api-test.example 5000", "api-test.example 10000", "report.example 5000", "api.example 10000"), seen)
    }
}
