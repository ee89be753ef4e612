// Stand-in for the Mintegral SDK's listener and value types, written for this project: only the members the
// adapter uses.
package com.mbridge.msdk.out

class MBridgeIds(val placementId: String, val unitId: String)

class RewardInfo(val isCompleteView: Boolean)

interface SDKInitStatusListener {
    fun onInitSuccess()
    fun onInitFail(message: String)
}

interface RewardVideoListener {
    fun onLoadSuccess(ids: MBridgeIds)
    fun onVideoLoadSuccess(ids: MBridgeIds)
    fun onVideoLoadFail(ids: MBridgeIds, message: String)
    fun onAdShow(ids: MBridgeIds)
    fun onAdClose(ids: MBridgeIds, info: RewardInfo)
    fun onShowFail(ids: MBridgeIds, message: String)
    fun onVideoAdClicked(ids: MBridgeIds)
    fun onVideoComplete(ids: MBridgeIds)
    fun onEndcardShow(ids: MBridgeIds)
}

interface BannerAdListener {
    fun onLoadFailed(ids: MBridgeIds, message: String)
    fun onLoadSuccessed(ids: MBridgeIds)
    fun onLogImpression(ids: MBridgeIds)
    fun onClick(ids: MBridgeIds)
    fun onLeaveApp(ids: MBridgeIds)
    fun showFullScreen(ids: MBridgeIds)
    fun closeFullScreen(ids: MBridgeIds)
    fun onCloseBanner(ids: MBridgeIds)
}
