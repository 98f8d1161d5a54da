/*
 * The list of after-sale reasons, each a CauseBean with an id and a display name. list stays null
 * if the reply has no list key.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.List;

/**
 * 售后原因
 */
public class ReturnCauseData {
    private List<CauseBean> list;

    public List<CauseBean> getList() {
        return list;
    }

    public static class CauseBean {
        private String cause_id;
        private String cause_name;

        public String getCause_id() {
            return cause_id;
        }

        public String getCause_name() {
            return cause_name;
        }
    }
}
