/*
 * Builds its screen in code as one centred TextView with a fixed message.
 * AppRouter.gotoScanSuccess opens it once a record is saved.
 */
package com.velsania.count;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** Says that the scan's record is saved. */
public class ScanSuccessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("保存成功");
        setContentView(message);
    }
}
