/*
 * Binds home navigation entries, each an icon loaded by GlideUtile and a title, and opens
 * ClothingCityProjectActivity when one is tapped. The tapped row's adapter position and the
 * entry's category id travel in the intent, so the target screen can tell which entry started it.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.ClothingCityProjectActivity;
import com.branobex.shangchengpintaixiaomi.model.HomeShoppingMallBean;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AdapterRecyclerHomeNav extends CommonAdapter<HomeShoppingMallBean.IndexImgBean> {
    private Context mContext;
    public AdapterRecyclerHomeNav(Context context, int layoutId, List<HomeShoppingMallBean.IndexImgBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }


    @Override
    protected void convert(ViewHolder holder, HomeShoppingMallBean.IndexImgBean indexImgBean, int position) {
        LinearLayout linear_item_nav = holder.getView(R.id.linear_item_nav);
        ImageView image_nav = holder.getView(R.id.image_nav);
        TextView tv_nav = holder.getView(R.id.tv_nav);
        GlideUtile.disImage(mContext,indexImgBean.getPic_url(),image_nav);
        tv_nav.setText(indexImgBean.getTitle());
        linear_item_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ClothingCityProjectActivity.class);
                // The list position is sent as "from_type", so reordering the entries changes what
                // the target screen receives.
                intent.putExtra("from_type", position);
                // The category id is sent under the key "cart_id".
                intent.putExtra("cart_id", indexImgBean.getCat_id());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Call when the owning screen is destroyed so the adapter stops holding the context.
     */
    public void onDestory(){
        mContext = null;
    }
}
