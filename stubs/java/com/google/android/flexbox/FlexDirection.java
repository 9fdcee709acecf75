// Stand-in for FlexboxLayout's FlexDirection (the served flexbox 3 is built on androidx, not the support
// RecyclerView): main-axis direction constants.
package com.google.android.flexbox;

public class FlexDirection {
    public static final int ROW = 0;
}
