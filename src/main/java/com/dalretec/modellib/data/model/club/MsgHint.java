package com.dalretec.modellib.data.model.club;

import java.io.Serializable;

/**
 * The red-packet hint returned with a sent club message.
 */
public class MsgHint implements Serializable {
    public String title;
    public String content;
}
