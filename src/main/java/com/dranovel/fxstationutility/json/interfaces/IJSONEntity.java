/*
 * Read-only view of a response: flag, description, raw text, parsed result.
 */
package com.dranovel.fxstationutility.json.interfaces;

public interface IJSONEntity<T> {
	public boolean getCode();
	public String getDescription();
	public String getResultsString();
	public T getResults();
}
