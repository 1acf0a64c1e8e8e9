// Stand-in for the ad SDK's (com.yingyongduoduo.ad) news item: a tab name and its page address.
package com.yingyongduoduo.ad.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable pair whose Parcel constructor must read name then url, matching writeToParcel's
 * order.
 */
public class ZiXunListItemBean implements Parcelable {
    private final String name;
    private final String url;

    public ZiXunListItemBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    protected ZiXunListItemBean(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ZiXunListItemBean> CREATOR = new Creator<ZiXunListItemBean>() {
        @Override
        public ZiXunListItemBean createFromParcel(Parcel in) {
            return new ZiXunListItemBean(in);
        }

        @Override
        public ZiXunListItemBean[] newArray(int size) {
            return new ZiXunListItemBean[size];
        }
    };
}
