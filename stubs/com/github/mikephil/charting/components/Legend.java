// MPAndroidChart stand-in (the library is served by no registry here): the chart's legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
