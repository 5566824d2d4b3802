/*
 * Supplies one fixed-size ImageView for each SITE_ICONS entry, in array order.
 */
package com.daldelin.videodownload.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class IconGridAdapter extends BaseAdapter implements SupportedSites {
    private Context context;

    public IconGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return SITE_ICONS.length;
    }

    @Override
    public Object getItem(int position) {
        return SITE_ICONS[position];
    }

    @Override
    public long getItemId(int position) {
        // Every item has id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call, and convertView is never reused.
        ImageView image = new ImageView(context);

            image.setImageResource(SITE_ICONS[position]);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // Sizes are raw pixels, 340 by 400, with 2 px side padding and 10 px top and bottom
            // padding, whatever the screen density.
            image.setLayoutParams(new AbsListView.LayoutParams(340, 400));
            image.setPadding(2, 10, 2, 10);

        return image;
    }
}
