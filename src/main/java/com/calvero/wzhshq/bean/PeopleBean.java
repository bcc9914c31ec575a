/*
 * Serializable holder for one person: nine text fields and two ints with plain accessors, none of
 * which validate, so strings stay null until set and sex takes any int. JobBean extends it and
 * adds a user id, so any field added here also appears in every JobBean. With no declared
 * serialVersionUID, changing the fields changes the computed one, and objects serialized before
 * the change can no longer be read back.
 */
package com.calvero.wzhshq.bean;

import java.io.Serializable;

/**
 * One person looking for work, a row of table people. Passed to the details screen as the
 * "jianliBean" extra. sex is 0 for female and 1 for male.
 */
public class PeopleBean implements Serializable {

    /**
     * Written only through setId; nothing here reads it back.
     */
    private int id;
    private String title;
    private String name;
    private String time;
    private String desc;
    private String job;
    private String avatar;
    private String address;
    /**
     * Kept as text; no arithmetic or format check happens here.
     */
    private String price;
    private String phone;
    /**
     * An int defaults to 0, so an object whose setSex was never called reads back 0.
     */
    private int sex;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

}
