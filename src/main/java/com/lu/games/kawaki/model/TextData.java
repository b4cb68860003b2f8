/*
 * Plain data holder with three public string fields and no behavior.
 */
package com.lu.games.kawaki.model;

public class TextData {

	public String mImgId;
	public String mId;
	public String mText;

}
