/*
 * Plain holder for two int flags, one for a fragment and one for an activity, set together by the
 * constructor and each read and replaced through its own getter and setter.
 */
package com.calvero.wzhshq.bean;

public class MessageEvent {

    private int fragmentFlag;
    private int activityFlag;

    public MessageEvent(int fragmentFlag,int activityFlag) {
        this.fragmentFlag = fragmentFlag;
        this.activityFlag = activityFlag;
    }

    public int getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(int activityFlag) {
        this.activityFlag = activityFlag;
    }

    public int getFragmentFlag() {
        return fragmentFlag;
    }

    public void setFragmentFlag(int fragmentFlag) {
        this.fragmentFlag = fragmentFlag;
    }

}
