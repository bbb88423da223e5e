// Stands in for the Aliyun (dtf) face SDK (not served by any registry): its loading screen, shown while a
// verification starts. No verification screen runs here, so it only closes.
package com.dtf.face.ui;

import android.app.Activity;
import android.os.Bundle;

public class FaceLoadingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
