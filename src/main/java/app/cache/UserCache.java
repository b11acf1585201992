/*
 * Holds one process-wide MobileUser parsed with Gson from the user JSON in SPHelper. getInstance
 * loads it once, and getUser re-reads storage while the field is still null. getUser falls back to
 * an empty MobileUser, so getCip and hasNoCip never dereference null. saveUser replaces memory and
 * storage together.
 */
package app.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jy.jysdk.adnet.http.request.MobileUser;

import com.jy.jyopensdk.muad.storage.SPHelper;

/**
 * Process-wide holder of the user record, backed by the user JSON in SPHelper the same way
 * DeviceCache is.
 */
public final class UserCache {

    public static final String cacheKey = "b";
    public MobileUser mobileUser;

    public static UserCache instance;

    public static UserCache getInstance() {

        if (instance == null) {
            synchronized (UserCache.class) {
                if (instance == null) {
                    instance = new UserCache();
                    String userJson = SPHelper.getInstance().getUser();
                    instance.mobileUser = new Gson().fromJson(userJson, MobileUser.class);
                }
            }
        }
        return instance;
    }

    public synchronized MobileUser getUser() {

        if (instance == null) {
            return new MobileUser();
        }
        if (instance.mobileUser == null) {
            String json = SPHelper.getInstance().getUser();
            instance.mobileUser = new Gson().fromJson(json, MobileUser.class);
        }

        if (instance.mobileUser == null) {
            instance.mobileUser = new MobileUser();
        }
        return instance.mobileUser;
    }

    public String getCip() {

        String cip = getUser().getCip();
        // A null cip maps to "", so hasNoCip is true for both null and empty values.
        return cip == null ? "" : cip;
    }


    public boolean hasNoCip() {

        return TextUtils.isEmpty(getCip());
    }


    public boolean saveUser(String userJson) {
        if (TextUtils.isEmpty(userJson)) {
            return false;
        }

        // Relies on getInstance having created the static instance; an empty argument returns
        // false and keeps the previous user.
        instance.mobileUser = new Gson().fromJson(userJson, MobileUser.class);

        SPHelper.getInstance().putUser(userJson);
        return true;
    }
}
