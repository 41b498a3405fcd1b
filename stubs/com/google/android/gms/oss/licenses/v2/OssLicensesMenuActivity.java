// Stand-in for com.google.android.gms.oss.licenses.v2.OssLicensesMenuActivity of
// play-services-oss-licenses (not served by the registry): the licence screen, here one line of
// text, since the list the real one shows is written by its Gradle plugin at build time.
package com.google.android.gms.oss.licenses.v2;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("This app is built with open source libraries; each one's licence is listed in its published package.");
        setContentView(text);
    }
}
