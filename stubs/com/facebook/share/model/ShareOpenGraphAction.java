// Part of the Facebook SDK stand-in (see com.facebook.CallbackManager): an Open Graph action and
// its objects.
package com.facebook.share.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ShareOpenGraphAction {
    private String actionType;
    private final Map<String, ShareOpenGraphObject> objects = new LinkedHashMap<>();

    @Override
    public String toString() {
        return actionType + " " + objects;
    }

    public static class Builder {
        private final ShareOpenGraphAction action = new ShareOpenGraphAction();

        public Builder setActionType(String actionType) {
            action.actionType = actionType;
            return this;
        }

        public Builder putObject(String key, ShareOpenGraphObject object) {
            action.objects.put(key, object);
            return this;
        }

        /**
         * Same object each call, so later setters alter it; the Facebook SDK builds anew.
         */
        public ShareOpenGraphAction build() {
            return action;
        }
    }
}
