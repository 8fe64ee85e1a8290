/*
 * An immutable event carrying one int; subscribers read it through getAdTypeValue and branch on
 * its value.
 */
package com.lanlevio.agp.event;

/** Posted on EventBus when an ad is ready: type value 2 ends the splash, 1 readies the restart ad. */
public class AdLoadEvent {
    private final int adTypeValue;

    public AdLoadEvent(int adTypeValue) {
        this.adTypeValue = adTypeValue;
    }

    public int getAdTypeValue() {
        return adTypeValue;
    }
}
