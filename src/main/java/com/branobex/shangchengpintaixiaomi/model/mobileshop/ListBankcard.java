/*
 * Holds one card's id, holder name, bank name, card number and tail code. id is an Integer, so it
 * reads null rather than 0 when absent, and unboxing it then throws NullPointerException.
 */
package com.branobex.shangchengpintaixiaomi.model.mobileshop;

/**
 * One bound bank card.
 */
public class ListBankcard {
    private Integer id;
    private String name;
    private String bankName;
    private String bankCard;
    private String bankTailCode;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getBankTailCode() {
        return bankTailCode;
    }
}
