/*
 * Holds a store-application response as a tree of public fields. The top level has a status code,
 * a message and result, and result.applystore carries one application record with contact,
 * company, legal, tax, store, bank and category data. The types have no logic beyond toString,
 * which walks the tree so the record prints as one line. Every nested class is a non-static inner
 * class, so creating one needs an enclosing StoreShare_person_join instance, for example outer.new
 * cat().
 */
package com.briterel.huadashop.vo;

import java.util.Arrays;
import java.util.List;

public class StoreShare_person_join {

    /**
     * As a primitive int, status reads 0 when it was never assigned, and nothing in these classes
     * checks or interprets it.
     */
    public int status;
    public String msg;
    /**
     * result is null until assigned, and toString then prints result=null. Because applystore
     * defines no toString, a non-null value prints in the default Object form (class name and hash
     * code), not as its fields.
     */
    public applystore result;

    /**
     * Built by plain concatenation, so a null String still prints between the quotes; for example,
     * a null msg prints as msg='null'.
     */
    @Override
    public String toString() {
        return "StoreShare_person_join{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * The single field has the same name as this class, which Java allows because type names and
     * field names are kept apart. The record is reached as result.applystore.
     */
    public class applystore {

        public StoreShare_person_join_1 applystore;
    }
    /**
     * One application record. Unset int fields read 0 and unset String, List or array fields read
     * null. Region data appears twice: as codes such as company_province and as text such as
     * company_province_name. Nothing here keeps each pair in step. store_province is declared
     * String, while store_city and store_district are int.
     */
    public class StoreShare_person_join_1 {
        public int id;
        public String apply_order_sn;
        public int user_id;
        public String contacts_name;
        public String contacts_mobile;
        public String contacts_email;
        public String company_name;
        public int company_type;
        public String company_website;
        public int company_province;
        public int company_city;
        public int company_district;
        public String company_address;
        public String company_telephone;
        public String company_email;
        public String company_fax;
        public String company_zipcode;
        public String business_licence_number;
        public int threeinone;
        public String reg_capital;
        public String legal_person;
        public String legal_identity_cert;
        public String legal_identity;
        public String business_date_start;
        public String business_date_end;
        public String orgnization_code;
        public String orgnization_cert;
        public String attached_tax_number;
        public int tax_rate;
        public int taxpayer;
        public String taxpayer_cert;
        public String business_scope;
        public String store_name;
        public String seller_name;
        public String store_province;
        public int store_city;
        public int store_district;
        public int store_type;
        public String store_address;
        public String store_person_name;
        public String store_person_mobile;
        public String store_person_qq;
        public String store_person_email;
        /**
         * Unlike legal_identity_cert, which is a plain String, this field is an object holding
         * separate front and back strings.
         */
        public store_person_cert store_person_cert;
        public String store_person_identity;
        public String bank_account_name;
        public String bank_account_number;
        public String bank_branch_name;
        public int bank_province;
        public int bank_city;
        public int bank_district;
        public int main_channel;
        /**
         * Quantities such as sales_volume, avg_price and paying_amount are kept as text, so they
         * must be parsed before any numeric comparison or sum.
         */
        public String sales_volume;
        public int sku_num;
        public int ec_experience;
        public String avg_price;
        public int ware_house;
        public String entity_shop;
        public String sc_name;
        public int sc_id;
        public int sc_bail;
        public int sg_id;
        public String sg_name;
        public String store_class_ids;
        public String paying_amount;
        public String paying_amount_cert;
        public int apply_state;
        public String review_msg;
        public String add_time;
        public String apply_type;
        public int pay_status;
        public String company_province_name;
        public String company_city_name;
        public String company_district_name;
        public String store_province_name;
        public String store_city_name;
        public String store_district_name;
        public String bank_province_name;
        public String bank_city_name;
        public String bank_district_name;
        /**
         * Each entry holds up to three category levels. The list prints through List.toString,
         * which calls store_category.toString on each element.
         */
        public List<store_category> store_category;
        /**
         * The array is printed with Arrays.toString, so its elements show. For example, {"a","b"}
         * prints as [a, b], and a null array prints as null.
         */
        public String[] business_licence_cert;

        /**
         * Fields print mostly in declaration order. business_licence_cert is printed right after
         * business_licence_number, and store_category comes last. Int fields print bare and most
         * Strings are quoted. For example, id 7 with a null apply_order_sn gives id=7,
         * apply_order_sn='null'. store_person_cert prints in the default Object form because its
         * class has no toString.
         */
        @Override
        public String toString() {
            return "StoreShare_person_join_1{" +
                    "id=" + id +
                    ", apply_order_sn='" + apply_order_sn + '\'' +
                    ", user_id=" + user_id +
                    ", contacts_name='" + contacts_name + '\'' +
                    ", contacts_mobile='" + contacts_mobile + '\'' +
                    ", contacts_email='" + contacts_email + '\'' +
                    ", company_name='" + company_name + '\'' +
                    ", company_type=" + company_type +
                    ", company_website='" + company_website + '\'' +
                    ", company_province=" + company_province +
                    ", company_city=" + company_city +
                    ", company_district=" + company_district +
                    ", company_address=" + company_address +
                    ", company_telephone='" + company_telephone + '\'' +
                    ", company_email='" + company_email + '\'' +
                    ", company_fax='" + company_fax + '\'' +
                    ", company_zipcode='" + company_zipcode + '\'' +
                    ", business_licence_number='" + business_licence_number + '\'' +
                    ", business_licence_cert=" + Arrays.toString(business_licence_cert) +
                    ", threeinone=" + threeinone +
                    ", reg_capital='" + reg_capital + '\'' +
                    ", legal_person='" + legal_person + '\'' +
                    ", legal_identity_cert='" + legal_identity_cert + '\'' +
                    ", legal_identity='" + legal_identity + '\'' +
                    ", business_date_start='" + business_date_start + '\'' +
                    ", business_date_end='" + business_date_end + '\'' +
                    ", orgnization_code='" + orgnization_code + '\'' +
                    ", orgnization_cert='" + orgnization_cert + '\'' +
                    ", attached_tax_number='" + attached_tax_number + '\'' +
                    ", tax_rate=" + tax_rate +
                    ", taxpayer=" + taxpayer +
                    ", taxpayer_cert='" + taxpayer_cert + '\'' +
                    ", business_scope='" + business_scope + '\'' +
                    ", store_name='" + store_name + '\'' +
                    ", seller_name='" + seller_name + '\'' +
                    ", store_province='" + store_province + '\'' +
                    ", store_city=" + store_city +
                    ", store_district=" + store_district +
                    ", store_type=" + store_type +
                    ", store_address='" + store_address + '\'' +
                    ", store_person_name='" + store_person_name + '\'' +
                    ", store_person_mobile='" + store_person_mobile + '\'' +
                    ", store_person_qq='" + store_person_qq + '\'' +
                    ", store_person_email='" + store_person_email + '\'' +
                    ", store_person_cert=" + store_person_cert +
                    ", store_person_identity='" + store_person_identity + '\'' +
                    ", bank_account_name='" + bank_account_name + '\'' +
                    ", bank_account_number='" + bank_account_number + '\'' +
                    ", bank_branch_name='" + bank_branch_name + '\'' +
                    ", bank_province=" + bank_province +
                    ", bank_city=" + bank_city +
                    ", bank_district=" + bank_district +
                    ", main_channel=" + main_channel +
                    ", sales_volume='" + sales_volume + '\'' +
                    ", sku_num=" + sku_num +
                    ", ec_experience=" + ec_experience +
                    ", avg_price='" + avg_price + '\'' +
                    ", ware_house=" + ware_house +
                    ", entity_shop='" + entity_shop + '\'' +
                    ", sc_name='" + sc_name + '\'' +
                    ", sc_id=" + sc_id +
                    ", sc_bail=" + sc_bail +
                    ", sg_id=" + sg_id +
                    ", sg_name='" + sg_name + '\'' +
                    ", store_class_ids='" + store_class_ids + '\'' +
                    ", paying_amount='" + paying_amount + '\'' +
                    ", paying_amount_cert='" + paying_amount_cert + '\'' +
                    ", apply_state=" + apply_state +
                    ", review_msg='" + review_msg + '\'' +
                    ", add_time='" + add_time + '\'' +
                    ", apply_type='" + apply_type + '\'' +
                    ", pay_status=" + pay_status +
                    ", company_province_name='" + company_province_name + '\'' +
                    ", company_city_name='" + company_city_name + '\'' +
                    ", company_district_name='" + company_district_name + '\'' +
                    ", store_province_name='" + store_province_name + '\'' +
                    ", store_city_name='" + store_city_name + '\'' +
                    ", store_district_name='" + store_district_name + '\'' +
                    ", bank_province_name='" + bank_province_name + '\'' +
                    ", bank_city_name='" + bank_city_name + '\'' +
                    ", bank_district_name='" + bank_district_name + '\'' +
                    ", store_category=" + store_category +
                    '}';
        }
    }

    /**
     * Holds two strings with no toString, so it prints in the default Object form wherever it is
     * concatenated.
     */
    public class store_person_cert {

        public String front;
        public String back;
    }

    /**
     * Three category levels, each of which may be null independently. A null level prints as
     * cat1=null.
     */
    public class store_category {

        public cat cat1;
        public cat cat2;
        public cat cat3;

        @Override
        public String toString() {
            return "store_category{" +
                    "cat1=" + cat1 +
                    ", cat2=" + cat2 +
                    ", cat3=" + cat3 +
                    '}';
        }
    }

    /**
     * id is a String here, whereas sc_id on the record is an int. For example, id "12" and name
     * "A" print as cat{id='12', name='A'}.
     */
    public class cat {

        public String id;
        public String name;

        @Override
        public String toString() {
            return "cat{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
