// Stand-in for MPAndroidChart 2.2.5 (modified fork) Legend: only switched off by the app, so this stand-in draws none.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
