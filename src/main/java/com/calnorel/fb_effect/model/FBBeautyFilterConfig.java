/*
 * Holds the list of style filters, each an FBBeautyFilter with titles, name, category and a
 * download state code. The name drives both derived locations: getIcon joins it to the FBEffect
 * filter directory as a .png file, and getUrl appends it to the filter base URL as a .zip archive.
 */
package com.calnorel.fb_effect.model;

import com.calnorel.facebeauty.FBEffect;

import java.io.File;
import java.util.List;

public class FBBeautyFilterConfig {

    private List<FBBeautyFilter> style_filter;

    public FBBeautyFilterConfig(List<FBBeautyFilter> style_filter) {
        this.style_filter = style_filter;
    }

    public List<FBBeautyFilter> getFilters() {
        return style_filter;
    }

    public void setFilters(List<FBBeautyFilter> style_filter) {
        this.style_filter = style_filter;
    }

    @Override
    public String toString() {
        return "FBStyleFilterConfig{" +
                "fbFilters=" + style_filter.size() + "个" +
                '}';
    }

    public static class FBBeautyFilter {

        /**
         * Shared entry with empty text fields; its download value 2 equals
         * FBDownloadState.COMPLETE_DOWNLOAD.
         */
        public static final FBBeautyFilter NO_FILTER = new FBBeautyFilter("", "", "", "", "", 2);

        private String title;
        private String title_en;
        private String name;
        private String category;
        private String icon;
        private int download;

        /**
         * Leaves every string null and download at 0, the FBDownloadState.NOT_DOWNLOAD value.
         */
        public FBBeautyFilter() {
        }

        public FBBeautyFilter(String title, String title_en, String name, String category, String icon, int download) {
            this.title = title;
            this.title_en = title_en;
            this.name = name;
            this.category = category;
            this.icon = icon;
            this.download = download;
        }

        public String getCategory() {
            return category;
        }

        /**
         * Ignores the stored icon field; for name "pink" the result is the filter path, the
         * platform separator, then "pink.png".
         */
        public String getIcon() {
            return FBEffect.shareInstance().getFilterPath() + File.separator + name + ".png";
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleEn() {
            return title_en;
        }

        /**
         * Adds no separator, so the base URL must already end with one; name "pink" gives the base
         * followed by "pink.zip".
         */
        public String getUrl() {
            return FBEffect.shareInstance().getFilterUrl() + name + ".zip";
        }

        /**
         * Returns the raw int code, not a boolean.
         */
        public int isDownloaded() {
            return download;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setDownloaded(int download) {
            this.download = download;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Sets icon, which only toString reads; getIcon builds its path from name instead.
         */
        public void setThumb(String icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleEn(String title_en) {
            this.title_en = title_en;
        }

        @Override
        public String toString() {
            return "FBStyleFilter{" +
                    "name='" + name + '\'' +
                    ", category='" + category + '\'' +
                    ", icon='" + icon + '\'' +
                    ", download=" + download +
                    '}';
        }
    }
}
