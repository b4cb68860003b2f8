/*
 * Shows a paged, scrollable leaderboard menu with three list modes, loaded from Google Play Games
 * when the player is signed in and generated locally otherwise. After the opening animation,
 * updateHighscoreList runs on the engine update thread: it first submits any pending local
 * highscore, then loadTopScores requests scores for the active mode, and mScoreCallback rebuilds
 * the rows on the update thread from the returned buffer. mLoadingScores is set while a request is
 * in flight and is cleared only by mScoreCallback, and onClick ignores every click meanwhile. The
 * mode buttons and page arrows are created once and kept, while score rows live in mHighscoreView
 * and mHighscoreButtons, which clearHighscoreView replaces on every rebuild. Touches scroll and
 * fling the row entity within its height, and onManagedUpdate fades rows near the top and bottom
 * edges.
 */
package com.lu.games.kawaki.view.menus;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.data.MenuTextureIds;
import com.lu.games.kawaki.model.DataManager;
import com.lu.games.kawaki.view.objects.ShadowText;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.ease.EaseExponentialOut;

/**
 * Acts as the click listener for every button it creates, so onClick tells them apart by identity
 * against mButtons and the two arrow boxes; score rows match none of them and a click on one does
 * nothing.
 */
public class HighscoreMenu extends KawakiMenu implements ButtonSprite.OnClickListener {
	
	private static final float BUTTON_ALPHA = 0.9f;
	private static final int HIGHSCORES_PER_PAGE = 10;
	private static final int MAX_PAGES = 10;
	
	String mLeaderboardId;
	
	/**
	 * The declaration order matters: the ordinals index mButtons, and onClick maps a button's
	 * position back to a mode through values().
	 */
	enum EMode {
		ModeFriends,
		Mode24h,
		ModeGlobal,
	}
	
	private ButtonSprite mButtons[];
	private ButtonSprite mLeftButtonBox;
	private ButtonSprite mRightButtonBox;
	
	private ShadowText mLoadingText;
	private static final Color BUTTON_ENABLED_COLOR = new Color(1f, 1f, 1f, BUTTON_ALPHA);
	private static final Color BUTTON_DISABLED_COLOR = new Color(0.5f, 0.5f, 0.5f, BUTTON_ALPHA);
	/**
	 * Set on the update thread before a request and cleared only at the end of mScoreCallback;
	 * while it is true, updateHighscoreList and onClick do nothing.
	 */
	private boolean mLoadingScores = false;
	Entity mHighscoreView = null;
	Vector<ButtonSprite> mHighscoreButtons;
	/**
	 * Top edge of the list area and the height of the top fade band; it is set to the mode-button
	 * height.
	 */
	float mHeighscoreStartHeight = 0f;
	/**
	 * Y below which rows start fading out; it is mHeight minus the start height, so the bottom
	 * fade band is as tall as the top one.
	 */
	float mHeighscoreMaxHeight = 0f;
	/**
	 * Y just past the last row; scrolling is only enabled when this exceeds mHeight.
	 */
	float mHighscoreHeight = 0f;
	/**
	 * Buffer from the latest load; mScoreCallback closes it once the rows are built.
	 */
	LeaderboardScoreBuffer mScoreBuffer;
	
	/**
	 * Zero-based page; page n holds ranks n*10+1 to n*10+10.
	 */
	int mPage = 0;
	
	EMode mActiveMode = EMode.ModeFriends;
	
	public HighscoreMenu(Camera camera, Context context, Engine engine, GameMenu pParentMenu, float pWidth, float pHeight) {
		super(camera, context, engine, pParentMenu, pWidth, pHeight);
	
	}

	@Override
	protected void initGUI() {
		
		// The leaderboard id is read from string resources and is used for both submitting and
		// loading scores.
		mLeaderboardId = KawakiActivity.getInstance().getResources().getString(com.lu.games.kawakiworld.R.string.leaderboard_kawaki_world_alltime_highscore);
		
		// highscore list loading screen
		mLoadingText = new ShadowText(mWidth / 2f, mHeight / 2f, KawakiActivity.getResourceManager().getBlueFont(), KawakiActivity.getResourceManager().getBlackFont(), "Loading...", KawakiActivity.getVertexBufferManager());
		attachChild(mLoadingText);
	}

	@Override
	protected void onFinishStartAnimation() {
		// Loading begins only after the opening animation, so the loading text stays up until the
		// rows replace it.
		super.onFinishStartAnimation();
		// now start loading the highscore list
		updateHighscoreList();
	}
	
	/**
	 * Drops the previous rows: the old entity is detached and its buttons are unregistered so
	 * stale rows no longer receive touches, then a fresh entity and list are made; the first call
	 * has no old view to remove.
	 */
	private void clearHighscoreView() {
		if(mHighscoreView != null) {
			detachChild(mHighscoreView);
			for (ButtonSprite button : mHighscoreButtons) {
				unregisterTouchArea(button);
			}
		}
		mHighscoreView = new Entity(0, 0);
		mHighscoreButtons = new Vector<ButtonSprite>();
	}
	
	private void updateHighscoreList()
	{
		// Skipped while a load is in flight, so repeated mode clicks cannot start overlapping
		// requests.
		if(!mLoadingScores)
		{
			KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					
					
					// Only the signed-in path sets mLoadingScores; the other branch draws at once
					// and leaves the flag false.
					if (KawakiActivity.getInstance().isGooglePlayServiceLoggedIn()) {
						mLoadingScores = true;
						
						// A pending highscore is submitted first; its callback then starts
						// loadTopScores, so the loaded list can include the new score.
						if (DataManager.needToUploadHighscore()) {
							Log.i("Kawaki World", "try to upload new highscore");
							Games.Leaderboards.submitScoreImmediate(KawakiActivity.getInstance().getApiClient(), mLeaderboardId, DataManager.getRecentHighscore()).setResultCallback(mSubmitScoreCallback);
						} else {
							Log.i("Kawaki World", "no new highscore, start loading top scores");
							loadTopScores();
						}
					} else {
						// Without a sign-in, a generated list is shown instead of server data.
						createDummyHighscoreList();
						for (ButtonSprite button : mButtons) {
							button.setAlpha(BUTTON_ALPHA);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Builds one page of generated rows with random names, so the layout, paging and scrolling
	 * work without a connection.
	 */
	public void createDummyHighscoreList()
	{
		if (mLoadingText != null) {
			detachChild(mLoadingText);
		}
		clearHighscoreView();
		int offSetY = createMenuButtons();
		
		mHeighscoreStartHeight = offSetY;
		mHeighscoreMaxHeight = mHeight - offSetY;
		
		// Ranks follow the page, so page 2 shows 21 to 30, while scores always run 10000000 down
		// to 9999991 on every page.
		for (int i = 0; i < HIGHSCORES_PER_PAGE; ++i)
			offSetY = addScoreButton(""+(i+1+mPage*HIGHSCORES_PER_PAGE), createRandomName(), ""+(10000000-i), offSetY, mHighscoreView);
		
		mHighscoreHeight = offSetY;
		
		attachChild(mHighscoreView);
	}
	
	@Override
	protected void hideGUI() {
		
	}
	
	/**
	 * Creates the mode buttons and arrow boxes only on the first call, and returns the height of
	 * the 24h texture either way; callers use that height as the Y where rows start.
	 */
	private int createMenuButtons() {

		// textures
		final TextureRegion button24hRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.HIGHSCORE_24H_BUTTON_NORMAL_ID);
		final TextureRegion buttonGlobalRegion  = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.HIGHSCORE_GLOBAL_BUTTON_NORMAL_ID);
		final TextureRegion buttonFriendsRegion  = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.HIGHSCORE_FRIENDS_BUTTON_NORMAL_ID);
		
		if (mButtons == null) {
			
			mButtons = new ButtonSprite[3];
			// The buttons sit at 1/5, 2.5/5 and 4/5 of the width, each shifted left by half the
			// 24h texture width, so all three are placed as if that texture were their width.
			mButtons[EMode.ModeFriends.ordinal()] = new ButtonSprite(mWidth / 5f - button24hRegion.getWidth() / 2f, 0, buttonFriendsRegion, KawakiActivity.getVertexBufferManager(), this);
			mButtons[EMode.Mode24h.ordinal()] = new ButtonSprite(mWidth / 5f * 2.5f - button24hRegion.getWidth() / 2f, 0, button24hRegion, KawakiActivity.getVertexBufferManager(), this);
			mButtons[EMode.ModeGlobal.ordinal()] = new ButtonSprite(mWidth / 5f * 4f - button24hRegion.getWidth() / 2f, 0, buttonGlobalRegion, KawakiActivity.getVertexBufferManager(), this);
			int i = 0;
			for (ButtonSprite button : mButtons) {
				button.setColor(i == mActiveMode.ordinal() ? BUTTON_ENABLED_COLOR : BUTTON_DISABLED_COLOR);
				registerTouchArea(button);
				attachChild(button);
				i++;
			}
		
			// left right buttons
			TextureRegion leftButtonBoxRegion  = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BOX_BUTTON_LEFT_ID);
			TextureRegion rightButtonBoxRegion  = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BOX_BUTTON_RIGHT_ID);
			
			
			// box at both sides
			mLeftButtonBox = new ButtonSprite(mWidth/5f - button24hRegion.getWidth() / 2f, mHeight / 2f - leftButtonBoxRegion.getHeight() / 2f, leftButtonBoxRegion, KawakiActivity.getVertexBufferManager(), this);
			// Both boxes are vertically centered; the left box shares the left mode button's left
			// edge, and the right box is shifted so its right edge meets the right mode button's
			// right edge.
			mRightButtonBox = new ButtonSprite(mWidth / 5f * 4f - button24hRegion.getWidth() / 2f + button24hRegion.getWidth()-rightButtonBoxRegion.getWidth(), mHeight / 2f - rightButtonBoxRegion.getHeight() / 2f, rightButtonBoxRegion, KawakiActivity.getVertexBufferManager(), this);
			
					
			registerTouchArea(mLeftButtonBox);
			registerTouchArea(mRightButtonBox);
			attachChild(mLeftButtonBox);
			attachChild(mRightButtonBox);
		// The returned height is the same whether or not the buttons were just created.
		return (int)button24hRegion.getHeight();
		}
		else
		{
			return (int)button24hRegion.getHeight();
		}
	}
	
	/**
	 * Adds one row, a rank box beside a name button, to parent at nextY plus a gap, registers both
	 * for touches and fading, and returns the Y for the next row.
	 */
	private int addScoreButton(String rank, String displayName, String displayScore, int nextY, Entity parent) {
		int intRank = getIntFromString(rank);
		// Even ranks take the A textures and odd ranks the B textures, so rows alternate.
		TextureRegion regionBox = (intRank % 2 == 0) ? KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BOX_GENERIC_A_ID) : KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BOX_GENERIC_B_ID);
		TextureRegion regionButton = (intRank % 2 == 0) ? KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.HIGHSCORE_BUTTON_GENERIC_A_ID) : KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.HIGHSCORE_BUTTON_GENERIC_B_ID);
		// Ranks 1 to 3 replace the alternating textures with gold, silver and bronze.
		if (intRank == 1) {
			regionBox = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BOX_GOLD_MEDAL_ID);
			regionButton = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.HIGHSCORE_BUTTON_GOLD_MEDAL_ID);
		} else if (intRank == 2) {
			regionBox = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BOX_SILVER_MEDAL_ID);
			regionButton = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.HIGHSCORE_BUTTON_SILVER_MEDAL_ID);
		} else if (intRank == 3) {
			regionBox = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BOX_BRONZE_MEDAL_ID);
			regionButton = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.HIGHSCORE_BUTTON_BRONZE_MEDAL_ID);
		}
		
		// Gaps are a tenth of the box size, so for an 80-pixel box the row spacing is 8 pixels.
		float gapX = regionBox.getWidth() / 10f;
		float gapY = regionBox.getHeight() / 10f;

		float totalWidth = regionBox.getWidth() + gapX + regionButton.getWidth();
		int posY = (int)(nextY+gapY);
		
		// Box plus gap plus button is centered as one unit; the button's X works out to the box's
		// right edge plus gapX.
		ButtonSprite scoreButtonBox = new ButtonSprite(mWidth / 2f - totalWidth / 2f, posY, regionBox, KawakiActivity.getVertexBufferManager(), this);
		registerTouchArea(scoreButtonBox);
		parent.attachChild(scoreButtonBox);
		
		ButtonSprite scoreButton = new ButtonSprite(mWidth / 2f - regionButton.getWidth() / 2f + gapX / 2f + regionBox.getWidth() / 2f, posY, regionButton, KawakiActivity.getVertexBufferManager(), this);
		registerTouchArea(scoreButton);
		parent.attachChild(scoreButton);
		
		mHighscoreButtons.add(scoreButtonBox);
		mHighscoreButtons.add(scoreButton);
		
		Font font = KawakiActivity.getResourceManager().getWhiteButtonFont();
		// Names over 10 characters keep their first 10 and get "..." appended.
		String scoreName = (displayName.length() > 10) ? displayName.substring(0, 10) + "..." : displayName;
		String consoleEntry = scoreName + " (" + displayScore + ")";
		
		Text txt = new Text(0, 0, font, consoleEntry, KawakiActivity.getVertexBufferManager());
		scoreButton.attachChild(txt);
		txt.setPosition(scoreButton.getWidth() / 2f - txt.getWidth() / 2f, scoreButton.getHeight() / 2f - txt.getHeight() / 2f);
		// Text wider than 95% of the button is squeezed horizontally only, so its height stays the
		// same.
		float maxWidth = scoreButton.getWidth()  - scoreButton.getWidth() / 20f;
		if (txt.getWidth() > maxWidth) {
			txt.setScaleX(maxWidth / txt.getWidth());
		}
		
		// Ranks above 3 get a "#" prefix; the medal ranks show the bare number.
		Text txtRank = new Text(0, 0, font, ((intRank > 3) ? "#" : "")+rank, KawakiActivity.getVertexBufferManager());
		scoreButtonBox.attachChild(txtRank);
		txtRank.setPosition(scoreButtonBox.getWidth() / 2f - txtRank.getWidth() / 2f, scoreButtonBox.getHeight() / 2f - txtRank.getHeight() / 2f);

		// Example: nextY 100 with gapY 8 puts the row at 108, and an 80-pixel button returns 196.
		return (int)(posY + regionButton.getHeight() + gapY);
		
	}
	
	/**
	 * Parses the first run of digits in rank, so "12th" gives 12.
	 */
	public int getIntFromString(String rank)
	{
		   Pattern intsOnly = Pattern.compile("\\d+");
		   Matcher makeMatch = intsOnly.matcher(rank);
		   // When rank has no digits, group() throws IllegalStateException, and a digit run too
		   // large for an int makes valueOf throw NumberFormatException.
		   makeMatch.find();
		   String intResult = makeMatch.group();
		   int intRank = Integer.valueOf(intResult);
		   return intRank;
	}
	
	/**
	 * Requests the top 10 scores of the active mode; the result always goes to mScoreCallback.
	 */
	public void loadTopScores() 
	{
		mLoadingScores = true;
		
		int timeSpan = LeaderboardVariant.TIME_SPAN_ALL_TIME;
		int leaderboardCollection = LeaderboardVariant.COLLECTION_PUBLIC;
		// Friends maps to social all-time, 24h to public daily, and Global to public all-time.
		switch (mActiveMode) {
		case ModeFriends:
			Log.i("kawaki world", "load friend list");
			leaderboardCollection = LeaderboardVariant.COLLECTION_SOCIAL;
			timeSpan = LeaderboardVariant.TIME_SPAN_ALL_TIME;
			break;
		case Mode24h:
			Log.i("kawaki world", "load daily list");
			timeSpan = LeaderboardVariant.TIME_SPAN_DAILY;
			leaderboardCollection = LeaderboardVariant.COLLECTION_PUBLIC;
			break;
		case ModeGlobal:
			Log.i("kawaki world", "load global list");
			timeSpan = LeaderboardVariant.TIME_SPAN_ALL_TIME;
			leaderboardCollection = LeaderboardVariant.COLLECTION_PUBLIC;
			break;
		}

		//Hit/update the leaderboard server on top scores

		Games.Leaderboards.loadTopScores(KawakiActivity.getInstance().getApiClient(), mLeaderboardId, timeSpan, leaderboardCollection, HIGHSCORES_PER_PAGE).setResultCallback(mScoreCallback);

	}
	
	/**
	 * Only a successful submit clears the pending-upload flag and resets the stored score; any
	 * other status is logged and the score keeps waiting. The list loads either way.
	 */
	ResultCallback<Leaderboards.SubmitScoreResult> mSubmitScoreCallback = new ResultCallback<Leaderboards.SubmitScoreResult>() {
		
		@Override
		public void onResult(Leaderboards.SubmitScoreResult result) {
			int statusCode = result.getStatus().getStatusCode();
			if (statusCode == GamesStatusCodes.STATUS_OK) {
				DataManager.setNeedToUploadHighscore(false);
				DataManager.resetRecentHighscore(KawakiActivity.getInstance());
			} else {
				Log.e("HighscoreMenu", "could not submit score "+statusCode+" "+result.toString());
			}
			loadTopScores();
		}
	};
	/**
	 * Receives both first loads and page loads, and rebuilds the rows for mPage from whatever the
	 * buffer holds.
	 */
	ResultCallback<Leaderboards.LoadScoresResult> mScoreCallback = new ResultCallback<Leaderboards.LoadScoresResult>() {			
		@Override
		public void onResult(Leaderboards.LoadScoresResult result) {
			final int statusCode = result.getStatus().getStatusCode();

			// The buffer is kept in a field so the update-thread runnable and later loadMoreScores
			// calls can reach it.
			mScoreBuffer = result.getScores();
			
			KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					// The old rows are cleared even on failure; in that case no new view is
					// attached and the list stays empty.
					clearHighscoreView();
					if (statusCode == GamesStatusCodes.STATUS_OK) {
						int offSetY = createMenuButtons();
						mHeighscoreStartHeight = offSetY;
						mHeighscoreMaxHeight = mHeight - offSetY;
						for (LeaderboardScore lbs : mScoreBuffer) {
							String rank = lbs.getDisplayRank();
							// Display ranks are 1-based, so rank 15 becomes 14 and falls on page
							// 1.
							int intRank = getIntFromString(rank)-1;
							int curPage = intRank / HIGHSCORES_PER_PAGE;
							// The last page is the one of the last loaded score, so 25 loaded scores
							// give 2 and exactly 20 give 1; mPage is clamped to it.
							int maxPages = (mScoreBuffer.getCount() - 1) / HIGHSCORES_PER_PAGE;
							if (mPage > maxPages) {
								mPage = maxPages; // cant be more then max
							}
							
							// Only scores on the current page become rows; the others stay in the
							// buffer.
							if (curPage == mPage) {
								offSetY = addScoreButton(lbs.getDisplayRank(), lbs.getScoreHolderDisplayName(), lbs.getDisplayScore(), offSetY, mHighscoreView);
							}
						}
					
						
						mHighscoreHeight = offSetY;
						
						attachChild(mHighscoreView);
						for (ButtonSprite button : mButtons) {
							button.setAlpha(BUTTON_ALPHA);
						}
					}
					// The buffer is closed on both success and failure, after all rows have read
					// from it.
					mScoreBuffer.close();		
					if (mLoadingText != null) {
						detachChild(mLoadingText);
					}
					mLoadingScores = false;
				}
			});
		}
	};
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		
		// A pressed button is shown at full opacity and 90% size, and released buttons go back to
		// normal.
		if (mButtons != null) {
			for (ButtonSprite button : mButtons) {
				if (button.isPressed()) {
					button.setAlpha(1.0f);
					button.setScale(0.9f);
				} else {
					button.setAlpha(BUTTON_ALPHA);
					button.setScale(1.0f);
				}
			}
		}
		
		if(mLeftButtonBox != null)
		{
			if (mLeftButtonBox.isPressed()) {
				mLeftButtonBox.setAlpha(1.0f);
				mLeftButtonBox.setScale(0.9f);
			}
			else
			{
				mLeftButtonBox.setAlpha(BUTTON_ALPHA);
				mLeftButtonBox.setScale(1.0f);
			}
		}
		
		if(mRightButtonBox != null)
		{
			if (mRightButtonBox.isPressed()) {
				mRightButtonBox.setAlpha(1.0f);
				mRightButtonBox.setScale(0.9f);
			}
			else
			{
				mRightButtonBox.setAlpha(BUTTON_ALPHA);
				mRightButtonBox.setScale(1.0f);
			}
		}
		
		// Scrolling only happens when the rows are taller than the menu.
		if (mHighscoreView != null && mHighscoreHeight > mHeight) {
			if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
				float newY = mHighscoreView.getY() - mMoveY;
				newY = Math.min(newY, 0); // dont move too far up
				// The Y stays between -(mHighscoreHeight - mHeight) and 0, so a 1200-pixel list on
				// an 800-pixel menu scrolls from -400 to 0.
				newY = Math.max(-mHighscoreHeight+mHeight, newY); // dont move too low
				mHighscoreView.setPosition(0, newY);
			} else {
				if (pSceneTouchEvent.isActionUp()) {
					
					for (ButtonSprite button : mButtons) {
						button.setAlpha(BUTTON_ALPHA);
						button.setScale(1.0f);
					}
					
					// Moves of at most one pixel end without a fling.
					if (mMoveY > 1 || mMoveY < -1) {
						// Example: mMoveY 20 gives a 0.2 s fling over 200 pixels, and the time is
						// kept between 0.01 s and 0.3 s.
						float time = Math.min(Math.abs(mMoveY)/100, 0.3f);
						time = Math.max(0.01f, time);
						float newY = mMoveY*10;
						// This caps only the distance travelled upward; the final Y is then held
						// inside the same bounds as dragging.
						newY = Math.min(newY, mHeight); // dont move too fast
						newY = mHighscoreView.getY() - newY;
						newY = Math.min(newY, 0); // dont move too far up
						newY = Math.max(-mHighscoreHeight+mHeight, newY); // dont move too low
						
						// Any running fling is removed first, so two move modifiers never act on
						// the view at once.
						mHighscoreView.clearEntityModifiers();
						mHighscoreView.registerEntityModifier(
								new MoveModifier(time, 0, 0,
										mHighscoreView.getY(),
										newY, EaseExponentialOut.getInstance()));
					}
				}
			}
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		// Every button is ignored during a load, which keeps mode and page from changing under a
		// pending callback.
		if (mLoadingScores) {
			return;
		}
		
		int i = 0;
		for(ButtonSprite button : mButtons)
		{
			if(button == pButtonSprite)
			{
				// Choosing a mode resets to page 0 and reloads from the top scores.
				mActiveMode = EMode.values()[i];
				mPage = 0;
				updateHighscoreList();
			}
			
			int j = 0;
			for (ButtonSprite button2 : mButtons) {
				button2.setColor(j == mActiveMode.ordinal() ? BUTTON_ENABLED_COLOR : BUTTON_DISABLED_COLOR);
				j++;
			}
			
			i++;
		}
		
		if(pButtonSprite == mLeftButtonBox)
		{

			// Moves one page back but never below 0, so page 0 stays at 0.
			mPage = Math.max(0, --mPage);
			
			// Not signed in: the placeholder list is drawn again for the new page.
			if (!KawakiActivity.getInstance().isGooglePlayServiceLoggedIn()) {
				updateHighscoreList();
				return;
			}
			mLoadingScores = true;
			// 1 = previous page
			Games.Leaderboards.loadMoreScores(KawakiActivity.getInstance().getApiClient(), mScoreBuffer, HIGHSCORES_PER_PAGE, 1).setResultCallback(mScoreCallback);
		}
		
		if(pButtonSprite == mRightButtonBox)
		{
			// No upper limit is applied here; mScoreCallback lowers mPage to the last loaded page.
			mPage++;
			
			if (!KawakiActivity.getInstance().isGooglePlayServiceLoggedIn()) {
				updateHighscoreList();
				return;
			}
			mLoadingScores = true;
			// 0 = next page
			Games.Leaderboards.loadMoreScores(KawakiActivity.getInstance().getApiClient(), mScoreBuffer, HIGHSCORES_PER_PAGE, 0).setResultCallback(mScoreCallback);

		}
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// Each row's on-screen Y is its parent's scroll offset plus its own Y, and its alpha is
		// set from that position every frame.
		if (mHighscoreButtons != null) {
			for (ButtonSprite button : mHighscoreButtons) {
				
				float y = button.getParent().getY()+button.getY();
				
				if (y < mHeighscoreStartHeight) { // fade out towards the top
					// Alpha falls linearly toward the top: with a start height of 100, a row at Y
					// 50 gets 0.5, and a negative Y gets 0.
					float alpha = Math.max(0, 1f/mHeighscoreStartHeight*y);
					button.setAlpha(alpha);
					// The row's texts get the same alpha, so the label fades together with its
					// button.
					for (int i=0;i<button.getChildCount();++i) {
						button.getChildByIndex(i).setAlpha(alpha);
					}
				} else
				if (y > mHeighscoreMaxHeight) { // fade out to end
					// Near the bottom: with mHeight 800 and the fade starting at 700, a row at Y
					// 750 gets (800-750)/100 = 0.5.
					float alpha = Math.max(0, 1f/(mHeight-mHeighscoreMaxHeight)*(mHeight - y));
					button.setAlpha(alpha);
					for (int i=0;i<button.getChildCount();++i) {
						button.getChildByIndex(i).setAlpha(alpha);
					}
				} else { // visible
					button.setAlpha(1);
					for (int i=0;i<button.getChildCount();++i) {
						button.getChildByIndex(i).setAlpha(1);
					}
				}
			}
		}
	}
	
	/**
	 * Makes a name of 3 to 10 capital letters, A to Z, for the generated rows.
	 */
	private String createRandomName() {
		String rndName = "";
		int len = MathUtils.random(3, 10);
		for (int i=0;i<len;++i) {
			rndName += (char)(MathUtils.random(0, 25)+65);
		}
		return rndName;
	}
	
}
