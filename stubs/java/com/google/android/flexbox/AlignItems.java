// Stand-in for FlexboxLayout's AlignItems (the served flexbox 3 is built on androidx): cross-axis
// alignment constants.
package com.google.android.flexbox;

public class AlignItems {
    public static final int FLEX_START = 0;
    public static final int STRETCH = 4;
}
