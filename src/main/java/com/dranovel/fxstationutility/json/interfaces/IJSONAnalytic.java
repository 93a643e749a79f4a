/*
 * Converts one string value into a result of type T.
 */
package com.dranovel.fxstationutility.json.interfaces;

public interface IJSONAnalytic<T> {
	public T analytic(String value);
}
