/*
 * Serializable pair of an app package name and an image reference for one house ad.
 * Offline_ADS_Activity loads the image and builds the store link from the package.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import java.io.Serializable;

public class Offline_Model implements Serializable {

    private String app_package;
    private String app_image;

    public Offline_Model() {
    }

    public Offline_Model(String app_package, String app_image) {
        this.app_package = app_package;
        this.app_image = app_image;
    }

    public String getApp_image() {
        return app_image;
    }

    public String getApp_package() {
        return app_package;
    }

    public void setApp_image(String app_image) {
        this.app_image = app_image;
    }

    public void setApp_package(String app_package) {
        this.app_package = app_package;
    }
}
