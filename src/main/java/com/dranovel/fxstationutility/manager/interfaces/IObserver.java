/*
 * Generic listener registry: addListener registers a listener of type T, and removeListener
 * unregisters it.
 */
package com.dranovel.fxstationutility.manager.interfaces;

public interface IObserver<T> {
    void addListener(T t);

    void removeListener(T t);
}
