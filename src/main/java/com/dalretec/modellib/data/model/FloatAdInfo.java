package com.dalretec.modellib.data.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class FloatAdInfo extends RealmObject {
    public FloatAdInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /** Image urls of the ad and of its background, where a tap leads, and where taps are reported. */
    public String image;
    public String background_image;
    public String target;
    public String report_url;

    public String getImage() {
        return image;
    }

    public String getBackgroundImage() {
        return background_image;
    }

    public String getTarget() {
        return target;
    }

    public String getReportUrl() {
        return report_url;
    }
}
