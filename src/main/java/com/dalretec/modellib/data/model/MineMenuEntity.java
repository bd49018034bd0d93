package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The Mine tab's menu, in groups: 0 and 1 the content rows, 2 the banner, 3 the function rows.
 */
public class MineMenuEntity {
    @SerializedName("menu")
    public List<List<MenuEntity>> menu;
}
