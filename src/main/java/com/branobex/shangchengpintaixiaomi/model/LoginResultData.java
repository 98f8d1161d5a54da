/*
 * Holds a login reply: a result flag and message, then a DataBean with the session details, whose
 * AuthBean carries the token. There are no setters, so a reflective JSON mapper fills the fields.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 登录结果: result, message and the logged-in user's session data.
 */
public class LoginResultData {
    private boolean result;
    private String message;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sessionId;
        /**
         * userId and isVip are ints and stay 0 when their keys are absent from the reply.
         */
        private int userId;
        private int isVip;
        private String telephone;
        private String code;
        private AuthBean auth;

        public String getSessionId() {
            return sessionId;
        }

        public int getUserId() {
            return userId;
        }

        public int getIsVip() {
            return isVip;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getCode() {
            return code;
        }

        public AuthBean getAuth() {
            return auth;
        }
    }

    public static class AuthBean {
        /**
         * Reached as getData().getAuth().getToken(). Each object on that path stays null when the
         * reply lacks it, so a missing one makes the next call throw.
         */
        private String token;

        public String getToken() {
            return token;
        }
    }
}
