/*
 * Hands out a timed sequence of words: update adds frame time, and getNextSuperlativ returns at
 * most one word once 0.15 seconds have built up. A session walks one randomly chosen row of
 * SUPERLATIVES, then switches to FINAL_SUPERLATIVES and repeats its last entry once that list is
 * used up. isFinalWord, getCurrentIndex and getNumSuperlativesOfCurrentSession report which of the
 * two lists is active.
 */
package com.lu.games.kawaki.data;

import org.andengine.util.math.MathUtils;

public class SuperlativeGenerator {
	
	public static final float WORD_CREATION_TIME = 0.15f;

	private static final String[][] SUPERLATIVES = {
		{	"UN", "DOS", "TRES", "CUATRO", "CINCO", "SEIS", "MAS, MAS, MAS!", "PERFECTO!"},
		{	"SIX...", "FIVE...", "FOUR...", "THREE...", "TWO...", "ONE...", "...ZERO...", "...AND LIFT OFF!"},
		{	"I", "LIKE", "THE", "FLOWERS :)", "I", "LIKE", "THE", "DAFFIDILS <3"},
		{	"LONDON", "BERLIN", "TOKYO", "SIDNEY", "NEW YORK", "PARIS", "HONG KONG", "AROUND THE WORLD!"},
		{	"LET'S", "GO", "TO", "THE", "MALL...", "...TODAY!", "GOOO!!", "C'MON!!!"},
		{	"RED", "AND YELLOW", "AND PINK", "AND GREEN", "AND PURPLE", "AND ORANGE", "AND BLUE", "I CAN SING A RAINBOW FOR YOOOUU!"},
		{	"ORANGE", "BANANA", "APPLE", "CHERRY", "KIWI", "COCONUT", "LEMON", "YUMMY! :O"},
		{	"LUMARA <3", "REDWIZARD", "POFI", "ISOLDA", "TACO KID", "JEM", "VORDAN", "OLWENA", "ZIPPI", "TALIRA", "BRO", "QUENTAR", "TINY", "MORVO", "FELKA", "ANNALU", "ROSWINA", "WOW!"},
	};


	private static final String[] FINAL_SUPERLATIVES={
		"WOW!",
		"AMAZING!",
		"GREAT!",
		"AWESOME!",
		"TASTY!!",
		"BOOOM!!!",
		"ABSOLUTE THIRSTY!!"
	};
	
	private int mCurrentWord = 0;
	private int mSessionIndex = 0;
	private int mFinalWordIndex = 0;
	private float mCurrTime = 0f;
	
	public SuperlativeGenerator (){
		generateNewSession();
	}
	
	public void generateNewSession(){
		// MathUtils.random includes both bounds here, so any of the eight rows can be picked;
		// mCurrTime is not reset, so a word may be ready on the very next call.
		mSessionIndex=MathUtils.random(0, SUPERLATIVES.length-1);
		mCurrentWord=0;
		mFinalWordIndex = 0;
	}
	
	public int getNumSuperlativesOfCurrentSession(){
		return mCurrentWord<SUPERLATIVES[mSessionIndex].length?
				SUPERLATIVES[mSessionIndex].length:
				FINAL_SUPERLATIVES.length;
	}
	
	public int getCurrentIndex(){
		return mCurrentWord<SUPERLATIVES[mSessionIndex].length?
				mCurrentWord:
				mFinalWordIndex;
	}
	
	public void resetSession(){
		mCurrentWord=0;
		mFinalWordIndex=0;
	}
	
	public void update(float deltaTime){
		mCurrTime+=deltaTime;
	}
			
	/**
	 * Gets the next superlative if it is time to display a word.
	 * Does not return a word if not time to display next word.
	 * @return the next superlative
	 */
	public String getNextSuperlativ(){
		String word = null;
		// With deltaTime 0.1 the sum reaches 0.2 on the second update, a word is returned and the
		// 0.05 surplus is dropped, so words come on every second frame.
		if(mCurrTime>=WORD_CREATION_TIME){
			mCurrTime=0;
			if(mCurrentWord<SUPERLATIVES[mSessionIndex].length){
				word = SUPERLATIVES[mSessionIndex][mCurrentWord++];
			} else {
				// The clamp holds the index at 6 once the seven final words are spent, so the last
				// one repeats on every later call.
				mFinalWordIndex=Math.min(mFinalWordIndex, FINAL_SUPERLATIVES.length-1);
				word = FINAL_SUPERLATIVES[mFinalWordIndex++];
			}
		}
		return word;
	}
	
	public boolean isFinalWord(){
		return mCurrentWord>=SUPERLATIVES[mSessionIndex].length;
	}
}
