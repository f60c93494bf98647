package com.gartadex.lib_base.funinterfaces;

/**
 * Answer of a popup or picker: the chosen item with its position, or a dismissal without choice.
 */
public interface PopDismissListener<T> {
    void onClick(T t, int position);

    void onDismiss();
}
