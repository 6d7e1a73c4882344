/*
 * Robolectric tests that pin down ProxyUtils host validation, path normalization and whitelist
 * checks against a two-entry whitelist.
 */
package com.amap.sctx.core.proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProxyUtilsTest {
    private final List<String> whitelist = Arrays.asList("v1/eta", "v1/route/pickup/driving");

    @Test
    public void hostPattern() {
        assertTrue(ProxyUtils.isValidHost("https://proxy.example.com"));
        assertTrue(ProxyUtils.isValidHost("a.example/x?q=1"));
        // A name without a dot and a host with a port are both expected to be rejected.
        assertFalse(ProxyUtils.isValidHost("localhost"));
        assertFalse(ProxyUtils.isValidHost("a.example:8080"));
    }

    @Test
    public void whitelistAndPickupPaths() {
        assertEquals("v1/a", ProxyUtils.normalizePath("/v1/a/"));
        // Only one slash is trimmed at each end, so "//v1" keeps a leading slash.
        assertEquals("/v1", ProxyUtils.normalizePath("//v1"));
        // Matching is expected to happen after normalizing, so slashes around a listed path still
        // match. An empty path or a null list does not match.
        assertTrue(ProxyUtils.isPathInWhitelist("/v1/eta/", whitelist));
        assertFalse(ProxyUtils.isPathInWhitelist("v1/other", whitelist));
        assertFalse(ProxyUtils.isPathInWhitelist("", whitelist));
        assertFalse(ProxyUtils.isPathInWhitelist("v1/eta", null));
        assertTrue(ProxyUtils.isPickupPath("/v1/route/pickup/driving", whitelist));
        assertFalse(ProxyUtils.isPickupPath("v1/eta", whitelist));
        // A pickup path is expected to count only when the whitelist also lists it.
        assertFalse(ProxyUtils.isPickupPath("v1/route/pickup/driving", Arrays.asList("v1/eta")));
    }
}
