/*
 * Holds the one to three levels of category id and name chosen in the first merchant application
 * step.
 */
package com.briterel.huadashop.vo;

/**
 * 商家申请第一步，选择行业后，自定义商家kinds的bean
 */

public class SendStoreFromKinds {
    public int id_1;    // 一级id
    public int id_2;    //二级id
    /**
     * Set to -1 when no third level was chosen.
     */
    public int id_3;    //  三级id

    public String id1_name;
    public String id2_name;
    public String id3_name;

    //三级id,如果没有三级过，则为-1

    public SendStoreFromKinds(int id_1, int id_2, int id_3, String id1_name, String id2_name, String id3_name) {
        this.id_1 = id_1;
        this.id_2 = id_2;
        this.id_3 = id_3;
        this.id1_name = id1_name;
        this.id2_name = id2_name;
        this.id3_name = id3_name;
    }
}
