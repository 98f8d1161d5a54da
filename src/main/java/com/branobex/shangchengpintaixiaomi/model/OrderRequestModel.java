/*
 * Builds the submit-order parameters. The constructor fixes the user and the cart rows, and the
 * setters add the address, the invoice and the note.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 提交订单的参数: serialized with Gson into the fields of the submit request.
 */
public class OrderRequestModel {
    private String userid;
    private String rec_id;
    private String addr_id;
    private String inv_payee;
    private String inv_content;
    private String invoice_id;
    private String postscript;

    public OrderRequestModel(int userId, String recId) {
        // String concatenation turns the int into text; for example, userId 1024 becomes "1024".
        this.userid = "" + userId;
        this.rec_id = recId;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    /**
     * The three invoice fields are set together, and any that is never set stays null.
     */
    public void setInvoice(String inv_payee, String inv_content, String invoice_id) {
        this.inv_payee = inv_payee;
        this.inv_content = inv_content;
        this.invoice_id = invoice_id;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }
}
