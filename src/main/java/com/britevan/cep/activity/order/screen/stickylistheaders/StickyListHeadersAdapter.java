/*
 * Extends ListAdapter so that each position can supply a header view and a header id alongside its
 * normal row view.
 */
package com.britevan.cep.activity.order.screen.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 用于分组显示的listView
 * 
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);

}
