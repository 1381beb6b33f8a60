package com.telbero.android.lib.controller.geofencing.plotprojects;

/**
 * Switches the geofencing notifications on and off.
 */
public interface PlotController {

    void enablePlot(String apiKey);

    void disablePlot();
}
