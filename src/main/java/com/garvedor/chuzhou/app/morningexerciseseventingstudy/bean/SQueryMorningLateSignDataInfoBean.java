/*
 * Models a sign query's answer for gson: the outer class and DataBean only nest the list, and each
 * DataListBean is one record whose every value, states and seconds included, stays a string as the
 * JSON sends it.
 */
package com.garvedor.chuzhou.app.morningexerciseseventingstudy.bean;

import java.util.List;

/**
 * A sign query's answer, as gson reads it: {"data": {"dataList": [{"sign_in_state": "0",
 * "sign_out_stae": "0", "sign_date": "...", "sign_in_time": "...", "sign_out_time": "...",
 * "seconds": "..."}]}}. The states are "0" to "6" (see the query adapters).
 */
public class SQueryMorningLateSignDataInfoBean {

    private DataBean data;

    public static class DataBean {

        private List<DataListBean> dataList;

        public static class DataListBean {

            private String sign_in_state;
            /**
             * The field name is the JSON key gson matches, so it keeps the answer's spelling;
             * renaming it would leave the value null.
             */
            private String sign_out_stae;
            private String sign_date;
            private String sign_in_time;
            private String sign_out_time;
            private String seconds;

            public String getSign_in_state() {
                return sign_in_state;
            }

            public String getSign_out_stae() {
                return sign_out_stae;
            }

            public String getSign_date() {
                return sign_date;
            }

            public String getSign_in_time() {
                return sign_in_time;
            }

            public String getSign_out_time() {
                return sign_out_time;
            }

            public String getSeconds() {
                return seconds;
            }
        }
    }
}
