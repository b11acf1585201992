/*
 * Holds the most recent ad response in one process-wide instance, parsed with Gson from the JSON
 * that SPHelper keeps. getInstance creates the holder and loads the stored JSON once.
 * getAdResponse re-reads storage while the field is still null and falls back to an empty
 * ADResponseBean, so the query methods never dereference null. saveAdResponse replaces the
 * in-memory bean and the stored JSON from the same string.
 */
package app.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jy.jysdk.adnet.http.response.ADResponseBean;

import com.jy.jyopensdk.muad.storage.SPHelper;
import app.ad.sdk.util.Logger;

/**
 * Keeps the last ad response, loaded from SPHelper on first access and replaced whole by
 * saveAdResponse.
 */
public final class AdResponseCache {

    public static final String cacheKey = "c";
    public ADResponseBean adResponse;

    /**
     * Reached through getInstance, which builds it under the class lock with a second null check,
     * so concurrent first calls create one object.
     */
    public static AdResponseCache instance;

    public static AdResponseCache getInstance() {

        if (instance == null) {
            synchronized (AdResponseCache.class) {
                if (instance == null) {
                    instance = new AdResponseCache();
                    String responseJson = SPHelper.getInstance().getAdDataJson();
                    // Gson returns null for null or empty JSON, which leaves the field null until
                    // getAdResponse retries the read.
                    instance.adResponse = new Gson().fromJson(responseJson, ADResponseBean.class);
                }
            }
        }
        return instance;
    }

    public synchronized ADResponseBean getAdResponse() {

        if (instance == null) {
            Logger.warn("NetDataHelper", "NetDataHelper instances is null, you need call init() method.");
            return new ADResponseBean();
        }
        if (instance.adResponse == null) {
            String json = SPHelper.getInstance().getAdDataJson();
            instance.adResponse = new Gson().fromJson(json, ADResponseBean.class);
        }

        if (instance.adResponse == null) {
            instance.adResponse = new ADResponseBean();
        }
        return instance.adResponse;
    }


    public int getAdCount() {

        if (getAdResponse().getAd_list() != null) {
            return getAdResponse().getAd_list().size();
        }
        // -1 marks a missing list, distinct from an empty list's 0; in either case hasAds and
        // isAdAvailable return false.
        return -1;
    }

    public int getResponseCode() {

        return getAdResponse().getCode();
    }

    public boolean hasAds() {

        return getResponseCode() == 0 && getAdCount() > 0;
    }

    public boolean isSuccess() {

        return getResponseCode() == 0;
    }


    public boolean isAdAvailable() {

        // Unlike hasAds, code 10003 also counts: code 10003 with 2 ads gives true here but false
        // from hasAds.
        return (getResponseCode() == 0 || getResponseCode() == 10003) && getAdCount() > 0;
    }



    public boolean saveAdResponse(String adResponseJson) {
        if (TextUtils.isEmpty(adResponseJson)) {
            return false;
        }
        // Writes through the static instance, so getInstance must have run first; empty input
        // returns false and leaves both copies unchanged.
        instance.adResponse = new Gson().fromJson(adResponseJson, ADResponseBean.class);

        SPHelper.getInstance().putAdDataJson(adResponseJson);
        return true;
    }
}
