// Stand-in for MPAndroidChart 2.x (not the real library), written for this app: only the members ThemenErgebnisseAdapter uses.
package com.github.mikephil.charting.components;

/**
 * Only the enabled flag is kept; the stand-in chart draws no legend.
 */
public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
