/*
 * Binds the address row holder's seven view fields to their layout ids and clears them again. Each
 * lookup is required, so a row layout lacking any of these ids fails when the holder is created.
 * The casts must match the widget types in the layout, three of them linear layouts used as click
 * areas. reset sets every field back to null.
 */
package com.dorvedex.water.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

public class AddrAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddrAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addrName, "field 'addrName'");
    target.addrName = (TextView) view;
    view = finder.findRequiredView(source, R.id.addrPhone, "field 'addrPhone'");
    target.addrPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.addrPlace, "field 'addrPlace'");
    target.addrPlace = (TextView) view;
    view = finder.findRequiredView(source, R.id.addrEdit, "field 'addrEdit'");
    target.addrEdit = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.addrDel, "field 'addrDel'");
    target.addrDel = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.defaultTv, "field 'defaultTv'");
    target.defaultTv = (TextView) view;
  }

  public static void reset(AddrAdapter.ViewHolder target) {
    target.addrName = null;
    target.addrPhone = null;
    target.addrPlace = null;
    target.addrEdit = null;
    target.addrDel = null;
    target.addressLL = null;
    target.defaultTv = null;
  }
}
