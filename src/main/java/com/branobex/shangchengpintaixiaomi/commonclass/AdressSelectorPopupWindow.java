/*
 * Full-screen popup for choosing a four-level address (province, city, district, town) in an
 * AddressSelector. Provinces and cities are fetched over HTTP, while districts and towns come from
 * lists nested inside the chosen city and district. Item clicks record the name and id of each
 * level and push the next level's list into the selector; picking an earlier tab clears every
 * level below it. The confirm button joins the four names with spaces and the four ids with commas
 * and passes both to the registered listener. initPopupWindow must run before showPopupWindow.
 */
package com.branobex.shangchengpintaixiaomi.commonclass;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adress.selector.resouse.AddressSelector;
import com.adress.selector.resouse.CityInterface;
import com.adress.selector.resouse.OnItemClickListener;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.adress.BelowProvince;
import com.branobex.shangchengpintaixiaomi.model.adress.District;
import com.branobex.shangchengpintaixiaomi.model.adress.Province;
import com.branobex.shangchengpintaixiaomi.model.adress.ProvinceRegion;
import com.branobex.shangchengpintaixiaomi.model.adress.Region;
import com.branobex.shangchengpintaixiaomi.model.adress.Town;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;

import java.util.ArrayList;
import java.util.List;

public class AdressSelectorPopupWindow implements OnItemClickListener, AddressSelector.OnTabSelectedListener, View.OnClickListener {
    private PopupWindow mPopupWindow;
    private Context mContext;
    private AddressSelector addressSelector;
    /**
     * These lists mirror what the selector shows at each level, because itemClick and
     * onTabSelected index them with the selector's positions.
     */
    private ArrayList<ProvinceRegion> list_province = new ArrayList<>();
    private ArrayList<Region> list_shi = new ArrayList<>();
    private ArrayList<District> list_xian = new ArrayList<>();
    private ArrayList<Town> list_town = new ArrayList<>();
    /**
     * Start empty and stay empty for any level not yet chosen.
     */
    private String provinceName = "", provinceId = "", shiName = "", shiId = "", xianName = "",
            xianId = "", townName = "", townId = "";
    /**
     * Set only after a province load succeeds; until then showPopupWindow repeats the request.
     */
    private boolean isGetData = false;
    private RelativeLayout relative_top;
    private TextView tv_sure;
    /**
     * With no listener set, confirm does nothing and the popup stays open.
     */
    ClickSelectorAdress mListenner;

    public interface ClickSelectorAdress {
        void getAdressMessage(String adressMessage, String adressId);
    }

    public void setClickSelectorListenner(ClickSelectorAdress mListenner) {
        this.mListenner = mListenner;
    }

    /**
     * Builds and wires the view, then starts the province request at once so data may already be
     * loaded by the first show.
     */
    public PopupWindow initPopupWindow(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_popupwindow_adress_selector, null);
        addressSelector = view.findViewById(R.id.address_selector);
        relative_top = view.findViewById(R.id.relative_top);
        tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        relative_top.setOnClickListener(this);
        // Four tabs, one per address level handled in itemClick.
        addressSelector.setTabAmount(4);
        addressSelector.setOnItemClickListener(this);
        addressSelector.setOnTabSelectedListener(this);
        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, false);
        getAllProvinceData();
        // PopupWindow needs a background drawable to react to outside touches on older Android
        // versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        return mPopupWindow;
    }

    public void showPopupWindow() {
        if (!isGetData) getAllProvinceData();
        // Shown at 0,0 over the whole window, using relative_top's window token.
        mPopupWindow.showAtLocation(relative_top, Gravity.NO_GRAVITY, 0, 0);
    }

    private void getAllProvinceData() {
        HttpUtiles.request_get_province(mContext, null, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();
                // The flag is set before parsing, so a parse error still stops showPopupWindow
                // from retrying.
                isGetData = true;
                list_province.clear();
                Province province = GsonUtils.parseJSON(result, Province.class);
                ArrayList<ProvinceRegion> regions = (ArrayList<ProvinceRegion>) province.getRegions();
                list_province.addAll(regions);
                addressSelector.setCities(list_province, 1);
            }

            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {

            }
        }, true, null);
    }

    /**
     * Loads the cities under the given province id and shows them as the second level. On failure
     * the city list is emptied.
     */
    private void getBelowProvinceData(String canshu) {
        RequestParams parmas = new RequestParams();
        parmas.put("type", "2");
        // Asks for the children of the given province id.
        parmas.put("parent", canshu);
        HttpUtiles.request_getBelowProvinceData(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String reason = reasonObj.toString();
                list_shi.clear();
                BelowProvince belowProvince = GsonUtils.parseJSON(reason, BelowProvince.class);
                List<Region> regions = belowProvince.getRegions();
                list_shi.addAll(regions);
                addressSelector.setCities(list_shi, 1);
            }

            @Override
            public void onFailure(Object reasonObj) {
                list_shi.clear();
                addressSelector.setCities(list_shi, 1);
            }

            @Override
            public void onReLoad() {

            }
        }, true, null);
    }

    @Override
    public void itemClick(AddressSelector selector, CityInterface city, int position, int SelectPosition) {
        // position is the tab level, 0 to 3; SelectPosition is the index within that level's list.
        switch (position) {
            case 0:
                // A province pick needs a network request, so the city list reaches the selector
                // asynchronously.
                ProvinceRegion provinceRegion = list_province.get(SelectPosition);
                provinceId = provinceRegion.getRegionId();
                provinceName = provinceRegion.getRegionName();
                getBelowProvinceData(provinceId);
                break;
            case 1:
                //list_shi
                Region region = list_shi.get(SelectPosition);
                shiId = region.getRegionId();
                shiName = region.getRegionName();
                list_xian.clear();
                List<District> xian = region.getDistrict();
                list_xian.addAll(xian);
                selector.setCities(list_xian, list_xian.size());
                break;
            case 2:
                //list_xian
                District xian_data = list_xian.get(SelectPosition);
                xianId = xian_data.getRegionId();
                xianName = xian_data.getRegionName();
                List<Town> town = xian_data.getTown();
                list_town.clear();
                list_town.addAll(town);
                selector.setCities(list_town, list_town.size());
                break;
            case 3:
                //list_town
                townName = city.getCityName();
                townId = city.getCityId();
                selector.setCities(list_town, 0);
                break;
        }
    }

    @Override
    public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab, int SelectPosition) {
        // Returning to a tab clears every level below it; for example, going back to tab 1 keeps
        // province and city but clears district and town. Tab 3 has no case, so selecting it
        // changes nothing.
        switch (tab.getIndex()) {
            case 0:
                shiName = "";
                shiId = "";
                xianName = "";
                xianId = "";
                townName = "";
                townId = "";
                selector.setCities(list_province, 1);
                break;
            case 1:
                //市列表
                xianName = "";
                xianId = "";
                townName = "";
                townId = "";
                // list_xian is refilled from the reselected city so a later level-2 click indexes
                // the right list.
                Region region = list_shi.get(SelectPosition);
                list_xian.clear();
                List<District> xian = region.getDistrict();
                list_xian.addAll(xian);
                selector.setCities(list_shi, 1);
                break;
            case 2:
                //县列表
                townName = "";
                townId = "";
                // list_town is refilled the same way so a later level-3 choice matches the shown
                // district.
                District xian_data = list_xian.get(SelectPosition);
                List<Town> town = xian_data.getTown();
                list_town.clear();
                list_town.addAll(town);
                selector.setCities(list_xian, 1);
                break;
        }
    }

    @Override
    public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

    }

    @Override
    public void isChoiceFinish(boolean isChoice) {
        // The confirm button is usable only once the selector reports the choice as finished.
        if (isChoice) {
            tv_sure.setEnabled(true);
        } else {
            tv_sure.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_top:
                mPopupWindow.dismiss();
                break;
            case R.id.tv_sure:
                // For province P (1), city C (2), district D (3) and no town, this yields "P C D "
                // and "1,2,3,".
                String adressMessage = provinceName + " " + shiName + " " + xianName + " " + townName;
                String adressId = provinceId + "," + shiId + "," + xianId + "," + townId;
                if (mListenner != null) {
                    mListenner.getAdressMessage(adressMessage, adressId);
                    mPopupWindow.dismiss();
                }
                break;
        }
    }
}
