/*
 * Robolectric tests that start DDShareActivity with the extras a share returns, then check the
 * latest toast and that the activity finishes. start aims the intent at the activity and runs the
 * full setup lifecycle; startWithResult adds only the error-code extra.
 */
package com.telranor.driver;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.telranor.driver.ddshare.DDShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DDShareActivityTest {

    private DDShareActivity start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), DDShareActivity.class);
        return Robolectric.buildActivity(DDShareActivity.class, intent).setup().get();
    }

    private DDShareActivity startWithResult(int errCode) {
        return start(new Intent().putExtra(IDDShareApi.EXTRA_ERR_CODE, errCode));
    }

    @Test
    public void successfulShareShowsSuccessAndCloses() {
        // ERR_OK shows its toast and finishes at once.
        DDShareActivity activity = startWithResult(BaseResp.ERR_OK);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelFailureRequestAndEmptyIntentEachCloseTheScreen() {
        // A cancel code and an unknown code (-1) each show their own toast and close.
        assertTrue(startWithResult(BaseResp.ERR_USER_CANCEL).isFinishing());
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(startWithResult(-1).isFinishing());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // The toast record is cleared so that the null below proves a request intent and an empty
        // intent close without showing any toast.
        ShadowToast.reset();
        assertTrue(start(new Intent().putExtra(IDDShareApi.EXTRA_REQUEST, true)).isFinishing());
        assertTrue(start(new Intent()).isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
