/*
 * Holds three public strings for id, title and text, each null until assigned.
 */
package com.lu.games.kawaki.model;

public class ModeData {
	public String mId;
	public String mTitle;
	public String mText;
}
