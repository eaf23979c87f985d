/*
 * Data holder for one page of posts. data lists the posts, each a DataBean with its author,
 * avatar, time, title, type and a MediaBean for the media and its thumbnail. data is null when the
 * answer has none.
 */
package com.jalverex.picture.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of posts that /index/content answers with.
 */
public class FeedsResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A post. type: 0 image, 1 GIF, 2 video, 3 YouTube (the media url is the video id).
     */
    public static class DataBean implements Serializable {
        /**
         * Posts are Serializable, so they can be put whole into an Intent extra or a Bundle.
         */
        private String author;
        private String avatar;
        private long posttime;
        private String title;
        /**
         * Nothing here rejects a type outside the values the class comment lists.
         */
        private int type;
        /**
         * Must stay Serializable, as MediaBean is, or serializing a post throws
         * NotSerializableException.
         */
        private MediaBean media;

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getPosttime() {
            return posttime;
        }

        public void setPosttime(long posttime) {
            this.posttime = posttime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public MediaBean getMedia() {
            return media;
        }

        public void setMedia(MediaBean media) {
            this.media = media;
        }

        /**
         * url, width and height describe the media itself, and the thumbnail fields describe its
         * preview. Sizes left out of the answer read as 0.
         */
        public static class MediaBean implements Serializable {
            private String url;
            private int width;
            private int height;
            private String thumbnail;
            private int thumbnail_width;
            private int thumbnail_height;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            /**
             * The snake-case accessor names follow the field names as they stand.
             */
            public int getThumbnail_width() {
                return thumbnail_width;
            }

            public void setThumbnail_width(int thumbnail_width) {
                this.thumbnail_width = thumbnail_width;
            }

            public int getThumbnail_height() {
                return thumbnail_height;
            }

            public void setThumbnail_height(int thumbnail_height) {
                this.thumbnail_height = thumbnail_height;
            }
        }
    }
}
