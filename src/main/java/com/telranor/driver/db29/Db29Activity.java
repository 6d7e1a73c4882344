/*
 * Minimal activity: platform onCreate runs first, then its content view is set to one fixed
 * layout.
 */
package com.telranor.driver.db29;

import android.app.Activity;
import android.os.Bundle;

import com.telranor.driver.R;

public class Db29Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_com_telranor_driver_db29_activity_db29);
    }
}
