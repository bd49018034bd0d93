package com.dalretec.modellib.data.model.live;

import java.io.Serializable;

/**
 * What a live room is shared as: a web page with a title, a text, a picture and its link.
 */
public class LiveShareInfo implements Serializable {
    public String title;
    /**
     * The text, sent as desc by the newer screens and as content by the older ones.
     */
    public String desc;
    public String content;
    public String imageUrl;
    public String url;
}
