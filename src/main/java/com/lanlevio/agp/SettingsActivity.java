/*
 * A settings screen with two tappable rows, each starting a new screen: ProtocolActivity for the
 * agreement and PrivacyActivity for the privacy policy.
 */
package com.lanlevio.agp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.app.R;

public class SettingsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both row ids must be in this layout, or findViewById gives null and setting the listener
        // throws.
        setContentView(R.layout.activity_settings);
        findViewById(R.id.tvProtocol).setOnClickListener(v -> startActivity(new Intent(this, ProtocolActivity.class)));
        findViewById(R.id.tvPrivacy).setOnClickListener(v -> startActivity(new Intent(this, PrivacyActivity.class)));
    }
}
