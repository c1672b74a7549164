/*
 * Keeps a process-wide pool of cached reward-video ads split over five clients: a regular cache, a
 * loop cache, a same-source backup and two bidding caches. initData builds all five from the
 * configured reward ids, keeping the last id aside as revealAdKey for a fallback load. It then
 * starts loading and schedules a repeating main-thread check that reloads when the current ad is
 * missing or disabled. show merges the pools and sorts them by encoded price, then shows the top
 * entry, removes it from every client and wraps its callbacks. When nothing is cached, show loads
 * one ad with revealAdKey instead, and every client stays null until initData runs.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.rewardcache

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.bytedance.sdk.commonsdk.biz.proguard.bidcache.BidCacheManager
import com.bytedance.sdk.commonsdk.biz.proguard.bidcache.RewardBiddingClient
import com.bytedance.sdk.commonsdk.biz.proguard.reward.RewardClient
import com.bytedance.sdk.commonsdk.biz.proguard.rewardloop.RewardLoopClient
import com.bytedance.sdk.commonsdk.biz.proguard.rewardloop.RewardSameClient
import com.bytedance.sdk.commonsdk.biz.proguard.adapter.BaiduAdAdapter
import com.bytedance.sdk.commonsdk.biz.proguard.adapter.GdtAdAdapter
import com.bytedance.sdk.commonsdk.biz.proguard.adapter.KsAdAdapter
import com.bytedance.sdk.commonsdk.biz.proguard.adapter.TtAdAdapter
import com.bytedance.sdk.commonsdk.biz.proguard.model.CachedAd
import com.bytedance.sdk.commonsdk.biz.proguard.util.AdnFilterManager
import com.bytedance.sdk.commonsdk.biz.proguard.util.AppInstallChecker
import com.bytedance.sdk.commonsdk.biz.proguard.gdt.GtAdSource
import com.bytedance.sdk.commonsdk.biz.proguard.baidu.BdAdSource
import com.bytedance.sdk.commonsdk.biz.proguard.kuaishou.KsAdSource
import com.bytedance.sdk.commonsdk.biz.proguard.toutiao.TtAdSource
import com.bytedance.sdk.commonsdk.biz.proguard.listener.AdListener
import com.bytedance.sdk.commonsdk.biz.proguard.event.AdEventListener
import com.bytedance.sdk.commonsdk.biz.proguard.entity.AdFilterConfig
import com.bytedance.sdk.commonsdk.biz.proguard.entity.OpenAdInfo
import com.bytedance.sdk.commonsdk.biz.proguard.pricing.SortKeyEncoder
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.kwad.sdk.api.KsRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.wzr.support.ad.base.AdInfo
import com.wzr.support.ad.base.AdSettings
import com.wzr.support.ad.business.RevealAdLoader

/**
 * 激励视频缓存管理者
 */

object RewardCacheManager {

    /**
     * Regular cache client; its isLoading flag gates the reload checks and filterSDKCache. Like
     * the other clients it is null before initData and after onDestory, and every call site uses
     * ?., so calls made then do nothing.
     */
    @SuppressLint("StaticFieldLeak")
    private var rewardClient: RewardClient? = null

    //bidding竞价
    @SuppressLint("StaticFieldLeak")
    private var rewardBiddingClient: RewardBiddingClient? = null
    /**
     * Second bidding source; unlike the others it exposes entries through getAdWrapper and reports
     * removals through removeCacheAdWithReport.
     */
    @SuppressLint("StaticFieldLeak")
    private var fsBiddingClient: BidCacheManager? = null

    /**
     * Built with the reward id list and a callback that hands its first entry's AdInfo to
     * rewardBiddingClient.loopCKload; it is also told when the app goes to the foreground or
     * background.
     */
    @SuppressLint("StaticFieldLeak")
    private var rewardLoopClient: RewardLoopClient? = null

    /**
     * Built with the same id list as the loop client.
     */
    @SuppressLint("StaticFieldLeak")
    private var rewardSameClient: RewardSameClient? = null

    /**
     * Time in milliseconds of the last reload started by revealClientCache; it starts at 0, so the
     * first throttled check is not held back by it.
     */
    private var loadTime: Long = 0
    /**
     * Last configured reward id, removed from the list handed to the clients; used only by the
     * fallback load in show.
     */
    private var revealAdKey: String = ""

    /**
     * Runs the periodic cache check on the main thread; it is cleared with
     * removeCallbacksAndMessages(null) before each reschedule and in onDestory, so at most one
     * check is pending.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())

    /**
     * Ad most recently handed out by show, showAppoint or the fallback load. The reload checks
     * treat a null or disabled value as "no usable ad", and the install and open-info queries read
     * it; only this object can set it.
     */
    @JvmStatic
    var currentWrapperModel: CachedAd? = null
        private set

    /**
     * Set by leaveApp and back2App; nothing in this object reads it.
     */
    var isBg = false

    /**
     * 返回App
     */
    fun back2App() {
        // rewardLoopClient is told about the return through onForeground.
        isBg = false
        // Forwarding to the loop client matches the onBackground call made in leaveApp.
        rewardLoopClient?.onForeground()
    }

    /**
     * 检查激励视频应用是否安装
     */
    fun checkLocalVideoInstall(): Boolean {
        // Only a current TTRewardVideoAd is checked; no current ad, any other network, or a blank
        // package name gives false.
        var isInstalled = false
        if (currentWrapperModel?.wrapper?.getRawAd() is TTRewardVideoAd) {
            // The adapter is built with an empty ad key only to read the bundle name from the raw
            // ad.
            val ttAdAdapter = TtAdAdapter(currentWrapperModel?.wrapper?.getRawAd(),"")
            val packageName = ttAdAdapter.getAdBundle(null)
            isInstalled =
                if (packageName.isNotBlank()) AppInstallChecker.isAppInstalled(
                    packageName
                ) else false
        }
        return isInstalled
    }

    /**
     * 检查缓存，必要时重新加载
     */
    private fun checkClientCache()
    {
        // Runs only when the regular client is idle or absent, so it does not start a load while
        // one is still running; it reloads when nothing has been shown yet or the shown ad was
        // disabled by close, error or filtering.
        if (isLoadingEnd()) {
            if (currentWrapperModel == null || !currentWrapperModel!!.enable)
                loadAd()
        }
    }

    /**
     * Disables an entry when the flag for its network equals "1"; any other flag value, or an
     * AdInfo of none of the four source types, leaves enable unchanged, and no path here sets
     * enable back to true.
     */
    private fun filterSDK(cachedAd: CachedAd, filterConfig: AdFilterConfig)
    {
        when (cachedAd.wrapper.getAdInfo()) {
            is TtAdSource -> {
                if (filterConfig.tt =="1")
                    cachedAd.enable = false
            }
            is GtAdSource -> {
                if (filterConfig.gt =="1")
                    cachedAd.enable = false
            }
            is KsAdSource -> {
                if (filterConfig.ks =="1")
                    cachedAd.enable = false
            }
            is BdAdSource -> {
                if (filterConfig.bd =="1")
                    cachedAd.enable = false
            }
        }
    }

    /**
     * Maps the raw ad to its network-specific type as a string; a null model, an unknown raw type
     * or an exception from any adapter gives "0".
     */
    private fun getAdType(model: CachedAd?): String {
        return try {
            val wrapper = model?.wrapper
            val adKey = model?.adKey.orEmpty()
            when (val ad = wrapper?.getRawAd()) {
                is TTRewardVideoAd -> ad.interactionType.toString()
                is KsRewardVideoAd -> KsAdAdapter(ad, adKey).getKSAdType()
                    .toString()
                is RewardVideoAD -> GdtAdAdapter(ad, adKey).getGTAdType().toString()
                is RewardVideoAd -> BaiduAdAdapter(ad, adKey).getBdAdType().toString()
                else -> "0"
            }
        } catch (e: Throwable) {
            "0"
        }
    }

    /**
     * True when there is no regular client or it is not loading.
     */
    private fun isLoadingEnd() = if (rewardClient != null) rewardClient?.isLoading == false else true

    /**
     * Self-rescheduling check: each run calls checkClientCache and then posts the next one. The
     * interval is checkCacheTime seconds, so 30 gives 30000 ms. Because every call first clears
     * the handler, calling this again from loadAd or initData restarts the countdown from that
     * moment.
     */
    private fun startCheckClientCacheTask() {
        refreshHandler.removeCallbacksAndMessages(null)
        val refreshInterval = AdConfig.checkCacheTime.times(1000L)
        refreshHandler.postDelayed({
            checkClientCache()
            startCheckClientCacheTask()
        },refreshInterval)
    }

    /**
     * 过滤子sdk
     */
    fun filterSDKCache(filterConfig: AdFilterConfig?){
        // The whole filter pass is skipped, and not retried here, while the regular client is
        // loading; with no regular client the other pools are still filtered.
        if (rewardClient == null || rewardClient?.isLoading == false)
        {
            // A null config returns without touching any pool.
            if (filterConfig == null) return
            rewardClient?.getRewardWrapper()?.forEach {
                filterSDK(it, filterConfig)
            }
            rewardBiddingClient?.getRewardWrapper()?.forEach {
                filterSDK(it, filterConfig)
            }

            fsBiddingClient?.getAdWrapper()?.forEach {
                filterSDK(it, filterConfig)
            }

            rewardLoopClient?.getRewardWrapper()?.forEach {
                filterSDK(it, filterConfig)
            }

            rewardSameClient?.getRewardWrapper()?.forEach {
                filterSDK(it, filterConfig)
            }
        }
    }

    /**
     * 获取所有广告实例
     */
    fun getAllCache(): Map<String, List<AdInfo>> {
        // LinkedHashMap keeps the keys in insertion order: regular, loop, bidding. The loop list
        // merges the loop and same-source clients, and the bidding list merges both bidding
        // clients.
        val cache = LinkedHashMap<String, List<AdInfo>>()
        val regularInfos = ArrayList<AdInfo>()
        val loopInfos = ArrayList<AdInfo>()
        val biddingInfos = ArrayList<AdInfo>()
        // An exception part way through is swallowed; the lists keep what was added before it, and
        // all three keys are still returned.
        try {
            rewardClient?.getRewardWrapper()?.forEach {
                regularInfos.add(it.wrapper.getAdInfo())
            }
            rewardLoopClient?.getRewardWrapper()?.forEach {
                loopInfos.add(it.wrapper.getAdInfo())
            }
            rewardSameClient?.getRewardWrapper()?.forEach {
                loopInfos.add(it.wrapper.getAdInfo())
            }
            rewardBiddingClient?.getRewardWrapper()?.forEach {
                biddingInfos.add(it.wrapper.getAdInfo())
            }
            fsBiddingClient?.getAdWrapper()?.forEach {
                biddingInfos.add(it.wrapper.getAdInfo())
            }
        } catch (e: Throwable) {
        }
        cache["常规缓存"] = regularInfos
        cache["循环缓存"] = loopInfos
        cache["Bidding缓存"] = biddingInfos
        return cache
    }

    /**
     * Union of all five pools, ordered from highest to lowest price.
     */
    fun getAllWrapperModel(): List<CachedAd> {
        val list = ArrayList<CachedAd>()
        try {
            list.addAll(rewardClient?.getRewardWrapper() ?: ArrayList())
            list.addAll(rewardLoopClient?.getRewardWrapper() ?: ArrayList())
            list.addAll(rewardSameClient?.getRewardWrapper() ?: ArrayList())
            list.addAll(rewardBiddingClient?.getRewardWrapper() ?: ArrayList())
            list.addAll(fsBiddingClient?.getAdWrapper() ?: ArrayList())
            // The comparator encodes o2 before o1, which reverses the natural key order into a
            // descending one. Entries with equal keys keep pool order (regular, loop, same,
            // bidding, fs) because the sort is stable. If the comparator throws, the list is
            // returned without a guaranteed order.
            if (list.size > 1) {
                // 按价格降序
                list.sortWith { o1, o2 ->
                    val k1 = SortKeyEncoder.encode(o2.wrapper.getAdInfo().unifyPrice)
                    val k2 = SortKeyEncoder.encode(o1.wrapper.getAdInfo().unifyPrice)
                    compareValues(k1, k2)
                }
            }
        } catch (e: Throwable) {}
        return list
    }

    /**
     * 获取FS竞价缓存
     */
    fun getFSRewardBidWrapper(): List<CachedAd> {
        // Empty list when the bidding client has not been created.
        return fsBiddingClient?.getAdWrapper() ?: ArrayList()
    }

    /**
     * 获取打开广告信息
     */
    fun getOpenAdInfo(): OpenAdInfo {
        // The ad type is computed before the try block, so it is always filled. pgm and scheme
        // stay null for an unknown raw type, and scheme alone stays null if only getAdScheme
        // throws.
        val rawAd = currentWrapperModel?.wrapper?.getRawAd()
        val openAdInfo = OpenAdInfo(null, null, getAdType(currentWrapperModel))
        try {
            if (rawAd is TTRewardVideoAd) {
                val ttAdAdapter = TtAdAdapter(rawAd,"")
                openAdInfo.pgm = ttAdAdapter.getAdBundle(null)
                openAdInfo.scheme = ttAdAdapter.getAdScheme()
            } else if (rawAd is RewardVideoAD) {
                val gdtAdAdapter = GdtAdAdapter(rawAd,"")
                openAdInfo.pgm = gdtAdAdapter.getAdBundle(null)
                openAdInfo.scheme = gdtAdAdapter.getAdScheme()
            } else if (rawAd is KsRewardVideoAd) {
                val ksAdAdapter = KsAdAdapter(rawAd,"")
                openAdInfo.pgm = ksAdAdapter.getAdBundle(null)
                openAdInfo.scheme = ksAdAdapter.getAdScheme()
            } else if (rawAd is RewardVideoAd) {
                val bdAdAdapter = BaiduAdAdapter(rawAd,"")
                openAdInfo.pgm = bdAdAdapter.getAdBundle(null)
                openAdInfo.scheme = bdAdAdapter.getAdScheme()
            }
        } catch (e: Throwable) { }
        return openAdInfo
    }

    /**
     * 获取激励竞价
     */
    fun getRewardBidWrapper(): List<CachedAd> {
        return rewardBiddingClient?.getRewardWrapper() ?: ArrayList()
    }

    /**
     * 获取常规激励缓存
     */
    fun getRewardClientWrapper(): List<CachedAd> {
        return rewardClient?.getRewardWrapper() ?: ArrayList()
    }

    /**
     * 获取激励循环
     */
    fun getRewardLoopWrapper(): List<CachedAd> {
        return rewardLoopClient?.getRewardWrapper() ?: ArrayList()
    }

    /**
     * 获取同源候补
     */
    fun getRewardSameWrapper(): List<CachedAd> {
        return rewardSameClient?.getRewardWrapper() ?: ArrayList()
    }

    /**
     * 获取优先级最高的广告
     */
    fun getTopWrapperAdInfo(): AdInfo? {
        // Uses the same merge and descending sort as getAllWrapperModel but without a try block,
        // so comparator exceptions reach the caller; returns null when every pool is empty.
        val list = ArrayList<CachedAd>()
        list.addAll(rewardClient?.getRewardWrapper() ?: ArrayList())
        list.addAll(rewardLoopClient?.getRewardWrapper() ?: ArrayList())
        list.addAll(rewardSameClient?.getRewardWrapper() ?: ArrayList())
        list.addAll(rewardBiddingClient?.getRewardWrapper() ?: ArrayList())
        list.addAll(fsBiddingClient?.getAdWrapper() ?: ArrayList())
        // 按价格降序
        if (list.size > 1)
            list.sortWith { o1, o2 ->
                val k1 = SortKeyEncoder.encode(o2.wrapper.getAdInfo().unifyPrice)
                val k2 = SortKeyEncoder.encode(o1.wrapper.getAdInfo().unifyPrice)
                return@sortWith compareValues(k1, k2)
            }
        return list.firstOrNull()?.wrapper?.getAdInfo()
    }

    /**
     * 初始化
     */
    fun initData(
        activity: Activity,
        initCallback: (() -> Unit)? = null
    ) {
        // Copies the configured ids into a mutable list, or uses an empty one. Example: ids [a, b,
        // c] give revealAdKey c, and the clients receive [a, b]. A single id leaves the clients
        // with an empty list.
        val rewardIds = AdSettings.getConfig().getRewardIds()
        val ids = rewardIds?.toMutableList() ?: ArrayList()
        //取保底id，并从原列表中移除
        revealAdKey = if (ids.isNotEmpty())  ids.removeLast() else  ""

        // Calling initData again replaces every client with a new one.
        rewardClient = RewardClient(activity)


        // The callback reads rewardBiddingClient when it runs, not when it is created; if it runs
        // before that client is assigned below, the ?. makes it do nothing.
        rewardLoopClient = RewardLoopClient(activity, ids) {
            rewardBiddingClient?.loopCKload(rewardLoopClient?.getRewardWrapper()?.getOrNull(0)?.wrapper?.getAdInfo())
        }

        rewardSameClient = RewardSameClient(activity, ids)

        rewardBiddingClient = RewardBiddingClient(activity)
        fsBiddingClient = BidCacheManager(activity)

        // initCallback runs only when the regular client invokes the lambda it is given here.
        rewardClient?.initWithLoadAd(ids) { initCallback?.invoke() }

        // Both bidding loads and the periodic check start after the regular client has been asked
        // to load.
        rewardBiddingClient?.loadAd()
        fsBiddingClient?.loadAd()
        startCheckClientCacheTask()
    }

    /**
     * 是否可以展示
     */
    fun isCanShow(): Boolean {
        // False only when the regular cache is empty and the regular client is loading; the loop,
        // same-source and bidding pools are not considered.
        return !rewardClient?.getRewardWrapper().isNullOrEmpty() || rewardClient?.isLoading != true
    }

    /**
     * 离开App
     */
    fun leaveApp() {
        // rewardLoopClient is told about going to the background through onBackground.
        isBg = true
        rewardLoopClient?.onBackground()
    }

    /**
     * 加载广告
     */
    fun loadAd() {
        // Reloads the regular and both bidding clients; the loop and same-source clients are not
        // asked to load. The periodic check is then restarted.
        rewardClient?.loadAd()
        rewardBiddingClient?.loadAd()
        fsBiddingClient?.loadAd()
        startCheckClientCacheTask()
    }

    /**
     * 销毁
     */
    fun onDestory() {
        // Cancels the repeating check first. Each client is destroyed and then dropped, so later
        // calls through ?. do nothing; currentWrapperModel is left as it is.
        refreshHandler.removeCallbacksAndMessages(null)
        rewardClient?.onDestory()
        rewardBiddingClient?.onDestory()
        fsBiddingClient?.onDestory()
        rewardLoopClient?.onDestory()
        rewardSameClient?.onDestory()
        rewardClient = null
        rewardBiddingClient = null
        fsBiddingClient = null
        rewardLoopClient = null
        rewardSameClient = null
    }

    /**
     * 检查是否需要揭示缓存池
     */
    fun revealClientCache() {
        // Same condition as checkClientCache plus a throttle of revealCacheTime seconds. Example:
        // with 60, a last reload at 1,000,000 ms and a call at 1,050,000, the 50,000 ms gap is not
        // over 60,000, so the call is skipped. A call at 1,070,000 reloads and moves loadTime.
        if (isLoadingEnd()) {
            if ((currentWrapperModel == null || !currentWrapperModel!!.enable) && System.currentTimeMillis() - loadTime > AdConfig.revealCacheTime.times(1000))
            {
                loadAd()
                loadTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * 展示创建激励视频实例
     */
    fun show(activity: Activity, listener: AdEventListener, result: (CachedAd?) -> Unit) {
        // The first candidate set holds only the regular, loop and same-source pools.
        AdnFilterManager.updateFilterAdnPmt()
        val adWraps = ArrayList<CachedAd>()
        adWraps.addAll(rewardClient?.getRewardWrapper() ?: ArrayList())
        adWraps.addAll(rewardLoopClient?.getRewardWrapper() ?: ArrayList())
        adWraps.addAll(rewardSameClient?.getRewardWrapper() ?: ArrayList())

        // 按价格降序
        if (adWraps.size > 1)
            adWraps.sortWith { o1, o2 ->
                val k1 = SortKeyEncoder.encode(o2.wrapper.getAdInfo().unifyPrice)
                val k2 = SortKeyEncoder.encode(o1.wrapper.getAdInfo().unifyPrice)
                return@sortWith compareValues(k1, k2)
            }

        // 没有其他缓存时，竞价广告的价格须高于阈值才可展示
        val rewardBidWrap = rewardBiddingClient?.getRewardWrapper()?.getOrNull(0)
        // Only the first entry of each bidding pool is a candidate. It joins without condition
        // when other candidates exist, and needs a score above revealValueBiddingSt only when the
        // list is still empty.
        rewardBidWrap?.let {
            if (adWraps.isEmpty()) {
                val score = SortKeyEncoder.score(it.wrapper.getAdInfo().unifyPrice.orEmpty())
                if (score > AdConfig.revealValueBiddingSt) adWraps.add(it)
            } else adWraps.add(it)
        }

        // Because the list is checked again here, a reward bidding entry added just above lets the
        // fs entry in without the score check.
        val fsBidWrap = fsBiddingClient?.getAdWrapper()?.getOrNull(0)
        fsBidWrap?.let {
            if (adWraps.isEmpty()) {
                val score = SortKeyEncoder.score(it.wrapper.getAdInfo().unifyPrice.orEmpty())
                if (score > AdConfig.revealValueBiddingSt) adWraps.add(it)
            } else adWraps.add(it)
        }
        // 按价格降序
        if (adWraps.size > 1)
            // A second sort places the bidding entries among the others by price.
            adWraps.sortWith { o1, o2 ->
                val k1 = SortKeyEncoder.encode(o2.wrapper.getAdInfo().unifyPrice)
                val k2 = SortKeyEncoder.encode(o1.wrapper.getAdInfo().unifyPrice)
                return@sortWith compareValues(k1, k2)
            }

        if (adWraps.isNotEmpty()) {
            // The highest-priced entry is shown. The next one, or null when there is only one, is
            // passed to the bidding clients as secondWrap.
            val rewardInstance = adWraps.removeFirst()

            var secondWrap: CachedAd? = null
            if (adWraps.isNotEmpty())
                secondWrap = adWraps.removeFirst()

            // The shown entry came from only one pool, and show does not track which, so each
            // client is asked to drop it; the bidding clients also get the runner-up for their
            // report.
            rewardClient?.removeCacheReward(rewardInstance)
            rewardBiddingClient?.removeCacheRewardWithReport(rewardInstance, secondWrap)
            fsBiddingClient?.removeCacheAdWithReport(rewardInstance, secondWrap)
            rewardLoopClient?.removeCacheReward(rewardInstance)
            rewardSameClient?.removeCacheReward(rewardInstance)


            // Set before showing so the reload checks treat this entry as the current ad.
            currentWrapperModel = rewardInstance

            // Log string is the platform, an underscore and the unified price, which is empty when
            // the price is null.
            AdReporter.uploadShowLog(rewardInstance.wrapper.getAdInfo().getPlatform().toString() + "_" + rewardInstance.wrapper.getAdInfo().unifyPrice.orEmpty())
            rewardInstance.wrapper.setAdListener(
                object : AdListener {
                    // Disables the entry, forwards the close and reloads the caches. It then
                    // releases the wrapper of whatever currentWrapperModel holds at close time,
                    // which is this entry unless another show has replaced it.
                    override fun onClose(ad: AdInfo) {
                        rewardInstance.enable = false
                        listener.onClose(ad)
                        loadAd()
                        currentWrapperModel?.wrapper?.release()
                    }

                    // Only disables the entry; the reload comes later from the periodic check or
                    // revealClientCache.
                    override fun onError(code: Int, msg: String) {
                        rewardInstance.enable = false
                        listener.onError(msg)
                    }

                    override fun onLoaded(ad: AdInfo) {
                        listener.onLoaded(ad)
                    }

                    override fun onShow() {
                        AdReporter.reportAdMaterial(ReportEvent.SHOW, rewardInstance.wrapper)
                        listener.onShow()
                    }

                    override fun onSkippedVideo() {
                        listener.onSkippedVideo()
                    }

                    override fun onSuccess() {
                        listener.onSuccess()
                    }

                    override fun onVideoBarClick() {
                        AdReporter.reportAdMaterial(ReportEvent.CLICK, rewardInstance.wrapper)
                        listener.onVideoBarClick()
                    }

                    override fun onVideoComplete() {
                        listener.onComplete()
                    }

                }
            )
            // Display starts before result is called, so the caller receives an entry whose show
            // is already under way.
            rewardInstance.wrapper.show(activity)
            result(rewardInstance)
        } else {
            // Fallback when no pool has a candidate. A null result runs the throttled reload check
            // and reports null to the caller.
            RevealAdLoader(activity).load(revealAdKey) { adWrapper ->
                if (adWrapper == null) {
                    revealClientCache()
                    result(null)
                } else {
                    // cacheTime is set to now because the ad was just loaded rather than taken
                    // from a pool.
                    val adModel = CachedAd(adWrapper, adWrapper.getAdInfo().adKey, System.currentTimeMillis())
                    currentWrapperModel = adModel
                    // Unlike the cached path, this listener also sends a PRE material report on
                    // onLoaded.
                    adWrapper.setAdListener(object : AdListener {
                        override fun onClose(ad: AdInfo) {
                            adModel.enable = false
                            listener.onClose(ad)
                            loadAd()
                            // Releases this fallback wrapper directly rather than going through
                            // currentWrapperModel.
                            adWrapper.release()
                        }

                        override fun onError(code: Int, msg: String) {
                            adModel.enable = false
                            listener.onError(msg)
                        }

                        override fun onLoaded(ad: AdInfo) {
                            AdReporter.reportAdMaterial(ReportEvent.PRE, adWrapper)
                            listener.onLoaded(ad)
                        }

                        override fun onShow() {
                            AdReporter.reportAdMaterial(ReportEvent.SHOW, adWrapper)
                            listener.onShow()
                        }

                        override fun onSkippedVideo() {
                            listener.onSkippedVideo()
                        }

                        override fun onSuccess() {
                            listener.onSuccess()
                        }

                        override fun onVideoBarClick() {
                            AdReporter.reportAdMaterial(ReportEvent.CLICK, adWrapper)
                            listener.onVideoBarClick()
                        }

                        override fun onVideoComplete() {
                            listener.onComplete()
                        }

                    })
                    // The caller's onLoaded is invoked here once, independent of any onLoaded
                    // callback from the wrapper.
                    listener.onLoaded(adWrapper.getAdInfo())

                    // Here result comes before show, the reverse of the cached path.
                    result(adModel)
                    adWrapper.show(activity)
                }
            }
        }
    }

    /**
     * 展示对应广告实例
     */
    fun showAppoint(activity: Activity, rewardInstance: CachedAd, listener: AdEventListener, result: (CachedAd?) -> Unit) {
        AdnFilterManager.updateFilterAdnPmt()
        // Age in whole seconds by integer division. Example: cached 95,500 ms ago gives 95, which
        // is rejected when rewardCacheTimeOut is 90. Invalid or disabled entries are also
        // rejected, without touching the pools or currentWrapperModel.
        val duration = (System.currentTimeMillis() - rewardInstance.cacheTime).div(1000)

        if (!rewardInstance.wrapper.isValid() || duration > AdConfig.rewardCacheTimeOut || !rewardInstance.enable) {
            result(null)
            return
        }

        // No runner-up is computed here, so the bidding clients report with a null second entry.
        rewardClient?.removeCacheReward(rewardInstance)
        rewardBiddingClient?.removeCacheRewardWithReport(rewardInstance, null)
        fsBiddingClient?.removeCacheAdWithReport(rewardInstance, null)
        rewardLoopClient?.removeCacheReward(rewardInstance)
        rewardSameClient?.removeCacheReward(rewardInstance)

        currentWrapperModel = rewardInstance

        AdReporter.uploadShowLog(rewardInstance.wrapper.getAdInfo().getPlatform().toString() + "_" + rewardInstance.wrapper.getAdInfo().unifyPrice.orEmpty())
        rewardInstance.wrapper.setAdListener(
            object : AdListener {
                // Same close handling as show: it disables the entry, forwards the close, reloads,
                // and releases the wrapper of the current model at close time.
                override fun onClose(ad: AdInfo) {
                    rewardInstance.enable = false
                    listener.onClose(ad)
                    loadAd()
                    currentWrapperModel?.wrapper?.release()
                }

                override fun onError(code: Int, msg: String) {
                    rewardInstance.enable = false
                    listener.onError(msg)
                }

                override fun onLoaded(ad: AdInfo) {
                    listener.onLoaded(ad)
                }

                override fun onShow() {
                    AdReporter.reportAdMaterial(ReportEvent.SHOW, rewardInstance.wrapper)
                    listener.onShow()
                }

                override fun onSkippedVideo() {
                    listener.onSkippedVideo()
                }

                override fun onSuccess() {
                    listener.onSuccess()
                }

                override fun onVideoBarClick() {
                    AdReporter.reportAdMaterial(ReportEvent.CLICK, rewardInstance.wrapper)
                    listener.onVideoBarClick()
                }

                override fun onVideoComplete() {
                    listener.onComplete()
                }

            }
        )

        // As in show, display starts before the caller receives the entry.
        rewardInstance.wrapper.show(activity)
        result(rewardInstance)
    }
}
