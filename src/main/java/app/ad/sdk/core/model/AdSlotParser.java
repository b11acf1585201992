/*
 * Picks one channel for a placement from the cached ad response, using a weighted random draw over
 * skscale and skipping excluded skids. SDK channels and API channels share one running total, so a
 * draw walks the SDK list first and then the API list. Each successful pick also stores the
 * response's request id in ParamUtil.
 */
package app.ad.sdk.core.model;

import com.jy.jysdk.adnet.http.response.ADInfo;
import com.jy.jysdk.adnet.http.response.ADResponseBean;
import com.jy.jysdk.adnet.http.response.APISet;
import com.jy.jysdk.adnet.http.response.SKSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.ad.sdk.util.ParamUtil;
import app.cache.AdResponseCache;

/**
 * 从缓存的配置中为广告位选一个渠道：按skscale加权随机，跳过已用过的skid
 */
public class AdSlotParser {
    /**
     * One shared Random serves every call.
     */
    public static Random random = new Random();

    public static AdSlot2 getAdSlot(String placeId) {
        // Convenience overload with an empty exclusion list, so every channel can be chosen.
        return getAdSlot(placeId, new ArrayList<String>());
    }

    /**
     * 广告位不存在或没有可用渠道时返回null
     */
    public static AdSlot2 getAdSlot(String placeId, List<String> excludedSkids) {
        // Only the ad list is null-checked; the response object itself is used directly.
        ADResponseBean response = AdResponseCache.getInstance().getAdResponse();
        if (response.getAd_list() == null) {
            return null;
        }
        for (ADInfo adInfo : response.getAd_list()) {
            // A null placeId matches no entry, so the method ends by returning null.
            if (placeId == null || !placeId.equals(adInfo.getPosid()) || adInfo.getAdset() == null) {
                continue;
            }
            List<SKSet> skSets = new ArrayList<>();
            List<APISet> apiSets = new ArrayList<>();
            int total = 0;
            if (adInfo.getAdset().getSlist() != null) {
                for (SKSet skSet : adInfo.getAdset().getSlist()) {
                    if (!excludedSkids.contains(skSet.getSkid())) {
                        skSets.add(skSet);
                        total += skSet.getSkscale();
                    }
                }
            }
            if (adInfo.getAdset().getAlist() != null) {
                for (APISet apiSet : adInfo.getAdset().getAlist()) {
                    if (!excludedSkids.contains(apiSet.getSkid())) {
                        apiSets.add(apiSet);
                        total += apiSet.getSkscale();
                    }
                }
            }
            // Returns null as soon as the first matching placement has no channel left; later
            // entries with the same posid are never tried.
            if (skSets.isEmpty() && apiSets.isEmpty()) {
                return null;
            }
            // 权重都为0时取第一个
            int pick = total > 0 ? random.nextInt(total) : -1;
            AdSlot2 slot = new AdSlot2();
            slot.placeId = placeId;
            slot.reqId = response.getRequestid();
            slot.trackings = adInfo.getTrackings();
            // This side effect runs before the channel is known, and it overwrites any previous
            // requestId.
            ParamUtil.setParam("requestId", response.getRequestid());
            for (SKSet skSet : skSets) {
                pick -= skSet.getSkscale();
                if (pick < 0) {
                    slot.config = skSet;
                    return slot;
                }
            }
            for (APISet apiSet : apiSets) {
                pick -= apiSet.getSkscale();
                if (pick < 0) {
                    slot.positionInfo = apiSet;
                    return slot;
                }
            }
        }
        // Reached when no entry has a matching posid with a non-null adset.
        return null;
    }
}
