/*
 * Shows a single string resource in a text view. onCreate inflates the layout and then asks text()
 * which string to show, so a subclass picks its text by overriding only that method.
 */
package com.lanlevio.agp;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.app.R;

/** A screen that shows the user agreement; PrivacyActivity shows the privacy policy in it. */
public class ProtocolActivity extends AppCompatActivity {
    protected int text() {
        return R.string.protocol_text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.tvText)).setText(text());
    }
}
