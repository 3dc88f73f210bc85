// Stand-in for MPAndroidChart 2.x (not the real library), written for this app: only the members ThemenErgebnisseAdapter uses.
package com.github.mikephil.charting.utils;

/**
 * Plain placeholder: the chart hands one to the value formatter, which does not use it.
 */
public class ViewPortHandler {
}
