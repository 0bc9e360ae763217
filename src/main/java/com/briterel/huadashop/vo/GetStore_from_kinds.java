/*
 * Stores belonging to a chosen category, each given as an id and a name, with toString methods
 * that print the list.
 */
package com.briterel.huadashop.vo;

import java.util.List;

public class GetStore_from_kinds {
    public int status;
    public String msg;
    public List<GetStore_from_kinds_1> result;

    @Override
    public String toString() {
        return "GetStore_from_kinds{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Non-static inner class, so instances belong to an enclosing GetStore_from_kinds.
     */
    public class GetStore_from_kinds_1 {
        public int id;
        public String name;

        @Override
        public String toString() {
            return "GetStore_from_kinds_1{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
