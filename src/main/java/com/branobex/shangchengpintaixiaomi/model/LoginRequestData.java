/*
 * Collects login fields through setters only. There are no getters, so the values leave the object
 * only through reflective serialization of its fields, and each field name is the key it is sent
 * under.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 登录请求: serialized to JSON and sent as the login form's fields.
 */
public class LoginRequestData {
    private String username;
    private String pw;
    private String tel;
    private String smscode;
    /**
     * logintype and login_type are separate fields, so they become two separate keys, each set by
     * its own setter.
     */
    private String logintype;
    private String login_type;
    private String client_id;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
}
