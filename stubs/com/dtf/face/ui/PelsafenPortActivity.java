// Stands in for the Aliyun (dtf) face SDK (not served by any registry): its face capture screen. There is
// no camera here, so it only closes.
package com.dtf.face.ui;

import android.app.Activity;
import android.os.Bundle;

public class PelsafenPortActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
