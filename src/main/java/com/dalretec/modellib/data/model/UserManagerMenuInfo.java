package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The security menu on a user (nearby/securitymenu.php): the items the asker may run on them.
 */
public class UserManagerMenuInfo implements Serializable {
    @SerializedName("menu") public List<ManagerMenuItemInfo> menu;
}
