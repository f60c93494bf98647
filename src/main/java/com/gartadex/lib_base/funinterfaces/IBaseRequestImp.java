package com.gartadex.lib_base.funinterfaces;

/**
 * Receives the outcome of a LibApi call, on the main thread. Refused and failed calls are shown to
 * the user by LibApi, then reach onRequestFail, which does nothing unless the caller overrides it.
 */
public abstract class IBaseRequestImp<T> {
    public abstract void onRequestSuccess(T t);

    public void onRequestFail() {
    }
}
