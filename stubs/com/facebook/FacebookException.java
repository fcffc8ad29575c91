// Part of the Facebook SDK stand-in (a sign-in and social service, not rebuilt here; see
// CallbackManager): an error that a Facebook callback is given.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
