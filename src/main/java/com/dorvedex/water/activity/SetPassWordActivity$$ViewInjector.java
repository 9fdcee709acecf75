/*
 * Binds SetPassWordActivity's two password inputs and their twelve indicator TextViews, and clears
 * them again. inject looks up each view by id, casts it to the field type and assigns it. The
 * order is the first input, its six indicators, then the second input and its six indicators. No
 * listeners are set here. reset nulls the same fourteen fields.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class SetPassWordActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SetPassWordActivity target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is missing from
        // source, and a view of another type fails at the cast, so the layout's ids and view types
        // must match these fields.
        view = finder.findRequiredView(source, R.id.password, "field \'password\'");
        target.password = (EditText) view;
        view = finder.findRequiredView(source, R.id.img1, "field \'img1\'");
        target.img1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.img2, "field \'img2\'");
        target.img2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.img3, "field \'img3\'");
        target.img3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.img4, "field \'img4\'");
        target.img4 = (TextView) view;
        view = finder.findRequiredView(source, R.id.img5, "field \'img5\'");
        target.img5 = (TextView) view;
        view = finder.findRequiredView(source, R.id.img6, "field \'img6\'");
        target.img6 = (TextView) view;
        view = finder.findRequiredView(source, R.id.password_, "field \'password_\'");
        target.password_ = (EditText) view;
        view = finder.findRequiredView(source, R.id.img1_, "field \'img1_\'");
        target.img1_ = (TextView) view;
        view = finder.findRequiredView(source, R.id.img2_, "field \'img2_\'");
        target.img2_ = (TextView) view;
        view = finder.findRequiredView(source, R.id.img3_, "field \'img3_\'");
        target.img3_ = (TextView) view;
        view = finder.findRequiredView(source, R.id.img4_, "field \'img4_\'");
        target.img4_ = (TextView) view;
        view = finder.findRequiredView(source, R.id.img5_, "field \'img5_\'");
        target.img5_ = (TextView) view;
        view = finder.findRequiredView(source, R.id.img6_, "field \'img6_\'");
        target.img6_ = (TextView) view;
    }

    /**
     * Dropping the references lets the views be released; inject must run again before the
     * activity uses these fields.
     */
    public static void reset(SetPassWordActivity target) {
        target.password = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.img4 = null;
        target.img5 = null;
        target.img6 = null;
        target.password_ = null;
        target.img1_ = null;
        target.img2_ = null;
        target.img3_ = null;
        target.img4_ = null;
        target.img5_ = null;
        target.img6_ = null;
    }
}
