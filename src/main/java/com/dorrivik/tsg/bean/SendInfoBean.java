/*
 * Plain data holder for the parcel-tracking reply: an integer status plus a nested result whose
 * list carries one time text and one remark text per step. It has getters only, so whatever fills
 * it must set the fields by name, and those names match the reply's keys.
 */
package com.dorrivik.tsg.bean;

import java.util.List;

/**
 * The parcel-tracking reply. error_code 0 is success; result.list holds the steps, oldest first.
 */
public class SendInfoBean {

    private int error_code;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Kept as the raw text from the reply; nothing here parses it into a date.
             */
            private String datetime;
            private String remark;

            public String getDatetime() {
                return datetime;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
