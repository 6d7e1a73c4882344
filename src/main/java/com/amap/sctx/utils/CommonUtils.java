/*
 * Small helpers: an empty check, a random request id, and the reverse of PrefsUtils.putParcelable,
 * which rebuilds a Parcelable from Base64 text.
 */
package com.amap.sctx.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import java.util.UUID;

/**
 * 通用工具方法。
 */
public final class CommonUtils {

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /**
     * 每次调用生成一个新的请求标识。
     */
    public static String createCsid() {
        // A random UUID without its hyphens, which is 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 把 PrefsUtils.putParcelable 存下的 Base64 文本还原为对象；为空或无法解析时返回 null。
     */
    public static <T> T parse(String encoded, Parcelable.Creator<T> creator) {
        if (isEmpty(encoded)) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end, so it is rewound before the creator
            // reads.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
