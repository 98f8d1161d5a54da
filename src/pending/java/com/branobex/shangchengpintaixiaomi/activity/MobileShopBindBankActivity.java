// Pending placeholder (money area) for the first-commit MobileShopBindBankActivity.
package com.branobex.shangchengpintaixiaomi.activity;

public class MobileShopBindBankActivity extends PendingScreenActivity {
}
