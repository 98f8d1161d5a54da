// Stand-in for the address picker module, written for this project: only the members this app calls.
package com.adress.selector.resouse;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Address picker: a row of level tabs (province, city, district...) over the list of the current
 * level. The caller supplies each level's places through setCities. Picking a place moves to the
 * next tab and calls itemClick; the caller then sets the next level's list. A next count of 0 in
 * setCities means the picking is complete. Tapping an earlier tab goes back to that level.
 */
public class AddressSelector extends LinearLayout {
    private static final int SELECTED_COLOR = Color.rgb(0xE5, 0x39, 0x35);

    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector selector, Tab tab, int selectPosition);

        void onTabReselected(AddressSelector selector, Tab tab);
    }

    public static class Tab {
        private final int index;
        final TextView view;

        Tab(int index, TextView view) {
            this.index = index;
            this.view = view;
        }

        public int getIndex() {
            return index;
        }
    }

    private final LinearLayout tabBar;
    private final CitiesAdapter adapter = new CitiesAdapter();
    private final List<Tab> tabs = new ArrayList<>();
    private final List<List<? extends CityInterface>> tabCities = new ArrayList<>();
    private int[] selected = new int[0];
    private int current;
    private OnItemClickListener onItemClickListener;
    private OnTabSelectedListener onTabSelectedListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                onCityPicked(position);
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        setTabAmount(3);
    }

    public void setTabAmount(int amount) {
        tabBar.removeAllViews();
        tabs.clear();
        tabCities.clear();
        selected = new int[amount];
        Arrays.fill(selected, -1);
        current = 0;
        for (int i = 0; i < amount; i++) {
            final int index = i;
            TextView view = text();
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(index);
                }
            });
            tabBar.addView(view);
            tabs.add(new Tab(i, view));
            tabCities.add(null);
        }
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    /** Shows cities as the current level's list; nextCount 0 marks the picking as complete. */
    public void setCities(List<? extends CityInterface> cities, int nextCount) {
        boolean finished = nextCount == 0;
        if (finished && (cities == null || cities.isEmpty()) && current > 0 && selected[current] < 0) {
            // Nothing lies below the last pick: stay on the level it was made on.
            current--;
        } else {
            tabCities.set(current, cities);
        }
        refresh();
        if (onItemClickListener != null) onItemClickListener.isChoiceFinish(finished);
    }

    private void onCityPicked(int position) {
        int level = current;
        CityInterface city = tabCities.get(level).get(position);
        selected[level] = position;
        clearBelow(level);
        if (level + 1 < tabs.size()) current = level + 1;
        refresh();
        if (onItemClickListener != null) onItemClickListener.itemClick(this, city, level, position);
    }

    private void onTabClicked(int index) {
        if (index > current) return;
        Tab tab = tabs.get(index);
        if (index == current) {
            if (onTabSelectedListener != null) onTabSelectedListener.onTabReselected(this, tab);
            return;
        }
        current = index;
        clearBelow(index);
        refresh();
        if (onTabSelectedListener != null) onTabSelectedListener.onTabSelected(this, tab, selected[index]);
    }

    private void clearBelow(int level) {
        for (int i = level + 1; i < tabs.size(); i++) {
            selected[i] = -1;
            tabCities.set(i, null);
        }
    }

    private void refresh() {
        for (Tab tab : tabs) {
            int i = tab.getIndex();
            List<? extends CityInterface> cities = tabCities.get(i);
            tab.view.setVisibility(i <= current ? VISIBLE : GONE);
            tab.view.setText(selected[i] >= 0 && cities != null && selected[i] < cities.size()
                    ? cities.get(selected[i]).getCityName() : "请选择");
            tab.view.setTextColor(i == current ? SELECTED_COLOR : Color.DKGRAY);
        }
        adapter.notifyDataSetChanged();
    }

    private TextView text() {
        TextView view = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    private class CitiesAdapter extends BaseAdapter {
        private List<? extends CityInterface> cities() {
            return tabs.isEmpty() ? null : tabCities.get(current);
        }

        @Override
        public int getCount() {
            List<? extends CityInterface> cities = cities();
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : text();
            view.setText(cities().get(position).getCityName());
            view.setTextColor(position == selected[current] ? SELECTED_COLOR : Color.DKGRAY);
            return view;
        }
    }
}
