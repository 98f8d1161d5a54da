/*
 * Shows the child categories of one parent category in a vertical list. getFragment stores the
 * parent id in the arguments, onCreateView builds the list and sends the child-category request
 * with that id, and getCommonRequestData fills the list when the reply comes back.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.AllSortRightRecyclerViewAdapter;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.AppliancesList;
import com.branobex.shangchengpintaixiaomi.model.ChildSpecific;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;

import java.util.ArrayList;

/**
 *      功能描述：专题馆 (美食街, 电器城, 服装城 ...): the child categories of one top category
 */
public class ElectricalAppliancesFragment extends Fragment implements GetCommonDataJsonListenner {
    private ArrayList<AppliancesList> list_child_sort = new ArrayList<>();
    private AllSortRightRecyclerViewAdapter adapter;

    /**
     * Creating the fragment through this factory is required, because onCreateView reads "cart_id"
     * from the arguments and getArguments() is null otherwise.
     */
    public static ElectricalAppliancesFragment getFragment(String cartId) {
        ElectricalAppliancesFragment fragment = new ElectricalAppliancesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cart_id", cartId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_electrical_appliances, container, false);
        RecyclerView recycler_sort = (RecyclerView) layout.findViewById(R.id.recycler_sort);
        recycler_sort.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AllSortRightRecyclerViewAdapter(getActivity(), R.layout.item_all_sort_recycler_right, list_child_sort, 4);
        recycler_sort.setAdapter(adapter);
        // Sent on every view creation, so returning to the page fetches the list again.
        new GetCommonRequest(getActivity(), this).requestChildSort(getArguments().getString("cart_id"));
        return layout;
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        // Only replies tagged 101 are handled; any other type is ignored.
        if (type == 101) {
            // Cleared and refilled in place, so the list object handed to the adapter stays the
            // same one.
            list_child_sort.clear();
            list_child_sort.addAll(GsonUtils.parseJSON(json, ChildSpecific.class).getAppliancesList());
            adapter.notifyDataSetChanged();
        }
    }
}
