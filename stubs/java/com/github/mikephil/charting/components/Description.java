// Stand-in for MPAndroidChart's Description: the app only switches it off, and the stand-in
// charts draw no description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
