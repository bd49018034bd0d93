package com.dalretec.modellib.data.model.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.Friend;

import java.util.List;

/**
 * One row of the home list: type 0 is a full-row banner, types 1 and 2 carry a friend (1 = large
 * two-column card, 2 = small one-column row).
 */
public class BaseMultiItem implements MultiItemEntity {
    public int itemType;
    public Friend item;
    public List<BannerInfo> banner;

    public BaseMultiItem(int itemType, Friend item) {
        this.itemType = itemType;
        this.item = item;
    }

    public BaseMultiItem(List<BannerInfo> banner) {
        this.itemType = 0;
        this.banner = banner;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
