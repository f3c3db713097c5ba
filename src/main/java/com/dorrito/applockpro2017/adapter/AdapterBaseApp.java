/*
 * Shows a list of apps, each row with icon, name and a lock button whose state is a boolean kept
 * in SharedMng under the app's package id. onBindViewHolder reads that flag to draw the button and
 * flips it on click, with a toast. filter narrows the shown rows by name. The adapter shows the
 * very list it is handed and keeps its own copy of the full list, so filter clears and refills the
 * caller's list in place.
 */
package com.dorrito.applockpro2017.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrito.applockpro2017.R;
import com.dorrito.applockpro2017.item.ItemApp;
import com.dorrito.applockpro2017.methor.SharedMng;
import com.dorrito.applockpro2017.methor.UtilMethor;
import com.dorrito.applockpro2017.view.ViewHolderApp;

import java.util.ArrayList;
import java.util.Locale;

public class AdapterBaseApp extends RecyclerView.Adapter<ViewHolderApp> {
    private ArrayList<ItemApp> arrApp, arrAppAll;
    private Context context;
    private LayoutInflater mInflater;

    public AdapterBaseApp(Context context, ArrayList<ItemApp> arrApp) {
        this.context = context;
        this.arrApp = arrApp;
        mInflater = LayoutInflater.from(context);
        arrAppAll = new ArrayList<>();
        // The full copy is taken once, here. Items added to the caller's list later are never seen
        // by filter, and an empty search refills the list from this copy.
        arrAppAll.addAll(this.arrApp);
    }

    @Override
    public ViewHolderApp onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_app, parent, false);
        return new ViewHolderApp(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderApp holder, int position) {
        final ItemApp itemApp = arrApp.get(position);
        holder.imvIconApp.setImageDrawable(itemApp.getIcon());
        holder.txtNameApp.setText(itemApp.getAppName());
        holder.ibtnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again at click time rather than taken from binding, so the
                // toggle always follows what is stored now.
                boolean isLockApp = SharedMng.getSharedPre(context).getBooleanMngService(itemApp.getPackageid(), false);
                if (isLockApp) {
                    holder.ibtnLock.setImageResource(R.drawable.apps_unlocked);
                    SharedMng.getSharedPre(context).setBooleanMngService(itemApp.getPackageid(), false);
                    UtilMethor.showToast(context, context.getString(R.string.unlocked) + " " + itemApp.getAppName(), 0, 3);
                } else {
                    holder.ibtnLock.setImageResource(R.drawable.apps_locked);
                    SharedMng.getSharedPre(context).setBooleanMngService(itemApp.getPackageid(), true);
                    UtilMethor.showToast(context, context.getString(R.string.Locked) + " " + itemApp.getAppName(), 0, 1);
                }

            }
        });
        // The icon is set on every bind because holders are recycled. A holder reused from another
        // row would otherwise keep that row's icon.
        boolean isLockApp = SharedMng.getSharedPre(context).getBooleanMngService(itemApp.getPackageid(), false);
        if (isLockApp) {
            holder.ibtnLock.setImageResource(R.drawable.apps_locked);
        } else
            holder.ibtnLock.setImageResource(R.drawable.apps_unlocked);

    }

    @Override
    public int getItemCount() {
        return arrApp.size();
    }

    /**
     * Matching is a case-insensitive substring test on the app name in the default locale; "ma"
     * keeps both "Maps" and "Gmail". notifyDataSetChanged then redraws every row.
     */
    public void filter(String charText) {
        arrApp.clear();
        charText = charText.toLowerCase(Locale.getDefault());
        if (charText.length() == 0) {
            arrApp.addAll(arrAppAll);
        } else {
            for (ItemApp pi : arrAppAll) {
                if (pi.getAppName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrApp.add(pi);
                }
            }
        }
        notifyDataSetChanged();
    }
}
