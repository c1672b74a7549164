/*
 * Empty types that name the payloads of server answers and serve as BaseResponse type arguments;
 * ApiTest only checks that zdPre decodes into ZdPreInfo.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.bean

// The data of the server's answers; no code reads a field of them yet.

class ZdPreInfo

class ZdReportResult

class Home2Info

class GxjListInfo

class FriendsInfo

class TwscInfo

class WalletHomeInfo

class WalletHistoryInfo

class SignInTaskInfo

class SignInInfo

class RecTaskRewardInfo

class RecCouponsResult

class ZhuanqPageInfo

class HomePageInfo

class LotteryResult

class SttyfwInfo

class TpkInfo

class DydConfig
