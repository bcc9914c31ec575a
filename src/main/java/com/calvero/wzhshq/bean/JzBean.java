/*
 * Serializable holder for one job entry: ten text fields and an int id, each behind a one-line
 * accessor that does no checks, so any string stays null until set. Serializable lets a whole
 * object travel in an Intent extra. With no declared serialVersionUID, the runtime computes one
 * from the class shape, so adding or removing fields stops older serialized objects from being
 * read back.
 */
package com.calvero.wzhshq.bean;

import java.io.Serializable;

/**
 * One part-time job, a row of table jz. Passed to the details screen as the "JZbean" extra.
 */
public class JzBean implements Serializable {

    /**
     * Written only through setId; nothing here reads it back.
     */
    private int id;
    private String title;
    private String time;
    private String desc;
    private String need;
    private String type;
    private String address;
    private String linkman;
    private String phone;
    private String wordTime;
    /**
     * Kept as text, so no numeric format is checked or enforced here.
     */
    private String salary;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getNeed() {
        return need;
    }

    public void setNeed(String need) {
        this.need = need;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWordTime() {
        return wordTime;
    }

    public void setWordTime(String wordTime) {
        this.wordTime = wordTime;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

}
