package com.branobex.shangchengpintaixiaomi.model.HuiChang;

import com.branobex.shangchengpintaixiaomi.model.common_model.BannerDataModel;

/**
 * 横幅 (shop/index/banner) 的一项, routed like every other banner.
 */
public class BannerDatum extends BannerDataModel.ListBean {
}
