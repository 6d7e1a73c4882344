/*
 * Checks proxy host strings against a URL pattern and matches request paths against a whitelist by
 * exact string equality. Before matching, a path loses one leading and one trailing slash. An
 * empty path is logged and never matches.
 */
package com.amap.sctx.core.proxy;

import android.text.TextUtils;

import com.amap.sctx.driver.SctxLogger;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 代理域名及路径校验工具类
 */
public final class ProxyUtils {

    public static boolean isValidHost(String url) {
        // Allows an optional http or https scheme, then at least two dot-separated labels of word
        // characters or hyphens, then an optional path; "a.b.com/x?y=1" matches, but "localhost"
        // fails because it has no dot.
        String PATTERN = "^(http(s)?:\\/\\/)?([\\w-]+\\.)+[\\w-]+(\\/[\\w- .\\/\\?%&=]*)?$";
        Pattern r = Pattern.compile(PATTERN);
        return r.matcher(url).matches();
    }

    /**
     * Whitelist entries must be stored without leading or trailing slashes, because only the
     * normalized path is looked up; a null whitelist yields false.
     */
    public static boolean isPathInWhitelist(String path, List<String> pathWhitelist) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            String checkPath = normalizePath(path);
            if (pathWhitelist != null && pathWhitelist.contains(checkPath)) {
                result = true;
            }
        } else {
            SctxLogger.log(1, false, "SCTXProxyUtil", null, -1,
                           "checkPickupPathInWrite", "path is empty ");
        }
        return result;
    }

    public static boolean isPickupPath(String path, List<String> pathWhitelist) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            String checkPath = normalizePath(path);
            if (pathWhitelist != null && pathWhitelist.contains(checkPath)) {
                // Both conditions must hold, so "/v1/route/pickup/driving/" counts only when
                // "v1/route/pickup/driving" is also in the whitelist.
                if (!TextUtils.isEmpty(checkPath) && "v1/route/pickup/driving".equals(checkPath)) {
                    result = true;
                }
            }
        } else {
            SctxLogger.log(1, false, "SCTXProxyUtil", null, -1,
                           "checkPickupPathInWrite", "path is empty ");
        }
        return result;
    }

    public static String normalizePath(String path) {
        String normalized = path;
        if (!TextUtils.isEmpty(normalized)) {
            // Each anchored pattern removes at most one slash, so "//a//" becomes "/a/", not "a".
            normalized = normalized.replaceAll("^/", "");
            normalized = normalized.replaceAll("/$", "");
        }
        return normalized;
    }
}
