/*
 * Immutable map from a native ad's layout to the view ids for its fields, made only through
 * Builder because the constructor is private. Values are copied out at build, so changing the
 * Builder afterwards leaves a built binder unchanged. Any id whose setter was never called stays
 * 0, the int default.
 */
package com.transsion.gamead;

/**
 * The layout a native ad is drawn with and the ids of the views that take its fields.
 */
public class GameNativeAdViewBinder {
    public final int layoutId;
    public final int titleId, iconId, callToActionId, descriptionId, mediaId, sponsoredId,
            ratingId, likesId, priceId, storeId, downloadsId;

    private GameNativeAdViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        iconId = builder.iconId;
        callToActionId = builder.callToActionId;
        descriptionId = builder.descriptionId;
        mediaId = builder.mediaId;
        sponsoredId = builder.sponsoredId;
        ratingId = builder.ratingId;
        likesId = builder.likesId;
        priceId = builder.priceId;
        storeId = builder.storeId;
        downloadsId = builder.downloadsId;
    }

    public static class Builder {
        /**
         * The layout is required and so is the only constructor argument; every other id is
         * optional.
         */
        private final int layoutId;
        private int titleId, iconId, callToActionId, descriptionId, mediaId, sponsoredId,
                ratingId, likesId, priceId, storeId, downloadsId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        /**
         * Each setter returns the builder for chaining, and calling one twice keeps the last id.
         */
        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder iconId(int id) {
            iconId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public Builder descriptionId(int id) {
            descriptionId = id;
            return this;
        }

        public Builder mediaId(int id) {
            mediaId = id;
            return this;
        }

        public Builder sponsoredId(int id) {
            sponsoredId = id;
            return this;
        }

        public Builder ratingId(int id) {
            ratingId = id;
            return this;
        }

        public Builder likesId(int id) {
            likesId = id;
            return this;
        }

        public Builder priceId(int id) {
            priceId = id;
            return this;
        }

        public Builder storeId(int id) {
            storeId = id;
            return this;
        }

        public Builder downloadsId(int id) {
            downloadsId = id;
            return this;
        }

        /**
         * Each call makes a new binder from the builder's current values, so one builder can yield
         * several binders.
         */
        public GameNativeAdViewBinder build() {
            return new GameNativeAdViewBinder(this);
        }
    }
}
