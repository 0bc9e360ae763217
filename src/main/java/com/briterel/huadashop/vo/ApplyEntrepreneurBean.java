/*
 * Response envelope with a status code, a message and a result that carries the id of the created
 * entrepreneur application. Its toString nests the result's toString to print the whole tree.
 */
package com.briterel.huadashop.vo;

public class ApplyEntrepreneurBean {
    public int status;
    public String msg;
    public ApplyEntrepreneurBean_1 result;

    @Override
    public String toString() {
        return "ApplyEntrepreneurBean{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }

    public class ApplyEntrepreneurBean_1 {
        /**
         * The only field in the result payload.
         */
        public int entre_id;

        @Override
        public String toString() {
            return "ApplyEntrepreneurBean_1{" +
                    "entre_id=" + entre_id +
                    '}';
        }
    }
}
