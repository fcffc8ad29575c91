// Part of the Facebook SDK stand-in (see com.facebook.CallbackManager): a share's result.
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
