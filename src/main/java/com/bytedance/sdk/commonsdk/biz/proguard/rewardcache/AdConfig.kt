/*
 * Global mutable settings read at each use by pools, loops and bidding caches, so a change takes
 * effect at their next check; tests change and restore them.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.rewardcache

/**
 * The cache settings; times are in seconds, prices in the ads' own unit.
 */
object AdConfig {
    /** How long a cached ad may be shown. */
    var rewardCacheTimeOut = 60
    /** Interval of RewardCacheManager's cache check and of the loop pool's refills. */
    var checkCacheTime = 30
    /** Least time between two reloads by revealClientCache. */
    var revealCacheTime = 60
    /** A bidding ad alone is shown only above this price. */
    var revealValueBiddingSt = 100.0

    var bidFSConcurrentCount = 2
    /**
     * Loads per BD bid round; the tests see two BD ads at 150 from one round.
     */
    var bidFSBDServeCount = 2
    /** The networks bid on, by code. */
    var bidFSADN = "bd,gdt,ks,tt"
    /** How many BD bidding ads are kept. */
    var bidFSBDCC = 2
    /**
     * Seconds between bidding loop reloads; the tests see nothing at 29 s and ads by 36 s.
     */
    var bidFSLoopTaskTime = 30
    /** 1: the bidding loops load in the background too. */
    var loopBGEnable = 0

    /** Per network, 1: a served bid is reported. */
    var bidBDServeReportPP = 1
    var bidGTServeReportPP = 1
    var bidKSServeReportPP = 1
    var bidTTServeReportPP = 1
}
