// Stand-in for XRecyclerView's ProgressStyle (library not obtainable): names of loading-indicator animations.
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int BallRotate = 7;
    public static final int BallSpinFadeLoader = 22;
}
