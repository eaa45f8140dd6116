/*
 * Turns the ad SDK's reward-video load, show, reward and download callbacks into state changes on
 * one ULAdvMToutiaoVideo, into ULAdvManager notifications and into ULAdvReporter events. A load
 * either fails, which sets state 3 and notifies load failure, or queues the ad in the video's
 * loaded-ad queue and attaches an interaction listener to it. That listener shares the video's
 * clicked, closed and reward flags. onVideoComplete, onRewardVerify and onRewardArrived write the
 * reward flag, and onAdClose reads it once to choose between reward success and reward failure. A
 * cached ad sets state 1.
 */
package cn.norrovia.module.sdk;

import android.os.Bundle;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvReporter;
import cn.norrovia.utils.ULTool;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Each instance acts only on the video passed to its constructor; c() creates one per video object
 * and reuses it for every load of that object.
 */
class RewardVideoListener implements TTAdNative.RewardVideoAdListener {
    final ULAdvMToutiaoVideo video;

    RewardVideoListener(final ULAdvMToutiaoVideo self) {
        this.video = self;
    }

    @Override
    public void onError(int i, String s) {
        // Example: code 5 with message "x" gives "code:5;msg:x", which is stored as errorMessage
        // and passed to notifyLoadFailed.
        String errMsg = "code:" + i + ";msg:" + s;
        ULLog.error(ULAdvMToutiaoVideo.access$6000(), "onError: " + errMsg);
        ULAdvReporter.getInstance().report(ULAdvReporter.getInstance().buildEvent(ULAdvMToutiaoVideo.access$6000(), "onError", video.getAdvInfo(), errMsg));
        video.errorMessage = errMsg;
        // State 3 is set on each failure path in this file (load error, null ad and playback
        // error), while state 1 is set only when the ad is cached.
        video.setAdvState(3);
        ULAdvManager.markLoadFailed(video.getAdvKey());
        ULAdvManager.notifyLoadFailed(video.getAdvKey(), errMsg);
        video.onAdvFailed();
    }

    @Override
    public void onRewardVideoAdLoad(final TTRewardVideoAd rewardVideoAd) {
        ULLog.info(ULAdvMToutiaoVideo.access$6000(), "onRewardVideoAdLoad");
        // A null ad gets the same handling as onError but with the fixed message "no ad". Nothing
        // is queued and no listener is attached.
        if (rewardVideoAd == null) {
            ULAdvReporter.getInstance().report(ULAdvReporter.getInstance().buildEvent(ULAdvMToutiaoVideo.access$6000(), "onError", video.getAdvInfo(), "no ad"));
            video.errorMessage = "no ad";
            video.setAdvState(3);
            ULAdvManager.markLoadFailed(video.getAdvKey());
            ULAdvManager.notifyLoadFailed(video.getAdvKey(), video.errorMessage);
            video.onAdvFailed();
            return;
        }
        // Load success is notified before the ad is queued, so b() can only take this ad after the
        // add below.
        ULAdvManager.notifyLoadSuccess(video.getAdvKey());
        ULAdvReporter.getInstance().report(ULAdvReporter.getInstance().buildEvent(ULAdvMToutiaoVideo.access$6000(), "onRewardVideoAdLoad", video.getAdvInfo()));
        // The queue holds at most 4 ads, and ArrayBlockingQueue.add throws IllegalStateException
        // when full. The listeners below are attached only after the add returns.
        ULAdvMToutiaoVideo.getLoadedAds(video).add(rewardVideoAd);
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                ULLog.info(ULAdvMToutiaoVideo.access$6000(), "onAdShow: ");

                ULAdvReporter.getInstance().report(ULAdvReporter.getInstance().buildEvent(ULAdvMToutiaoVideo.access$6000(), "onAdShow", video.getAdvInfo()));
                // onFullScreenAdvShown is paired with onFullScreenAdvClosed, which both onAdClose
                // and onVideoError call.
                ULAdvManager.onFullScreenAdvShown();
                ULAdvManager.notifyShowSuccess(video.getAdvKey(), "展示广告成功", video.getShowData());
                video.onShowSuccess();
            }

            @Override
            public void onAdVideoBarClick() {
                ULLog.info(ULAdvMToutiaoVideo.access$6000(), "onAdVideoBarClick: ");

                ULAdvReporter.getInstance().report(ULAdvReporter.getInstance().buildEvent(ULAdvMToutiaoVideo.access$6000(), "onAdClick", video.getAdvInfo()));
                // Every bar click is reported, but notifyAdvClicked runs only while isAdClicked
                // returns false. setAdClicked(true) is called before notifying.
                if (!ULAdvMToutiaoVideo.isAdClicked(video)) {
                    ULAdvMToutiaoVideo.setAdClicked(video, true);
                    ULAdvManager.notifyAdvClicked(video.getAdvKey(), "点击广告", null, video.getShowData());
                }
            }

            @Override
            public void onAdClose() {
                ULLog.info(ULAdvMToutiaoVideo.access$6000(), "onAdClose: ");

                ULAdvReporter.getInstance().report(ULAdvReporter.getInstance().buildEvent(ULAdvMToutiaoVideo.access$6000(), "onAdClose", video.getAdvInfo()));
                // Close handling runs only while isAdClosed returns false, and setAdClosed(true)
                // is called first, so a repeated onAdClose only logs and reports.
                if (!ULAdvMToutiaoVideo.isAdClosed(video)) {
                    ULAdvMToutiaoVideo.setAdClosed(video, true);
                    // Uses the reward flag last written by onVideoComplete, onRewardVerify or
                    // onRewardArrived. If none of them ran since b() cleared it, the flag is false
                    // and reward failure is notified.
                    if (!ULAdvMToutiaoVideo.isRewardGranted(video)) {
                        ULAdvManager.notifyRewardFailed(video.getAdvKey(), ULAdvManager.notRewardedMessage, video.getShowData());
                    } else {
                        ULAdvManager.notifyRewardSuccess(video.getAdvKey(), "展示广告成功", null, video.getShowData());
                        video.onRewardSuccess();
                    }
                    // Reward success or failure is always notified before the close.
                    // setShowing(false) also runs before notifyAdvClosed, so close listeners
                    // already see the ad as not showing.
                    ULAdvManager.onFullScreenAdvClosed();
                    video.setShowing(false);
                    ULAdvManager.notifyAdvClosed(video.getAdvKey(), video.getShowData());

                    video.onAdvClosed();
                }
            }

            @Override
            public void onVideoComplete() {
                ULLog.info(ULAdvMToutiaoVideo.access$6000(), "onVideoComplete: ");

                ULAdvReporter.getInstance().report(ULAdvReporter.getInstance().buildEvent(ULAdvMToutiaoVideo.access$6000(), "onVideoComplete", video.getAdvInfo()));
                // onVideoComplete passes true, while onRewardVerify and onRewardArrived pass
                // isRewardValid to the same setRewardGranted call. The order these callbacks arrive in
                // therefore matters.
                ULAdvMToutiaoVideo.setRewardGranted(video, true);
            }

            @Override
            public void onVideoError() {
                ULLog.error(ULAdvMToutiaoVideo.access$6000(), "onVideoError");

                ULAdvReporter.getInstance().report(ULAdvReporter.getInstance().buildEvent(ULAdvMToutiaoVideo.access$6000(), "onVideoError", video.getAdvInfo()));

                // A playback error tears down like a close, marking full-screen closed and showing
                // false, but reports a show failure instead. It leaves the closed flag unset, so a
                // later onAdClose would still run the full close handling.
                ULAdvManager.onFullScreenAdvClosed();
                video.setShowing(false);
                video.postEvent("eventShowToutiaoAdvCallBack", "play error");
                video.notifyShowFailed(video.getShowData(), "play error");
                video.setAdvState(3);
                video.onAdvFailed();
            }

            @Override
            public void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                ULLog.info(ULAdvMToutiaoVideo.access$6000(), "onRewardVerify: ");
                // isRewardValid overwrites whatever onVideoComplete stored, so a false verdict
                // arriving after completion clears the reward.
                ULAdvMToutiaoVideo.setRewardGranted(video, isRewardValid);

            }

            @Override
            public void onSkippedVideo() {
                ULLog.info(ULAdvMToutiaoVideo.access$6000(), "onSkippedVideo");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardAmount, Bundle extraInfo) {
                ULLog.info(ULAdvMToutiaoVideo.access$6000(), "onRewardArrived: isRewardValid:" + isRewardValid + ";rewardType:" + rewardAmount + ";extraInfo:" + extraInfo.toString());
                ULAdvMToutiaoVideo.setRewardGranted(video, isRewardValid);
                // The toast is shown whether isRewardValid is true or false.
                ULTool.showToast(NorroViaManager.getActivity(), "恭喜获得奖励");
            }
        });
        // 4: download-type ad
        if (rewardVideoAd.getInteractionType() == 4) {
            // The download listener only logs, shows toasts and updates the video's downloading
            // flag. It sends no ULAdvManager notifications and does not change the ad state.
            rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {

                @Override
                public void onIdle() {
                    ULLog.info(ULAdvMToutiaoVideo.access$6000(), "onIdle: 点击下载");
                    // setDownloading gets false on idle and pause, and true on active only while
                    // isDownloading returns false. The failed, finished and installed callbacks
                    // leave it unchanged.
                    ULAdvMToutiaoVideo.setDownloading(video, false);
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    ULLog.info(ULAdvMToutiaoVideo.access$6000(), "onDownloadActive: 下载中，点击下载区域暂停");
                    if (!ULAdvMToutiaoVideo.isDownloading(video)) {
                        ULAdvMToutiaoVideo.setDownloading(video, true);
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    ULLog.info(ULAdvMToutiaoVideo.access$6000(), "onDownloadPaused: 下载暂停，点击下载区域继续");
                    ULTool.showToast(NorroViaManager.getActivity(), "下载暂停，点击下载区域继续");
                    ULAdvMToutiaoVideo.setDownloading(video, false);
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    ULLog.error(ULAdvMToutiaoVideo.access$6000(), "onDownloadFailed: 下载失败，点击下载区域重新下载");
                    ULTool.showToast(NorroViaManager.getActivity(), "下载失败，点击下载区域重新下载");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    ULLog.info(ULAdvMToutiaoVideo.access$6000(), "onDownloadFinished: 下载完成");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    ULLog.info(ULAdvMToutiaoVideo.access$6000(), "onInstalled: 安装完成，点击下载区域打开");
                }
            });
        }
    }

    @Override
    public void onRewardVideoCached() {
        ULLog.info(ULAdvMToutiaoVideo.access$6000(), "onRewardVideoCached");
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        ULLog.info(ULAdvMToutiaoVideo.access$6000(), "onRewardVideoCached:" + ttRewardVideoAd.getRewardVideoAdType());
        ULAdvReporter.getInstance().report(ULAdvReporter.getInstance().buildEvent(ULAdvMToutiaoVideo.access$6000(), "onRewardVideoCached", video.getAdvInfo()));
        // Only this overload, which receives the ad, moves the state to 1. The overload without
        // arguments above only logs.
        video.setAdvState(1);
    }

}
