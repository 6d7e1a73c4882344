/*
 * Plain screen that runs the default activity creation, then sets one fixed layout as its whole
 * content.
 */
package com.telranor.driver.b1;

import android.app.Activity;
import android.os.Bundle;

import com.telranor.driver.R;

public class D3Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_com_telranor_driver_b1_activity_d3);
    }
}
