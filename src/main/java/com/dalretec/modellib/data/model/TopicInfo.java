package com.dalretec.modellib.data.model;

import json.FieldAlias;

public class TopicInfo {

    @FieldAlias("id")
    public String id;

    @FieldAlias("name")
    public String name;

    /**
     * textBg and isSelected have no JSON alias. They start at 0 and false.
     */
    public int textBg;

    @FieldAlias("title")
    public String title;

    public boolean isSelected;
}
