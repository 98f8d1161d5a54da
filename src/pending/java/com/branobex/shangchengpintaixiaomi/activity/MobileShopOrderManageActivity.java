// Pending placeholder (money area): plainest form of MobileShopOrderManageActivity, to be replaced by the owner's.
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class MobileShopOrderManageActivity extends PendingScreenActivity {
}
