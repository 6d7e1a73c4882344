/*
 * Builds a new DingTalk share API and a new handler on each call, reading the app id from the
 * dingtalk_app_id string resource of the given activity.
 */
package unnamed;

import android.app.Activity;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.telranor.driver.R;

/**
 * Creates the DingTalk share handler of a DDShareActivity, with the app's DingTalk API.
 */
public class DDShareHandlerFactory {
    public DDShareHandler create(Activity activity) {
        return new DDShareHandler(DDShareApiFactory.createDDShareApi(activity,
                activity.getString(R.string.dingtalk_app_id), false));
    }
}
