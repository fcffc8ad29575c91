// Part of the Facebook SDK stand-in (see com.facebook.CallbackManager): content to share.
package com.facebook.share.model;

public abstract class ShareContent {
}
