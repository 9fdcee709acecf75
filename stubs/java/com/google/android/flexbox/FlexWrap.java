// Stand-in for FlexboxLayout's FlexWrap (the served flexbox 3 is built on androidx): line-wrapping constants.
package com.google.android.flexbox;

public class FlexWrap {
    public static final int WRAP = 1;
}
