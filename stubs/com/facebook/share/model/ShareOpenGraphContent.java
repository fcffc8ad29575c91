// Part of the Facebook SDK stand-in (see com.facebook.CallbackManager): an Open Graph action to
// share.
package com.facebook.share.model;

public final class ShareOpenGraphContent extends ShareContent {
    private String previewPropertyName;
    private ShareOpenGraphAction action;

    @Override
    public String toString() {
        return "action " + action + " preview " + previewPropertyName;
    }

    public static class Builder {
        private final ShareOpenGraphContent content = new ShareOpenGraphContent();

        public Builder setPreviewPropertyName(String previewPropertyName) {
            content.previewPropertyName = previewPropertyName;
            return this;
        }

        public Builder setAction(ShareOpenGraphAction action) {
            content.action = action;
            return this;
        }

        /**
         * Same object each call, so later setters alter it; the Facebook SDK builds anew.
         */
        public ShareOpenGraphContent build() {
            return content;
        }
    }
}
