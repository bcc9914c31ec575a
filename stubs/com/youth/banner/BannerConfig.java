/*
 * Stand-in for Banner 1.x's BannerConfig: a small working replacement written for this project.
 */
package com.youth.banner;

public class BannerConfig {
    /** A row of dots marks the image shown. */
    public static final int CIRCLE_INDICATOR = 1;
}
