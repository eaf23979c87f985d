/*
 * Data holder for the promoted apps. list holds one ListEntity per app, with its image, title,
 * description and package name, and is null when the answer has none.
 */
package com.jalverex.picture.entity;

import java.util.List;

/**
 * The promoted apps that /index/promotion answers with.
 */
public class PromotionResult {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * All fields are plain strings, null when absent.
     */
    public static class ListEntity {
        private String image;
        private String title;
        private String desc;
        private String packageName;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Named getPackage and setPackage while the field is packageName, as in
         * BasicResult.SplashBean.
         */
        public String getPackage() {
            return packageName;
        }

        public void setPackage(String packageName) {
            this.packageName = packageName;
        }
    }
}
