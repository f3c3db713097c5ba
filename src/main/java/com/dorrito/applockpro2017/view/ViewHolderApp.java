/*
 * Holds one list row's app icon, app name and lock button so a RecyclerView adapter can bind each
 * app without repeated view lookups.
 */
package com.dorrito.applockpro2017.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dorrito.applockpro2017.R;
import com.textviewcustom.libtypefacetextview.TypefaceTextView;

public class ViewHolderApp extends RecyclerView.ViewHolder {
    public ImageView imvIconApp;
    public TypefaceTextView txtNameApp;
    public ImageButton ibtnLock;

    /**
     * Resolves the three child views once per inflated row; if an id matches a view of another
     * type, the cast throws ClassCastException.
     */
    public ViewHolderApp(View itemView) {
        super(itemView);
        imvIconApp = (ImageView) itemView.findViewById(R.id.imv_icon_app);
        txtNameApp = (TypefaceTextView) itemView.findViewById(R.id.txt_name_app);
        ibtnLock = (ImageButton) itemView.findViewById(R.id.ibtn_lock);
    }
}
