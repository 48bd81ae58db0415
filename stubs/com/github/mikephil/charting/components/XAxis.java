// MPAndroidChart stand-in (the library is served by no registry here): the horizontal axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
