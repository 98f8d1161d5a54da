// Plain stand-in for a WeChat Pay answer (type 5); its errCode comes from the entry intent, 0 meaning paid.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    @Override
    public int getType() {
        return PayReq.TYPE;
    }
}
