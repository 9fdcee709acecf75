/*
 * Binds AddressListActivity's views once its layout is set. It looks up the list and the
 * empty-state label by id into the target's fields and makes the add button call onViewClicked;
 * reset clears the two fields again.
 */
package com.dorvedex.water.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class AddressListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddressListActivity target, Object source) {
    View view;
    // findRequiredView rejects a missing id, so the layout must contain mAddrRv, mEmptyTv and
    // mAddAddrTv.
    view = finder.findRequiredView(source, R.id.mAddrRv, "field 'mAddrRv'");
    target.mAddrRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.mEmptyTv, "field 'mEmptyTv'");
    target.mEmptyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.mAddAddrTv, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view
        ) {
          target.onViewClicked(view);
        }
      });
  }

  public static void reset(AddressListActivity target) {
    target.mAddrRv = null;
    target.mEmptyTv = null;
  }
}
