/*
 * Reuses the agreement screen but shows the privacy-policy string instead.
 */
package com.lanlevio.agp;

import com.lanlevio.app.R;

public class PrivacyActivity extends ProtocolActivity {
    @Override
    protected int text() {
        return R.string.privacy_text;
    }
}
