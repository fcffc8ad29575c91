// Part of the Facebook SDK stand-in (see com.facebook.CallbackManager): an Open Graph object and its
// properties.
package com.facebook.share.model;

import android.os.Bundle;

public final class ShareOpenGraphObject {
    private final Bundle properties = new Bundle();

    @Override
    public String toString() {
        return properties.toString();
    }

    public static class Builder {
        private final ShareOpenGraphObject object = new ShareOpenGraphObject();

        public Builder putString(String key, String value) {
            object.properties.putString(key, value);
            return this;
        }

        public ShareOpenGraphObject build() {
            return object;
        }
    }
}
