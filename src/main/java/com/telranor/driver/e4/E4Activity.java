/*
 * Screen with no behaviour beyond default creation and showing one fixed layout resource as its
 * content.
 */
package com.telranor.driver.e4;

import android.app.Activity;
import android.os.Bundle;

import com.telranor.driver.R;

public class E4Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_com_telranor_driver_e4_activity_e4);
    }
}
