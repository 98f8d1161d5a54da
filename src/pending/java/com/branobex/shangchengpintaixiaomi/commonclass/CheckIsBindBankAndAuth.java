// Pending placeholder (money area): plainest form of CheckIsBindBankAndAuth, to be replaced by the owner's.
package com.branobex.shangchengpintaixiaomi.commonclass;

import android.content.Context;

public class CheckIsBindBankAndAuth {
    public interface AuthAndBindInterface {
        void isAuth(boolean isAuth);

        void isBind(boolean isBind);
    }

    private AuthAndBindInterface mListenner;

    public CheckIsBindBankAndAuth(Context context) {
    }

    public void setAuthAndBindListenner(AuthAndBindInterface listenner) {
        mListenner = listenner;
    }

    public void checkIsBindBank() {
        mListenner.isBind(true);
    }
}
