/*
 * Holds the phone, name, ID card number, province, city, street address and postal code for one
 * mailing as public mutable fields, set once by the constructor in that same parameter order.
 */
package com.selsalio.client.awardcode.data;

/**
 * 邮寄数据类
 *
 */
public class PostData {

    public String cell;        //电话
    public String name;        //姓名
    public String idCard;      //身份证
    public String province;    //省
    public String city;        //市
    public String address;     //详细地址
    public String postCode;    //邮编


    public PostData(String cell, String name, String idCard, String province,
                    String city, String address, String postCode) {

        this.cell = cell;
        this.name = name;
        this.idCard = idCard;
        this.province = province;
        this.city = city;
        this.address = address;
        this.postCode = postCode;

    }

}
