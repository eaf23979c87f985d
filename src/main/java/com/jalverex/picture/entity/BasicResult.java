/*
 * Plain data holder for the server's config, split into ads, splash, promotion and upgrade
 * sections. Each section is a nested bean with getters and setters and no logic. Sections the
 * answer leaves out stay null and numbers left out stay 0, so readers must handle both.
 */
package com.jalverex.picture.entity;

/**
 * The config that /index/info answers with.
 */
public class BasicResult {
    private AdsBean ads;
    private SplashBean splash;
    private PromotionBean promotion;
    private UpgradeBean upgrade;

    public AdsBean getAds() {
        return ads;
    }

    public void setAds(AdsBean ads) {
        this.ads = ads;
    }

    public SplashBean getSplash() {
        return splash;
    }

    public void setSplash(SplashBean splash) {
        this.splash = splash;
    }

    public PromotionBean getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionBean promotion) {
        this.promotion = promotion;
    }

    public UpgradeBean getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(UpgradeBean upgrade) {
        this.upgrade = upgrade;
    }

    /**
     * Five ad placement ids, kept as strings and null when absent. Nothing here checks their form.
     */
    public static class AdsBean {
        private String fbBannerId;
        private String fbInterId;
        private String fbNativeId;
        private String admobBannerId;
        private String admobInterId;

        public String getFbBannerId() {
            return fbBannerId;
        }

        public void setFbBannerId(String fbBannerId) {
            this.fbBannerId = fbBannerId;
        }

        public String getFbInterId() {
            return fbInterId;
        }

        public void setFbInterId(String fbInterId) {
            this.fbInterId = fbInterId;
        }

        public String getFbNativeId() {
            return fbNativeId;
        }

        public void setFbNativeId(String fbNativeId) {
            this.fbNativeId = fbNativeId;
        }

        public String getAdmobBannerId() {
            return admobBannerId;
        }

        public void setAdmobBannerId(String admobBannerId) {
            this.admobBannerId = admobBannerId;
        }

        public String getAdmobInterId() {
            return admobInterId;
        }

        public void setAdmobInterId(String admobInterId) {
            this.admobInterId = admobInterId;
        }
    }

    /**
     * What the splash offers. Its packageName, url and utm line up with the arguments of
     * AppUtils.openSplashLink, which picks the package's store page over the url.
     */
    public static class SplashBean {
        /**
         * type and enabled are ints, not booleans, and this class gives their values no meaning.
         */
        private int type;
        private int enabled;
        private String packageName;
        private String image;
        private String url;
        private String utm;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        /**
         * The accessors are named getPackage and setPackage while the field is packageName, so
         * anything going by bean property names sees package.
         */
        public String getPackage() {
            return packageName;
        }

        public void setPackage(String packageName) {
            this.packageName = packageName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUtm() {
            return utm;
        }

        public void setUtm(String utm) {
            this.utm = utm;
        }
    }

    /**
     * Holds only an enabled flag, as an int. The promoted apps themselves are listed in
     * PromotionResult.
     */
    public static class PromotionBean {
        private int enabled;

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * An int version and a body text, both left at 0 or null when absent.
     */
    public static class UpgradeBean {
        private int version;
        private String body;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }
}
