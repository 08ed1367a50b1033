/*
 * Carries one answer of the OAuth info service as a Parcelable, so it can cross process or
 * component boundaries. Each answer is a result code plus user info and an avatar, which only
 * success fills. writeToParcel and CREATOR must keep the same field order: code, info, then
 * avatar.
 */
package ru.pelraro.mailapp.service.oauth;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the OAuth info service answers: a result code and, on success, the user info and avatar.
 */
public class OAuthInfo implements Parcelable {

    /**
     * Zero marks success and the negative codes mark the two failures.
     */
    private static final int OK = 0;
    private static final int ERROR = -1;
    private static final int NO_ACCOUNTS = -2;

    public static final Creator<OAuthInfo> CREATOR = new Creator<OAuthInfo>() {
        @Override
        public OAuthInfo createFromParcel(Parcel source) {
            // Fields are read in writeToParcel's order. Bitmap's class loader is passed so the
            // avatar can be restored, and the null avatar of noAccounts or error comes back null.
            return new OAuthInfo(source.readInt(), source.readString(), (Bitmap) source.readParcelable(Bitmap.class.getClassLoader()));
        }

        @Override
        public OAuthInfo[] newArray(int size) {
            return new OAuthInfo[size];
        }
    };

    private final int resultCode;
    private final String userInfo;
    private final Bitmap avatar;

    private OAuthInfo(int resultCode, String userInfo, Bitmap avatar) {
        this.resultCode = resultCode;
        this.userInfo = userInfo;
        this.avatar = avatar;
    }

    public static OAuthInfo success(String userInfo, Bitmap avatar) {
        return new OAuthInfo(OK, userInfo, avatar);
    }

    public static OAuthInfo noAccounts() {
        return new OAuthInfo(NO_ACCOUNTS, null, null);
    }

    public static OAuthInfo error() {
        return new OAuthInfo(ERROR, null, null);
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeString(userInfo);
        // The flags are passed on so the bitmap is written as the caller's context requires.
        dest.writeParcelable(avatar, flags);
    }
}
