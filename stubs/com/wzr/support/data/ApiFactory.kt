// Stand-in for the maker's support library (com.wzr.support.data), which no registry serves:
// turns an API interface into a Retrofit service, on the host its @ApiHost gives for this build,
// with each method's @Timeout as its connect timeout and Gson for bodies.
package com.wzr.support.data

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Invocation
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiFactory {

    /** Release builds use releaseUrl, others testUrl. */
    var release = System.getProperty("api.release") == "true"

    /** When set (system property api.baseUrl), every API goes to this server instead, e.g. one on this machine. */
    var baseUrl: String? = System.getProperty("api.baseUrl")

    fun <T> create(service: Class<T>, client: OkHttpClient = OkHttpClient()): T {
        val host = service.getAnnotation(ApiHost::class.java)
        val url = baseUrl ?: if (release) host.releaseUrl else host.testUrl
        // First of the client's interceptors, so that the others see the method's timeout.
        val timed = client.newBuilder().apply {
            interceptors().add(0, Interceptor { chain ->
                val timeout = chain.request().tag(Invocation::class.java)?.method()?.getAnnotation(Timeout::class.java)
                if (timeout == null) chain.proceed(chain.request())
                else chain.withConnectTimeout(timeout.connectTimeout, TimeUnit.MILLISECONDS).proceed(chain.request())
            })
        }.build()
        return Retrofit.Builder().baseUrl(url).client(timed)
            .addConverterFactory(GsonConverterFactory.create()).build().create(service)
    }

    inline fun <reified T> create(): T = create(T::class.java)
}
