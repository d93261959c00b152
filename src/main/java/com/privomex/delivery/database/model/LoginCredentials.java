/*
 * Holds the single login as a Realm row that Gson can also fill from JSON. The two token keys take
 * their names from Constants and expires uses a literal key. Plain getters and setters carry every
 * field.
 */
package com.privomex.delivery.database.model;

import com.google.gson.annotations.SerializedName;
import com.privomex.delivery.libs.constants.Constants;

import io.realm.RealmObject;

/**
 * The token endpoint's response, stored as the login. expires is text in
 * Constants.LOGIN_DATE_FORMAT; expiryTime (ms) is worked out from it before saving.
 */
public class LoginCredentials extends RealmObject {
    @SerializedName(Constants.ACCESS_TOKEN)
    private String accessToken;
    @SerializedName(Constants.REFRESH_TOKEN)
    private String refreshToken;
    @SerializedName("expires")
    private String expires;
    /**
     * Has no SerializedName, so Gson can only match it by its field name. It stays 0 until a
     * caller sets it.
     */
    private long expiryTime;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }
}
