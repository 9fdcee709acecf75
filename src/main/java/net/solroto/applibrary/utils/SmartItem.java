/*
 * Unchanging description of one pager tab: its title text, the Fragment class to create, and the
 * arguments Bundle handed to that instance.
 */
package net.solroto.applibrary.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 分页标签的一项：标题、页面 Fragment 的类和它的参数
 */
public class SmartItem {

    public final String title;
    public final Class<? extends Fragment> fragmentClass;
    public final Bundle args;

    public SmartItem(String title, Class<? extends Fragment> fragmentClass, Bundle args) {
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
