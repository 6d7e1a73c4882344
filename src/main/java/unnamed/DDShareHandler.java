/*
 * Drives a DingTalk share callback screen. onCreate passes the launching intent to the share API
 * together with the activity's event handler, and the API then calls back onReq or onResp. Every
 * path ends by finishing the activity, and finish removes the closing transition.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.telranor.driver.R;

/**
 * Hands DingTalk's intent to its API, tells the user the share result and closes the screen.
 */
public class DDShareHandler {
    private final IDDShareApi api;

    public DDShareHandler(IDDShareApi api) {
        this.api = api;
    }

    /**
     * An intent that carries neither a result nor a request closes the screen at once.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity, IDDAPIEventHandler handler) {
        if (!api.handleIntent(activity.getIntent(), handler)) {
            activity.finish();
        }
    }

    public void onReq(BaseReq req, Activity activity) {
        activity.finish();
    }

    public void onResp(BaseResp resp, Activity activity) {
        int message;
        // Any code other than success or user cancel, including unknown codes, is reported to the
        // user as a failure.
        if (resp.errCode == BaseResp.ERR_OK) {
            message = R.string.dingtalk_share_success;
        } else if (resp.errCode == BaseResp.ERR_USER_CANCEL) {
            message = R.string.dingtalk_share_cancel;
        } else {
            message = R.string.dingtalk_share_failed;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /**
     * Called as the activity finishes: it closes without a transition.
     */
    public void finish(Activity activity) {
        // Passing 0 for both animations disables the transition. This only takes effect when
        // called right after Activity.finish.
        activity.overridePendingTransition(0, 0);
    }
}
