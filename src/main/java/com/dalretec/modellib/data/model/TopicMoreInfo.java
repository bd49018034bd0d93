package com.dalretec.modellib.data.model;

import json.FieldAlias;

import java.util.List;

/**
 * Two topic lists with no default, so each is null until assigned.
 */
public class TopicMoreInfo {

    @FieldAlias("history")
    public List<TopicInfo> history;

    @FieldAlias("recent")
    public List<TopicInfo> recent;
}
