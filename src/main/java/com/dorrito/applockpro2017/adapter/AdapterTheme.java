/*
 * Grid adapter that shows each theme's image, loaded through Glide at a size derived from the
 * given width. The list is created empty in the constructor, so getCount returns zero until it is
 * filled.
 */
package com.dorrito.applockpro2017.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrito.applockpro2017.R;
import com.dorrito.applockpro2017.item.ItemTheme;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AdapterTheme extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<ItemTheme> arrTheme;
    private Context mContext;
    private int width;

    public AdapterTheme(Context mContext, int width) {
        this.mContext = mContext;
        this.width = width;
        mInflater = LayoutInflater.from(mContext);
        arrTheme = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return arrTheme.size();
    }

    @Override
    public ItemTheme getItem(int position) {
        return arrTheme.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_theme, null);
        }
        // The multiplication comes before the integer division. With width 1080, each cell is at
        // least 540 wide and 720 tall, and Glide requests the image at that same 540 by 720.
        view.setMinimumWidth(width / 2);
        view.setMinimumHeight(width * 2 / 3);
        ImageView imvtheme = (ImageView) view.findViewById(R.id.imv_theme);
        Glide.with(mContext).load(arrTheme.get(position).getSoundImg()).override(width / 2, width * 2 / 3).into(imvtheme);
        return view;
    }
}
