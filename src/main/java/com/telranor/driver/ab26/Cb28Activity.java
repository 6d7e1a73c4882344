/*
 * Screen with no logic of its own: after the platform setup it shows its single fixed layout
 * resource.
 */
package com.telranor.driver.ab26;

import android.app.Activity;
import android.os.Bundle;

import com.telranor.driver.R;

public class Cb28Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_com_telranor_driver_ab26_activity_cb28);
    }
}
