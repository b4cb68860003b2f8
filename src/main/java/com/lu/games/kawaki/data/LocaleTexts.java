/*
 * Maps fixed integer text IDs to display strings in English or German and holds the tutorial hint
 * pages. Callers pass a TXT_ constant to getLocale, which asks DataManager whether the context is
 * German and then indexes the matching array. The German table is shorter, so IDs past its end are
 * served from the English one. TUTORIAL_HINTS is read directly as a nested array of steps, pages
 * and lines.
 */
package com.lu.games.kawaki.data;

import android.content.Context;

import com.lu.games.kawaki.model.DataManager;

public class LocaleTexts {

	/**
	 * Each ID is a position in both string arrays, so the constants and the array entries must
	 * stay in the same order; a new text is appended to TXT_EN at the next free index, here 29.
	 */
	public static final int TXT_CLOSE_ID				= 0;
	public static final int TXT_SCORE_ID				= 1;
	public static final int TXT_PLAY_ID					= 2;
	public static final int TXT_PERFECT_ID				= 3;
	public static final int TXT_COLOR_ID				= 4;
	public static final int TXT_TOUCHLESS_ID			= 5;
	public static final int TXT_SORRY_ID				= 6;
	public static final int TXT_NOT_ENOUGH_SUNS_ID		= 7;
	public static final int TXT_NOT_AVAILABLE_ID		= 8;
	public static final int TXT_DROP_RED				= 9;
	public static final int TXT_DROP_GREEN				= 10;
	public static final int TXT_DROP_BLUE				= 11;
	public static final int TXT_DROP_YELLOW				= 12;
	public static final int TXT_DROP_PURPLE				= 13;
	public static final int TXT_SUNS					= 14;
	public static final int TXT_DROPS_MISSED			= 15;
	public static final int TXT_GAME_STATS				= 16;
	public static final int TXT_RAINBOWS				= 17;
	public static final int TXT_CLOUDBURST				= 18;
	/**
	 * IDs 19 to 21 are the three highscore headings, one per game mode: classic, endless and
	 * timerun.
	 */
	public static final int TXT_HIGHSCORE_CLASSIC		= 19;
	public static final int TXT_HIGHSCORE_ENDLESS		= 20;
	public static final int TXT_HIGHSCORE_TIMERUN		= 21;
	public static final int TXT_SUNS_AT_MAX				= 22;
	public static final int TXT_BOUGHT_10_SUNS			= 23;
	public static final int TXT_BOUGHT_77_SUNS			= 24;
	public static final int TXT_BOUGHT_333_SUNS 		= 25;
	public static final int TXT_BOUGHT_777_SUNS			= 26;
	public static final int TXT_BOUGHT_WHITE_KAWAKI		= 27;
	public static final int TXT_BOUGHT_SUN_DOUBLER		= 28;
	
	/**
	 * Twenty-nine entries, one per ID from 0 to 28; an ID past the end throws
	 * ArrayIndexOutOfBoundsException even for German users, because the fallback reads this array.
	 */
	private static final String[] TXT_EN={
		"Close!",
		"score",
		"Play!",
		"Perfect!",
		"COLOR x",
		"TOUCHLESS x",
		"Sorry...",
		"You do not have enough suns to buy this.",
		"This feature is not available in the demo version of Kawaki :-(",
		"Red Drops x ",
		"Green Drops x ",
		"Blue Drops x ",
		"Yellow Drops x ",
		"Purple Drops x ",
		"Suns x ",
		"Drops missed x ",
		"GAME STATISTICS",
		"Rainbows x ",
		"CLOUDBURST!",
		"Highscore - Classic",
		"Highscore - Endless",
		"Highscore - Timerun",
		"You can not have more than 999 suns.",
		"+ 10 Suns",
		"+ 77 Suns",
		"+ 333 Suns",
		"+ 777 Suns",
		"Thanks for buying the White Kawaki. You can chose it in the 'my Kawaki' menu.",
		"Thanks for buying the Sun Doubler. It is always active from now on."
	};
	
	/**
	 * Twenty-seven entries covering IDs 0 to 26 only; the purchase confirmations for the white
	 * Kawaki and the sun doubler have no German line here.
	 */
	private static final String[] TXT_DE={
		"Knapp!",
		"Punkte",
		"Los!",
		"Perfekt!",
		"FARBE x",
		"BERUEHRUNGSLOS x",
		"Schade...",
		"Du besitzt nicht genug Sonnen um das zu kaufen.",
		"Diese Feature ist in der Demo Version von Kawaki leider nicht verfuegbar :-(",
		"Rote Tropfen x ",
		"Gruene Tropfen x ",
		"Blaue Tropfen x ",
		"Gelbe Tropfen x ",
		"Violette Tropfen x ",
		"Sonnen x ",
		"Tropfen verfehlt x ",
		"SPIEL STATISTIK",
		"Regenbogen x ",
		"WOLKENBRUCH!",
		"Highscore - Klassisch",
		"Highscore - Punktejagd",
		"Highscore - Gegen die Zeit",
		"Du kannst mich mehr als 999 Sonnen besitzen",
		"+ 10 Sonnen",
		"+ 77 Sonnen",
		"+ 333 Sonnen",
		"+ 777 Sonnen"
	};
	
	// texts without a german translation fall back to english
	public static final String getLocale(Context context, int index){
		// For TXT_BOUGHT_SUN_DOUBLER (28) on a German device, 28 < 27 fails and TXT_EN[28] is
		// returned; for TXT_PLAY_ID (2) it returns "Los!". A negative index passes the length
		// check and then fails on whichever array is read.
		return DataManager.isGerman(context)&&index<TXT_DE.length?TXT_DE[index]:TXT_EN[index];
	}
	
	/**
	 * Indexed as [step][page][line]: ten steps, each holding one to four pages of lines, where an
	 * empty string is a line with no text that spaces paragraphs apart. These hints exist in
	 * English only and are not reached through getLocale.
	 */
	public static final String[][][] TUTORIAL_HINTS={
		{	{	"welcome to the kawaki world tutorial",
				"",
				"(tap on the screen to get started)"
			},
			{	"the kawaki is always thirsty for",
				"tasty colorful raindrops...yummy!"
			},
			{	"help him to collect as much drops as possible"
			},
			{	"move the kawaki by tapping onto a",
				"point on the screen",
				"",
				"the kawaki will immediately move",
				"to the tapped position"
			}
		},
		{
			{	"great! now you know how to ",
				"move the kawaki but can you also",
				"catch a raindrop?"
			}
		},
		{
			{	"well done! normal raindrops give 50 points",
				"you can get the double amount if the ",
				"drop has the same <color> as the kawaki",
				"or by hitting the drop <critical>"
			},
			{	"for real high scores you should try to make",
				"a rotation jump",
				"",
				"you can rotate the kawaki by tapping",
				"directly onto him"
			},
			{	"let's try this",
				"",
				"tap directly onto the kawaki",
				"and watch how he rotates"
			}
		},
		{
			{	"great! you can get 4 times more points ",
				"by rotating around - depending on your",
				"rotation speed"
			},
			{	"now let's see what happens when a raindrop",
				"falls into the water"
			}
		},
		{
			{	"poor kawaki! the waterlevel increases!",
				"but don't panic - the level shrinks after",
				"some time or by collecting a sun"
			}
		},
		{
			{	"hooray! the kawaki is save again",
				"",
				"suns give a lot of points and increase",
				"the playtime by 3 seconds"
			},
			{	"sometimes big, fat, blue bubbles fall",
				"from the sky"
			}
		},
		{
			{	"whoops! but what do we have to do now?",
				"big bubbles can't be destroyed so easily"
			},
			{	"they are just to big!",
				"looks like we need another big blue bubble",
				"to destroy them both"
			}
		},
		{
			{	"lots of raindrops spawned from the",
				"two big bubbles"
			},
			{	"by collecting so many raindrops the",
				"flower in the hud seemed to grow",
				"and moves faster"
			},
			{	"if the flower is big and rotates fast",
				"raindrops spawn faster"
			},
			{	"once the flower is completely filled",
				"the rainbow appears"
			}
		},
		{
			{	"finally! if the rainbow is fully",
				"visible the cloudburst-phase begins"
			},
			{	"this is what all the kawakis dream of"
			},
			{	"catch as much drops as you can!",
				"",
				"these magic drops do not increase",
				"the water level - they are just tasty!"
			}
		},
		{
			{	"tasty! you successully finished the",
				"kawaki world tutorial"
			},
			{	"never forget: skill comes with practice",
				"and watch the online highscores from",
				"time to time to beat your friends or even",
				"the rest of the (kawaki) world!"
			}
		}
	};
}
