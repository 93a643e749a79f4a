/*
 * Holds one parsed response: a success flag, a description that the managers report on failure,
 * the raw result text and the parsed result object. The constructor sets all four, and afterwards
 * they are only read.
 */
package com.dranovel.fxstationutility.json;

import com.dranovel.fxstationutility.json.interfaces.IJSONEntity;

public class JSONEntity<T> implements IJSONEntity<T> {
	/**
	 * The defaults false and "" are always replaced, because the constructor is the only place
	 * that assigns these fields.
	 */
	private boolean code = false;
	private String description = "";
	private String resultsString;
	private T results;
	public JSONEntity(boolean code,String description,String resultsString,T results){
		this.code = code;
		this.description = description;
		this.resultsString = resultsString;
		this.results = results;
	}
	@Override
	public boolean getCode() {
		return code;
	}
	@Override
	public String getDescription() {
		return description;
	}
	@Override
	public String getResultsString(){
		return resultsString;
	}
	@Override
	public T getResults() {
		return results;
	}
}
