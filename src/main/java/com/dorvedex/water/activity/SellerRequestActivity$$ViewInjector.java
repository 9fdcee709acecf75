/*
 * Binds the seller-application screen's views into SellerRequestActivity and releases them again.
 * inject looks up each view by id through the ButterKnife finder, casts it to the field's type and
 * stores it. The two image slots also get click listeners that forward to target.onViewClicked.
 * reset nulls the same eight fields, so the activity must not touch them after reset until inject
 * runs again.
 */
package com.dorvedex.water.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class SellerRequestActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SellerRequestActivity target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // every id here must exist in the layout. A view of another type fails at the cast.
        view = finder.findRequiredView(source, R.id.sellerName, "field \'sellerName\'");
        target.sellerName = (EditText) view;
        view = finder.findRequiredView(source, R.id.sellerAddr, "field \'sellerAddr\'");
        target.sellerAddr = (EditText) view;
        view = finder.findRequiredView(source, R.id.sellerPhone, "field \'sellerPhone\'");
        target.sellerPhone = (EditText) view;
        view = finder.findRequiredView(source, R.id.sellerImg1, "field \'sellerImg1\' and method \'onViewClicked\'");
        target.sellerImg1 = (ImageView) view;
        // target is final so the anonymous listener can capture it; both image listeners call the
        // same handler, which tells the two slots apart by view id.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.sellerImg2, "field \'sellerImg2\' and method \'onViewClicked\'");
        target.sellerImg2 = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.sellerLawName, "field \'sellerLawName\'");
        target.sellerLawName = (EditText) view;
        view = finder.findRequiredView(source, R.id.sellerLawPhone, "field \'sellerLawPhone\'");
        target.sellerLawPhone = (EditText) view;
        view = finder.findRequiredView(source, R.id.head_view, "field \'headView\'");
        target.headView = (RelativeLayout) view;
    }

    public static void reset(SellerRequestActivity target) {
        target.sellerName = null;
        target.sellerAddr = null;
        target.sellerPhone = null;
        target.sellerImg1 = null;
        target.sellerImg2 = null;
        target.sellerLawName = null;
        target.sellerLawPhone = null;
        target.headView = null;
    }
}
