/*
 * For each second-level category, shows its name and builds a nested grid of its child categories,
 * each with picture and name. A tap on a child opens the detailed classification screen with a
 * SpecificSortInfo that holds the child's id and name. The nested layout manager, adapter and
 * listener are created anew on every bind, so a recycled row never keeps an earlier category's
 * children.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.DetailClassificationActivity;
import com.branobex.shangchengpintaixiaomi.model.SpecificSortInfo;
import com.bumptech.glide.Glide;
import com.branobex.shangchengpintaixiaomi.model.AppliancesList;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 *      功能描述：全部分类右侧，二级分类标题和它的三级分类表格
 */
public class AllSortRightRecyclerViewAdapter extends CommonAdapter<AppliancesList> {
    private Context mContext;
    //表格列数
    private int spanCount;

    public AllSortRightRecyclerViewAdapter(Context context, int layoutId, List<AppliancesList> datas, int spanCount) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.spanCount = spanCount;
    }

    @Override
    protected void convert(ViewHolder holder, AppliancesList appliancesList, int position) {
        TextView tv_title = holder.getView(R.id.tv_title);
        RecyclerView recycler_child = holder.getView(R.id.recycler_child);
        tv_title.setText(appliancesList.getCatName());

        // A new manager on every bind, since a RecyclerView's LayoutManager belongs to one
        // RecyclerView, and this row may have been recycled from another category.
        recycler_child.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        // Final so the click listener can read it; the listener's position indexes this list.
        final List<AppliancesList> childList = appliancesList.getChildList();
        CommonAdapter<AppliancesList> childAdapter = new CommonAdapter<AppliancesList>(mContext, R.layout.item_all_sort_child, childList) {
            @Override
            protected void convert(ViewHolder holder, AppliancesList child, int position) {
                ImageView image_sort = holder.getView(R.id.image_sort);
                TextView tv_sort_name = holder.getView(R.id.tv_sort_name);
                Glide.with(mContext).load(child.getCatPic()).into(image_sort);
                tv_sort_name.setText(child.getCatName());
            }
        };
        childAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position is the child's index inside this row's grid, not the outer row's
                // position.
                openGoodList(childList.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler_child.setAdapter(childAdapter);
    }

    //打开该分类的商品列表
    private void openGoodList(AppliancesList child) {
        SpecificSortInfo info = new SpecificSortInfo();
        info.setCat_id(child.getCatId());
        // The child's name goes into the cityName field, so the screen receives both the id and
        // the name.
        info.setCityName(child.getCatName());
        DetailClassificationActivity.openDetailClassificationActivity(mContext, info);
    }
}
