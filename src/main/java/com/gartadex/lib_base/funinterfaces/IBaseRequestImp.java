package com.gartadex.lib_base.funinterfaces;

/**
 * Receives a successful reply of a LibApi call, on the main thread. Refused and failed calls are
 * shown to the user by LibApi and never reach it.
 */
public abstract class IBaseRequestImp<T> {
    public abstract void onRequestSuccess(T t);
}
