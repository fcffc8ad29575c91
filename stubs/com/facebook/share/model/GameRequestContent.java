// Part of the Facebook SDK stand-in (see com.facebook.CallbackManager): a game request to send.
package com.facebook.share.model;

public final class GameRequestContent {
    private String title;
    private String message;
    private Filters filters;

    @Override
    public String toString() {
        return "title " + title + " message " + message + " filters " + filters;
    }

    public enum Filters {
        APP_NON_USERS
    }

    public static class Builder {
        private final GameRequestContent content = new GameRequestContent();

        public Builder setTitle(String title) {
            content.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            content.message = message;
            return this;
        }

        public Builder setFilters(Filters filters) {
            content.filters = filters;
            return this;
        }

        /**
         * Same object each call, so later setters alter it; the Facebook SDK builds anew.
         */
        public GameRequestContent build() {
            return content;
        }
    }
}
