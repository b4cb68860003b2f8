/*
 * Keeps every piece of player progress in static fields: loadData reads them from preferences and
 * saveData writes all of them back in one go. loadData has to run first, because it stores the
 * Context that getVersionName and grant use and creates the billing helper that purchase,
 * onPurchaseActivityResult and shutdown call. Suns pay for power-ups, experience and talent
 * resets. Experience raises the level, each level gained gives a talent point, and talent points
 * raise the percents behind speed, crit and luck. Billing results come back into grant, which adds
 * suns or unlocks an item, then saves, shows a dialog and tells the shop's listener.
 */
package com.lu.games.kawaki.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.data.LocaleTexts;
import com.lu.games.kawaki.data.util.IabHelper;
import com.lu.games.kawaki.view.KawakiCharacterModel.EKawakiColor;
import com.lu.games.kawaki.view.KawakiCharacterModel.EKawakiType;

import org.andengine.util.math.MathUtils;

import java.util.Arrays;

/**
 * The player's saved progress, economy and rules, kept in the SharedPreferences file "kawaki".
 * Calls that take a Context save at once; the others change memory until saveData.
 */
public class DataManager {

	/**
	 * The tests write keys into this same preference file before starting the activity, so
	 * loadData picks them up.
	 */
	private static final String PREFS = "kawaki";
	/**
	 * The cap is applied only in addSun; pay and loadData leave the count as it is.
	 */
	private static final int MAX_SUNS = 999;
	/**
	 * Multiplied by the current level, so level 1 needs 1000 experience and level 2 needs 2000.
	 */
	private static final int EXP_PER_LEVEL = 1000;
	/**
	 * Used by purchaseExp: 3 suns buy 3000 experience.
	 */
	private static final int EXP_PER_SUN = 1000;
	private static final int PRICE_RESET_TALENTS = 5;
	/** Extra percent for the talent of the Kawaki's own type. */
	private static final int TYPE_TALENT_BONUS = 10;
	/**
	 * Request code given to launchPurchaseFlow; activity results with their codes are passed on
	 * through onPurchaseActivityResult.
	 */
	private static final int RC_PURCHASE = 10001;

	/** Power-ups, indexing mPowerUps and POWER_UP_PRICES. */
	private static final int FLOWER_POWER = 0, WALL_JUMP = 1, LUCKY_STRIKE = 2;
	/**
	 * Prices in suns, indexed by the power-up constants: flower power 3, wall jump 5, lucky strike
	 * 10.
	 */
	private static final int[] POWER_UP_PRICES = { 3, 5, 10 };
	/** Talents, indexing mTalents in the order of EKawakiType (Speedy, Critter, Lucky). */
	private static final int SPEED = 0, CRIT = 1, LUCK = 2;
	/** Billing product ids in the order of LocaleTexts' TXT_BOUGHT_* ids; the first four are sun packs. */
	private static final String[] PRODUCTS = { "suns_10", "suns_77", "suns_333", "suns_777", "white_kawaki", "sun_doubler" };
	/**
	 * Suns granted for the first four PRODUCTS entries, by the same index; grant treats every
	 * index below this length as a sun pack.
	 */
	private static final int[] PACK_SUNS = { 10, 77, 333, 777 };

	/**
	 * Set by loadData and used where no Context parameter is passed in, namely getVersionName and
	 * grant.
	 */
	private static Context mContext;
	/**
	 * Created in loadData and replaceable through setIabHelper; shutdown and the purchase methods
	 * use it without checking for null.
	 */
	private static IabHelper mIabHelper;

	/**
	 * Defaults to true when nothing is saved, and loadData saves it unchanged, so it stays true
	 * until setFirstStart changes it.
	 */
	private static boolean mFirstStart;
	/**
	 * Raised by one in each loadData call and saved straight away.
	 */
	private static int mNumGameStarts;
	private static boolean mUserRatedApp;
	private static boolean mUserLikedApp;
	private static boolean mSoundOn;
	private static int mNumSuns;
	/**
	 * Owned count of each power-up, indexed by FLOWER_POWER, WALL_JUMP and LUCKY_STRIKE.
	 */
	private static int[] mPowerUps = new int[3];
	private static int mLevel;
	/** Experience gathered within the current level. */
	private static int mExp;
	/** Points not yet spent. */
	private static int mTalentPoints;
	/**
	 * Points spent on each talent; each point is one percent in getTalentPercent.
	 */
	private static int[] mTalents = new int[3];
	private static int mLastScore;
	/** The last score with the bonus of the level at which its round ended. */
	private static int mLastScoreWithLevelBonus;
	private static int mPersonalHighscore;
	/**
	 * Set together with the personal highscore, but resetRecentHighscore clears only this one.
	 */
	private static int mRecentHighscore;
	/**
	 * Set by setHighscore; clearing it through setNeedToUploadHighscore changes memory only until
	 * the next save.
	 */
	private static boolean mNeedToUploadHighscore;
	/**
	 * The type and colour are stored by ordinal, so the order of the enum constants is part of the
	 * saved format.
	 */
	private static EKawakiType mKawakiType;
	private static EKawakiColor mBodyColor;
	private static boolean mHasWhiteKawaki;
	private static boolean mHasSunDoubler;
	private static int mNumDrops;

	// ===========================================================
	// LIFE CYCLE
	// ===========================================================

	/** Reads everything, counts this start and sets up the billing helper. */
	public static void loadData(Context pContext) {
		mContext = pContext;
		SharedPreferences prefs = pContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		mFirstStart = prefs.getBoolean("firstStart", true);
		// The plus one counts the current start; the saveData call below persists it.
		mNumGameStarts = prefs.getInt("numGameStarts", 0) + 1;
		mUserRatedApp = prefs.getBoolean("userRatedApp", false);
		mUserLikedApp = prefs.getBoolean("userLikedApp", false);
		mSoundOn = prefs.getBoolean("soundOn", true);
		mNumSuns = prefs.getInt("numSuns", 0);
		// Levels start at 1, and getProgress divides by EXP_PER_LEVEL times the level, so the
		// level has to stay at least 1; addExp only ever raises it.
		mLevel = prefs.getInt("level", 1);
		mExp = prefs.getInt("exp", 0);
		mTalentPoints = prefs.getInt("talentPoints", 0);
		for(int i = 0; i < 3; i++) {
			mPowerUps[i] = prefs.getInt("powerUp" + i, 0);
			mTalents[i] = prefs.getInt("talent" + i, 0);
		}
		mPersonalHighscore = prefs.getInt("personalHighscore", 0);
		mRecentHighscore = prefs.getInt("recentHighscore", 0);
		mNeedToUploadHighscore = prefs.getBoolean("needToUploadHighscore", false);
		// Turns the saved ordinal back into the constant, so the stored number has to be a valid
		// index into values().
		mKawakiType = EKawakiType.values()[prefs.getInt("kawakiType", 0)];
		mBodyColor = EKawakiColor.values()[prefs.getInt("bodyColor", 0)];
		mHasWhiteKawaki = prefs.getBoolean("whiteKawaki", false);
		mHasSunDoubler = prefs.getBoolean("sunDoubler", false);
		mNumDrops = prefs.getInt("numDrops", 0);
		// Saves at once, so the raised start count and any defaults are on disk even if nothing
		// else changes.
		saveData(pContext);

		mIabHelper = new IabHelper(pContext);
		// Setup runs asynchronously and its result is only logged; the helper is stored before the
		// result arrives.
		mIabHelper.startSetup(result -> Log.d("DataManager", "billing setup: " + result));
	}

	public static void saveData(Context pContext) {
		// Every field is written on each call, so one call persists whatever changed in memory,
		// including changes made by setters that take no Context.
		SharedPreferences.Editor editor = pContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putBoolean("firstStart", mFirstStart);
		editor.putInt("numGameStarts", mNumGameStarts);
		editor.putBoolean("userRatedApp", mUserRatedApp);
		editor.putBoolean("userLikedApp", mUserLikedApp);
		editor.putBoolean("soundOn", mSoundOn);
		editor.putInt("numSuns", mNumSuns);
		editor.putInt("level", mLevel);
		editor.putInt("exp", mExp);
		editor.putInt("talentPoints", mTalentPoints);
		for(int i = 0; i < 3; i++) {
			editor.putInt("powerUp" + i, mPowerUps[i]);
			editor.putInt("talent" + i, mTalents[i]);
		}
		editor.putInt("personalHighscore", mPersonalHighscore);
		editor.putInt("recentHighscore", mRecentHighscore);
		editor.putBoolean("needToUploadHighscore", mNeedToUploadHighscore);
		editor.putInt("kawakiType", mKawakiType.ordinal());
		editor.putInt("bodyColor", mBodyColor.ordinal());
		editor.putBoolean("whiteKawaki", mHasWhiteKawaki);
		editor.putBoolean("sunDoubler", mHasSunDoubler);
		editor.putInt("numDrops", mNumDrops);
		// apply writes in the background; the static fields already hold the new values.
		editor.apply();
	}

	public static void shutdown() {
		// Needs the helper from loadData or setIabHelper.
		mIabHelper.dispose();
	}

	public static void onPurchaseActivityResult(int requestCode, int responseCode, Intent intent) {
		// Passes the purchase activity's result to the helper, which finishes the flow started in
		// purchase.
		mIabHelper.handleActivityResult(requestCode, responseCode, intent);
	}

	// ===========================================================
	// FLAGS
	// ===========================================================

	public static boolean isFirstStart() {
		return mFirstStart;
	}

	public static void setFirstStart(boolean pFirstStart, Context pContext) {
		mFirstStart = pFirstStart;
		saveData(pContext);
	}

	public static int getNumGameStarts() {
		return mNumGameStarts;
	}

	public static boolean hasUserRatedApp() {
		return mUserRatedApp;
	}

	public static void setHasUserRatedApp(Context pContext, boolean pRated) {
		mUserRatedApp = pRated;
		saveData(pContext);
	}

	public static boolean hasUserLikedApp() {
		return mUserLikedApp;
	}

	public static void setHasUserLikedApp(Context pContext, boolean pLiked) {
		mUserLikedApp = pLiked;
		saveData(pContext);
	}

	public static boolean isSoundOn() {
		return mSoundOn;
	}

	public static boolean isGerman(Context pContext) {
		// Compares the language code of the configuration locale with "de".
		return pContext.getResources().getConfiguration().locale.getLanguage().equals("de");
	}

	public static String getVersionName() {
		try {
			// Reads the version from the package info through the Context stored by loadData, and
			// returns an empty string if the package is not found.
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	// ===========================================================
	// SUNS AND POWER-UPS
	// ===========================================================

	public static int getNumSuns() {
		return mNumSuns;
	}

	/** One cannot have more than 999 suns. */
	public static void addSun(Context pContext, int pSuns) {
		// Clamps the sum: 995 suns plus a pack of 10 gives 999.
		mNumSuns = Math.min(mNumSuns + pSuns, MAX_SUNS);
		saveData(pContext);
	}

	/** Takes the suns if there are enough; the caller saves. */
	private static boolean pay(int pSuns) {
		// Too few suns leaves everything as it was; on success nothing is saved here, so callers
		// such as buyPowerUp, resetTalents and purchaseExp persist the change.
		if(mNumSuns < pSuns)
			return false;
		mNumSuns -= pSuns;
		return true;
	}

	private static boolean buyPowerUp(Context pContext, int pPowerUp) {
		// A wall jump costs 5, so with 4 suns this returns false and neither the suns nor the
		// count change.
		if(!pay(POWER_UP_PRICES[pPowerUp]))
			return false;
		mPowerUps[pPowerUp]++;
		saveData(pContext);
		return true;
	}

	private static boolean usePowerUp(Context pContext, int pPowerUp) {
		// With none left this returns false without saving.
		if(mPowerUps[pPowerUp] == 0)
			return false;
		mPowerUps[pPowerUp]--;
		saveData(pContext);
		return true;
	}

	public static boolean buyFlowerPower(Context pContext) {
		return buyPowerUp(pContext, FLOWER_POWER);
	}

	public static boolean buyWallJump(Context pContext) {
		return buyPowerUp(pContext, WALL_JUMP);
	}

	public static boolean buyLuckyStrike(Context pContext) {
		return buyPowerUp(pContext, LUCKY_STRIKE);
	}

	public static int getNumFlowerPowers() {
		return mPowerUps[FLOWER_POWER];
	}

	public static int getNumWallJumps() {
		return mPowerUps[WALL_JUMP];
	}

	public static int getNumLuckyStrikes() {
		return mPowerUps[LUCKY_STRIKE];
	}

	public static boolean useFlowerPower(Context pContext) {
		return usePowerUp(pContext, FLOWER_POWER);
	}

	public static boolean useWallJump(Context pContext) {
		return usePowerUp(pContext, WALL_JUMP);
	}

	public static boolean useLuckyStrike(Context pContext) {
		return usePowerUp(pContext, LUCKY_STRIKE);
	}

	// ===========================================================
	// EXPERIENCE AND LEVEL
	// ===========================================================

	/** Level n to n+1 takes 1000 x n experience; each level reached gives a talent point. */
	public static boolean addExp(Context pContext, int pExp) {
		// The starting level is kept so the result can report whether a level was gained.
		int level = mLevel;
		mExp += pExp;
		// Loops so one large gain can cross several levels: from level 1 with 0 experience, adding
		// 3000 gives 2000 at level 2, then 0 at level 3, which is two talent points.
		while(mExp >= EXP_PER_LEVEL * mLevel) {
			mExp -= EXP_PER_LEVEL * mLevel;
			mLevel++;
			mTalentPoints++;
		}
		saveData(pContext);
		// True when at least one level was gained.
		return mLevel > level;
	}

	public static int getLevel() {
		return mLevel;
	}

	/** Percent of the current level's way done, 0 to 100. */
	public static int getProgress() {
		// Integer division: at level 2 with 500 experience this is 500 times 100 divided by 2000,
		// which is 25.
		return mExp * 100 / (EXP_PER_LEVEL * mLevel);
	}

	public static int getExpForScore(int pScore) {
		// Integer division, so scores below 10 earn no experience.
		return pScore / 10;
	}

	/** 1000 experience for each sun; false, buying nothing, when the suns don't reach. */
	public static boolean purchaseExp(Context pContext, int pSuns) {
		// Short-circuit: addExp runs only when pay took the suns. The result is addExp's, so it is
		// true only when the bought experience raises the level, though the suns and experience
		// change whenever pay succeeds.
		return pay(pSuns) && addExp(pContext, EXP_PER_SUN * pSuns);
	}

	// ===========================================================
	// SCORES
	// ===========================================================

	/** Fixes the level bonus too, so experience that raises the level afterwards leaves it as shown. */
	public static void setLastScore(int pScore) {
		mLastScore = pScore;
		// The bonus is fixed here: a score of 1234 at level 3 gives 1234 plus 3702 divided by 100,
		// which is 1271.
		mLastScoreWithLevelBonus = pScore + pScore * getLevelBonusPercent() / 100;
	}

	public static int getLastScore() {
		return mLastScore;
	}

	public static int getLevelBonusPercent() {
		// One percent per level.
		return mLevel;
	}

	public static int getLastScoreWithLevelBonus() {
		return mLastScoreWithLevelBonus;
	}

	public static int getPersonalHighscore() {
		return mPersonalHighscore;
	}

	/** A score above the personal highscore is kept and waits for upload. */
	public static boolean setHighscore(Context pContext, int pScore) {
		// A score equal to the highscore does not count, and nothing is saved.
		if(pScore <= mPersonalHighscore)
			return false;
		mPersonalHighscore = pScore;
		mRecentHighscore = pScore;
		mNeedToUploadHighscore = true;
		saveData(pContext);
		return true;
	}

	public static int getRecentHighscore() {
		return mRecentHighscore;
	}

	public static boolean needToUploadHighscore() {
		return mNeedToUploadHighscore;
	}

	public static void setNeedToUploadHighscore(boolean pNeedToUpload) {
		// Changes memory only; the value reaches preferences on the next save.
		mNeedToUploadHighscore = pNeedToUpload;
	}

	public static void resetRecentHighscore(Context pContext) {
		// The personal highscore stays as it is.
		mRecentHighscore = 0;
		saveData(pContext);
	}

	// ===========================================================
	// TALENTS AND CHANCES
	// ===========================================================

	public static int getTalentPoints() {
		return mTalentPoints;
	}

	private static boolean addTalentPoints(Context pContext, int pTalent, int pPoints) {
		// All or nothing: asking for 3 points with 2 unspent changes nothing.
		if(mTalentPoints < pPoints)
			return false;
		mTalentPoints -= pPoints;
		mTalents[pTalent] += pPoints;
		saveData(pContext);
		return true;
	}

	public static boolean addTalentPointsForSpeed(Context pContext, int pPoints) {
		return addTalentPoints(pContext, SPEED, pPoints);
	}

	public static boolean addTalentPointsForCrit(Context pContext, int pPoints) {
		return addTalentPoints(pContext, CRIT, pPoints);
	}

	public static boolean addTalentPointsForLuck(Context pContext, int pPoints) {
		return addTalentPoints(pContext, LUCK, pPoints);
	}

	/** 1 % for each point spent, plus 10 for the talent of the Kawaki's type. */
	private static int getTalentPercent(int pTalent) {
		// Compares the type's ordinal with the talent index. A Critter, ordinal 1, with 2 crit
		// points has 12 percent crit.
		return mTalents[pTalent] + (mKawakiType.ordinal() == pTalent ? TYPE_TALENT_BONUS : 0);
	}

	/**
	 * Returns the percent including the type bonus, not only the points spent: a Speedy with one
	 * speed point gets 11.
	 */
	public static int getTalentPointsForSpeed() {
		return getTalentPercent(SPEED);
	}

	public static int getTalentPointsForCrit() {
		return getTalentPercent(CRIT);
	}

	public static int getTalentPointsForLuck() {
		return getTalentPercent(LUCK);
	}

	/** Costs 5 suns and gives every spent point back. */
	public static boolean resetTalents(Context pContext) {
		// Checks the price first, so with fewer than 5 suns the talents stay as they are.
		if(!pay(PRICE_RESET_TALENTS))
			return false;
		for(int i = 0; i < 3; i++) {
			// Talents of 3, 1 and 0 with 2 unspent points leave 6 unspent points and all talents
			// at zero.
			mTalentPoints += mTalents[i];
			mTalents[i] = 0;
		}
		saveData(pContext);
		return true;
	}

	public static float getKawakiSpeed() {
		// A speed percent of 11 gives a factor of 1.11.
		return 1 + getTalentPointsForSpeed() / 100f;
	}

	/** A lucky strike in play doubles the chance. */
	private static int withLuckyStrike(int pChance, boolean pLuckyStrike) {
		return pLuckyStrike ? pChance * 2 : pChance;
	}

	public static int getChanceForCrit(boolean pLuckyStrike) {
		// Base 5 plus the crit percent: a Critter with no points has 15, or 30 with a lucky
		// strike.
		return withLuckyStrike(5 + getTalentPointsForCrit(), pLuckyStrike);
	}

	public static int getChanceForSun(boolean pLuckyStrike) {
		return withLuckyStrike(5, pLuckyStrike);
	}

	public static int getChanceForFatBubble(boolean pLuckyStrike) {
		return withLuckyStrike(10, pLuckyStrike);
	}

	public static boolean playerHasLuck() {
		// Draws a number from 1 to 100 and succeeds when it is at most the luck percent, so the
		// percent is the chance of success.
		return MathUtils.random(1, 100) <= getTalentPointsForLuck();
	}

	// ===========================================================
	// LOOKS
	// ===========================================================

	public static EKawakiType getKawakiType() {
		return mKawakiType;
	}

	public static void nextKawakiType() {
		// Wraps from the last type back to the first.
		mKawakiType = EKawakiType.values()[(mKawakiType.ordinal() + 1) % EKawakiType.values().length];
	}

	public static EKawakiColor getBodyColor() {
		return mBodyColor;
	}

	/** White, the last colour, joins the cycle once the white Kawaki is bought. */
	public static void nextBodyColor() {
		// Without the white Kawaki the modulus is White's ordinal, so the cycle stops before White
		// and wraps to the first colour.
		int colors = mHasWhiteKawaki ? EKawakiColor.values().length : EKawakiColor.White.ordinal();
		mBodyColor = EKawakiColor.values()[(mBodyColor.ordinal() + 1) % colors];
	}

	public static String getBodyColorAsString() {
		// The lower-cased name of the enum constant.
		return mBodyColor.toString().toLowerCase();
	}

	// ===========================================================
	// PURCHASES AND DROPS
	// ===========================================================

	public static boolean hasWhiteKawaki() {
		return mHasWhiteKawaki;
	}

	public static boolean hasSunDoubler() {
		return mHasSunDoubler;
	}

	/** Tests hand in a billing helper that pays; the game uses the one loadData sets up. */
	public static void setIabHelper(IabHelper pIabHelper) {
		mIabHelper = pIabHelper;
	}

	/** Sun packs are consumed before they are granted; the listener hears every result. */
	public static void purchase(String pProductId, IabHelper.OnIabPurchaseFinishedListener pListener, IAPListener pIapListener) {
		// Needs a live KawakiActivity instance to launch the flow from.
		mIabHelper.launchPurchaseFlow(KawakiActivity.getInstance(), pProductId, RC_PURCHASE, (result, info) -> {
			// Sun packs are recognised by the "suns_" prefix and consumed, so the same pack can be
			// bought again; the other products are granted directly.
			if(result.isSuccess() && info.getSku().startsWith("suns_"))
				mIabHelper.consumeAsync(info, (purchase, consumeResult) -> {
					// Suns are granted only after consumption succeeds.
					if(consumeResult.isSuccess())
						grant(purchase.getSku(), pIapListener);
				});
			else if(result.isSuccess())
				grant(info.getSku(), pIapListener);
			// The caller's listener is called right after the purchase result, also on failure,
			// and for sun packs before consumption has finished.
			pListener.onIabPurchaseFinished(result, info);
		});
	}

	/** Grants a paid product, saves, thanks the player and tells the shop. */
	private static void grant(String pProductId, IAPListener pIapListener) {
		// The index into PRODUCTS is also the index into PACK_SUNS and the offset from
		// TXT_BOUGHT_10_SUNS: "suns_77" is index 1, giving 77 suns and the second bought text.
		int product = Arrays.asList(PRODUCTS).indexOf(pProductId);
		if(product < PACK_SUNS.length)
			addSun(mContext, PACK_SUNS[product]);
		else if(pProductId.equals("white_kawaki"))
			mHasWhiteKawaki = true;
		else
			mHasSunDoubler = true;
		// Persists the unlock flags set in the other branches.
		saveData(mContext);
		KawakiActivity.showOkDialog(LocaleTexts.getLocale(mContext, LocaleTexts.TXT_BOUGHT_10_SUNS + product));
		pIapListener.productPurchased(pProductId);
	}

	public static int getNumDrops() {
		return mNumDrops;
	}

	public static void addDrop(Context pContext, int pDrops) {
		// No upper limit here, unlike suns.
		mNumDrops += pDrops;
		saveData(pContext);
	}
}
