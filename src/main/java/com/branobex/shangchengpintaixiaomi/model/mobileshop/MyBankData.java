package com.branobex.shangchengpintaixiaomi.model.mobileshop;

import java.util.List;

/**
 * The user's bank cards; status "2" means at least one is bound, "3" a new card is under review
 * and "4" it was refused.
 */
public class MyBankData {
    private boolean result;
    private String status;
    private List<ListBankcard> listBankcard;

    public boolean isResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public List<ListBankcard> getListBankcard() {
        return listBankcard;
    }
}
