package com.calvero.wzhshq.bean;

/**
 * The logged-in user's résumé, a row of table job: a PeopleBean plus the owning user's id.
 */
public class JobBean extends PeopleBean {

    /**
     * Links the résumé to its owner in table job.
     */
    private int user_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

}
