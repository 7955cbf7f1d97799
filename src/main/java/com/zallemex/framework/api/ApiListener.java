/*
 * Callback contract for an ApiBase request: onSuccess must be implemented, while both failure
 * hooks default to doing nothing.
 */
package com.zallemex.framework.api;

/**
 * Result of an ApiBase request. onError and onFailure are the same event under the two names the
 * screens use; both are called on failure, so a listener implements whichever it knows.
 */
public interface ApiListener<T extends ApiBase> {

    void onSuccess(T api) throws Exception;

    default void onError(T api) throws Exception {
    }

    default void onFailure(T api) throws Exception {
    }
}
