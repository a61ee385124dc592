/*
 * Pager adapter for two fixed pages, with helpers that build and restyle the matching bottom tabs.
 * The constructor creates both fragments once, in the same order the title and icon arrays are
 * indexed, so a tab's position selects its page, its title and its icons. getTabView builds a tab
 * in the unselected look, and the selected and unselected helpers then swap the icon and text
 * colour by tab position.
 */
package com.branezo.module.hotel.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.branezo.module.hotel.R;

import java.util.ArrayList;
import java.util.List;

class TabLayoutAdapter extends FragmentPagerAdapter {
    /**
     * Index order here must match sTitle, sTabSelected and sTabUnSelected, so adding a page means
     * extending all four in step.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private Context mContext;
    private static final String[] sTitle = new String[]{"服务", "消息"};
    private static final int[] sTabSelected = new int[]{
            R.drawable.ic_room_service_desk_selected,
            R.drawable.ic_room_service_msg_selected
    };
    private static final int[] sTabUnSelected = new int[]{
            R.drawable.ic_room_service_desk_normal,
            R.drawable.ic_room_service_msg_normal
    };

    /**
     * Index 0 is the selected text colour and index 1 the unselected one; these are not per-tab
     * values.
     */
    private static final int[] sTextColors = new int[]{
            R.color.room_service_tab_selected,
            R.color.room_service_tab_normal
    };

    public TabLayoutAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
        // Both pages exist from construction, so getItem only returns them and never creates a new
        // instance; a position outside 0..1 throws from the list.
        mFragments.add(new RoomHomePageFragment());
        mFragments.add(new MessageFragment());
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * Returns quietly when the tab has no custom view; the cast needs that custom view to be a
     * TextView itself, not a container holding one.
     */
    public void setTabSelected(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView();
        if (textView == null) {
            return;
        }
        textView.setTextColor(mContext.getResources().getColor(sTextColors[0]));
        // Example: the tab at position 1 gets sTabSelected[1] as its top icon; a position beyond
        // the arrays throws.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, sTabSelected[tab.getPosition()], 0, 0);
    }

    /**
     * Mirror of setTabSelected, using the unselected colour and the unselected icon for the tab's
     * position.
     */
    public void setTabUnSelected(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView();
        if (textView == null) {
            return;
        }
        textView.setTextColor(mContext.getResources().getColor(sTextColors[1]));
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, sTabUnSelected[tab.getPosition()], 0, 0);
    }


    public View getTabView(int position) {
        // Inflated with a null parent, so layout params from a parent are not applied; the caller
        // installs the returned view as the tab's custom view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.room_service_bottomtab, null);
        final TextView text = view.findViewById(R.id.tabItem);
        text.setText(sTitle[position]);
        // Each tab starts with its unselected icon, and the text colour is left to the layout
        // until one of the two helpers restyles it.
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, sTabUnSelected[position], 0, 0);
        return view;
    }
}
