/*
 * Runs a series of word-search trials: each trial loads a letter grid and a word list through
 * LifeGames, draws the grid into an off-screen bitmap, and lets the player drag along a row or
 * column to pick words. The inner canvas view turns touches into start and end cells, reads the
 * letters back through charMap, and compares them with the loaded words, while the Done button
 * either skips the trial or reveals the results. Each finished trial is scored and logged in
 * calculateComplexity. setScreenViews then either builds the next trial or, once trialIndex
 * reaches stimuliCount, passes the point totals to ProceedScreenActivity. onPause and onResume
 * work together through trialIndex and restored, so that a pause rebuilds the same trial instead
 * of loading a new one.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.Xfermode;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.games.LifeGameCrossword;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.DisplayPopUpDialog;
import com.dralera.dharmalife.science.games.common.AppMusic;
import com.dralera.dharmalife.science.games.common.CrosswordPointXY;
import com.dralera.dharmalife.science.games.common.MySurfaceView;

import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.HashMap;

public class CrosswordActionActivity extends Activity {
	
	/**
	 * Set to 1 for create mode, which changes the log flag, adds a "position" extra for the next
	 * screen, and is passed to getCrossWord.
	 */
	int isCreateMode = 0;
	Paint paint;
	TextView doneButton;
	RelativeLayout container;
	MySurfaceView surfaceView;
	CrosswordCanvasView canvasView;
	RelativeLayout.LayoutParams canvasParams;

	public Canvas mCanvas;

	/**
	 * usableHeight is the display height minus 100 px, set in onCreate and handed to the grid
	 * layout.
	 */
	int screenWidth, usableHeight;
	/**
	 * Screen position of the first cell, captured in onSizeChanged; touch bounds and the dark-cell
	 * scan in drawLine are measured from it.
	 */
	int gridOriginX, gridOriginY;
	static long defaultGameTime=91000;
	/**
	 * Running totals over all trials, built from the points that crosswordGamePoints returns, and
	 * sent on to the next screen cut to int.
	 */
	float stimuliPoints = 0, correctPoints = 0;
	
	
	boolean resultShown = false;
	/**
	 * selecting is 1 once a touch has landed on a usable cell; startX..endY hold the top-left
	 * screen corners of the first and last selected cells, not raw finger positions.
	 */
	int selecting = 0, startX, startY, endX, endY;
	
	/**
	 * Grid indices of the selection's first cell, taken from get_character_xy; the first index
	 * moves along x on screen, as getStartLoc shows.
	 */
	int startRow, startCol;
	/**
	 * Letter per cell, keyed by the cell's screen x and y joined as decimal text, so x 17 and y
	 * 240 give the key "17240".
	 */
	HashMap<String, Character> charMap;


	int gridColumns = 12, gridRows = 12, boardOffset = 0;
	/**
	 * One char per cell, gridColumns times gridRows long (144 for 12 by 12); '_' marks a dark
	 * cell.
	 */
	char[] charList;

	long elapsedSeconds = 0, gameTime = defaultGameTime, startTime = -1, currentTime = 0;
	
	float strokeWidth;

	TextView selectionTextView;
	int wrongStreak = 0;
	ArrayList<String> shownWords;
	ArrayList<String> foundWords;
	int remainingWords = 0;
	
	int skipped = 0;
	int doneClicked = 0;
	ArrayList<LifeGameCrossword> crosswords = new ArrayList<LifeGameCrossword>();
	/**
	 * Passed into every log call and replaced by what that call returns; the final pair goes to
	 * the next screen.
	 */
	int[] logId = {-1,-1};
	int traitId;
	int actionId;
	int levelId;
	int complexity;
	int complexityScale;
	
	RelativeLayout footer;
	boolean answered;
	int firstTry;
	AppMusic music;
	int completedFlag = -1;
	int actionSubType;
	int correctCount;
	int totalCount;
	int stimuliCount;
	/**
	 * Starts at -1 so the first setScreenViews raises it to 0; it is saved and restored under the
	 * key "count".
	 */
	int trialIndex = -1;  
	int storyId = -1;
	CrosswordPointXY grid = null;
	/**
	 * When true, setScreenViews keeps the current word list instead of loading a new one, then
	 * clears the flag.
	 */
	boolean restored = false;
	boolean finished;
	
	/**
	 * Stores the ids, counters, grid letters, word list and found-word coordinates so onCreate can
	 * rebuild the same trial from the bundle.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		
		outState.putInt("traitId", traitId);
		outState.putInt("actionId", actionId);
		outState.putInt("levelId", levelId);
		outState.putInt("complexity", complexity);
		outState.putInt("complexityScale", complexityScale);
		outState.putInt("stimuliCount", stimuliCount);
		outState.putInt("correctCount", correctCount);
		outState.putIntArray("logId", logId);
		outState.putInt("totalCount", totalCount);
		outState.putInt("count", trialIndex);
		outState.putSerializable("charMap", charMap);
		outState.putCharArray("charList", charList);
		outState.putParcelableArrayList("listOfWords", crosswords);
		outState.putIntegerArrayList("pointsList", pointsList);
		outState.putLong("gameTime", gameTime);
		outState.putInt("isCreateMode",isCreateMode);
		outState.putInt("storyId", storyId);
		outState.putFloat("correctPoints", correctPoints);
		outState.putFloat("stimuliPoints", stimuliPoints);
		
	}
	@Override
	public void onBackPressed() {
		
		// Music is released and references are dropped before leaving; the delayed next-trial
		// runnable checks for the null music or doneButton this leaves behind.
		clearActivityObjects();
		super.onBackPressed();
	}

	/**
	 * Builds the selected text by stepping from the start cell to the end cell one character size
	 * at a time and looking up each cell in charMap. A vertical selection (equal x) walks y and a
	 * horizontal one (equal y) walks x; any other shape gives an empty buffer. Reversed endpoints
	 * are swapped in place in the fields. A cell missing from charMap adds the text "null",
	 * because String.valueOf gets a null Character. Example: startX 50, startY 100, endY 168, size
	 * 34 gives the keys "50100", "50134" and "50168".
	 */
	private StringBuffer getSelectedCharaters() {
		
		String key = "", str = "";
		int originalStartX = this.startX;
		int originalEndX = this.endX;
		if (originalStartX == originalEndX) {

			// walk the selection top to bottom
			if (this.startY > this.endY) {
				int temp = this.startY;
				this.startY = this.endY;
				this.endY = temp;
			}
			for (int j = this.startY; j <= this.endY; j = j
					+ this.grid.getCharacterSize()) {

				key = "" + this.startX + j;
				str = str + String.valueOf(this.charMap.get(key));
			}
		}else if (this.startY == this.endY) {

			// walk the selection left to right
			if (originalStartX > originalEndX) {
				this.startX = originalEndX;
				this.endX = originalStartX;
			}
			for (int i = this.startX; i <= this.endX; i = i
					+ this.grid.getCharacterSize()) {

				key = "" + i + this.startY;
				str = str + String.valueOf(this.charMap.get(key));

			}
		}
		StringBuffer strBuff = new StringBuffer(str);
		return strBuff;
	}

	
	
	/**
	 * Releases the music player and drops references to the views and game data. It is called on
	 * back press and before leaving for the next screen.
	 */
	public void clearActivityObjects() {
		doneButton = null;
		container = null;
		surfaceView = null;
		canvasView = null;
		canvasParams = null;
		paint = null;    
		music.release();
		music = null;    
		grid = null;        
		foundWords = null;
		pointsList = null;
		charList = null;
		shownWords = null;
		charMap = null;
		crosswords = null;
	}
	
	
	ArrayList<Integer> pointsList;

	/**
	 * Prepares a fresh trial: empty found lists and a blank charList sized to the grid. charList
	 * is passed to getCrossWord together with the grid size, actionId, create mode and storyId,
	 * and onSizeChanged later reads it cell by cell. If no words come back, a non-cancelable alert
	 * appears, and its only button finishes the activity.
	 */
	public void initializeScreenVariables() {
		
		foundWords = new ArrayList<String>();
		pointsList = new ArrayList<Integer>();
		charList = new char[this.gridColumns * this.gridRows];
		crosswords = LifeGames.getCrossWord(actionId, 1, 1, gridColumns, gridRows,
				charList,isCreateMode,storyId);
		
		if (crosswords.size() == 0) {

			AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setCancelable(false);
			alert.setTitle("Alert");
			alert.setMessage("Please add sufficient text and try again.");
			alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							finish();
						}
					});
			alert.show();
		}
		
	}
		

	
	@SuppressLint("Wakelock")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LifeLiteral.CONTEXT = getApplicationContext();
		
		// Without saved state the ids come from the launching intent, defaulting to -1 (0 for
		// isCreateMode); otherwise they come from the bundle and restored is set so the trial's
		// words are not reloaded.
		if(savedInstanceState==null)
		{
			Intent i = getIntent();
			traitId = i.getIntExtra("traitId", -1);
			actionId = i.getIntExtra("actionId", -1);
			levelId = i.getIntExtra("levelId", -1);
			complexity = i.getIntExtra("complexity", -1);
			complexityScale = i.getIntExtra("complexityScale", -1);
			stimuliCount = i.getIntExtra("stimuliCount",-1);
			logId = i.getIntArrayExtra("logId");
			isCreateMode = i.getIntExtra("isCreateMode", 0);
			storyId = i.getIntExtra("storyId",-1);
			actionSubType = i.getIntExtra("actionSubType",-1);
			
		}
		else
		{
			restored = true ;
			traitId = savedInstanceState.getInt("traitId");
			actionId = savedInstanceState.getInt("actionId");
			levelId = savedInstanceState.getInt("levelId");
			complexity = savedInstanceState.getInt("complexity");
			complexityScale = savedInstanceState.getInt("complexityScale");
			stimuliCount = savedInstanceState.getInt("stimuliCount");
			correctCount = savedInstanceState.getInt("correctCount");
			logId = savedInstanceState.getIntArray("logId");
			totalCount = savedInstanceState.getInt("totalCount");
			trialIndex = savedInstanceState.getInt("count");
			charMap = (HashMap<String, Character>) savedInstanceState.getSerializable("charMap");
			charList =(char[]) savedInstanceState.getCharArray("charList");
			crosswords = savedInstanceState.getParcelableArrayList("listOfWords");
			pointsList = savedInstanceState.getIntegerArrayList("pointsList");
			startTime = savedInstanceState.getLong("gameTime");
			isCreateMode = savedInstanceState.getInt("isCreateMode");
			storyId = savedInstanceState.getInt("storyId");
			correctPoints = savedInstanceState.getFloat("correctPoints");
			stimuliPoints = savedInstanceState.getFloat("stimuliPoints");
			
			
		}
		
		setContentView(R.layout.anxiety_positive_interpretation_activity_two_layout);
		container = (RelativeLayout) findViewById(R.id.container);
		surfaceView = (MySurfaceView) findViewById(R.id.surfaceView);
		doneButton = (TextView) findViewById(R.id.doneButton);
		TextView timerTextView = (TextView) findViewById(R.id.timer_view);
		footer = (RelativeLayout)findViewById(R.id.footer);
		canvasParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		
		music = new AppMusic(this);
			
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		this.screenWidth = displayMetrics.widthPixels;
		this.usableHeight = displayMetrics.heightPixels;
		// Takes 100 px (5 times 20) off the display height; the rest is the area given to the grid
		// layout.
		this.usableHeight = usableHeight - (5 * 20);
		// Stroke width scales at 23 px per 480 px of width, so a 1080 px wide screen gives 51.75.
		this.strokeWidth = (float) (this.screenWidth * 23.0 / 480.0);
		// The footer is pinned to the bottom at 8% of the screen height, for example 187 px on a
		// 2340 px tall display.
		android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(displayMetrics.heightPixels*0.08));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		footer.setLayoutParams(params);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		// Semi-transparent red for the live stroke; setColor in the canvas view later switches
		// this same paint to translucent black.
		paint.setColor(0xAAFF0000);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(strokeWidth); // dynamic based on width of screen

		
		// The first listener, used while the button reads Skip: it marks the trial skipped, scores
		// and logs it, and moves on. Disabling the button first blocks a second press. The canvas
		// view replaces this listener after the first word is found.
		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				doneButton.setEnabled(false);
				if (doneButton.getText().toString().contains("Skip")) {

					skipped = 1;
				}

				CrosswordActionActivity.this.finished = true;
				calculateComplexity();
				setScreenViews();

			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The trial is built or advanced only when SUICommon.firstRunForDay allows it; otherwise
		// the activity closes. onPause has already lowered trialIndex by one, so the increment in
		// setScreenViews lands on the same trial.
		if (SUICommon.firstRunForDay(this))
		{
			setScreenViews();
		}	
		else
			finish();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		// Empties the saved selection coordinates, so a view rebuilt after the activity stops
		// redraws no earlier found words.
		if(pointsList!=null)
		{
			pointsList.clear();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Balances the increment that the next onResume makes through setScreenViews; restored
		// makes that rebuild keep the current grid and word list.
		trialIndex = trialIndex-1;
		this.restored = true;
		if(selectionTextView != null){
		
			selectionTextView.setText("");
		}
		
	}

	/**
	 * Advances to the next trial. Past the last one (trialIndex at or above stimuliCount), it
	 * starts ProceedScreenActivity with the totals and log ids, then releases resources and
	 * finishes. Otherwise it reloads data unless restored, resets the button to an enabled, opaque
	 * "Skip", swaps in a new canvas view, and restarts the clock. Example: with stimuliCount 3,
	 * the calls with index 0, 1 and 2 build trials, and the fourth call reaches 3 and leaves.
	 */
	@SuppressLint("SetTextI18n")
	public void setScreenViews() {

	
	trialIndex++;
	if(trialIndex>=stimuliCount)
	{
		Intent intent = new Intent(CrosswordActionActivity.this, ProceedScreenActivity.class);
		intent.putExtra("traitId", traitId);
		intent.putExtra("actionId", actionId);
		intent.putExtra("levelId", levelId);
		intent.putExtra("complexity", complexity);
		intent.putExtra("complexityScale", complexityScale);
		intent.putExtra("correctCount", (int)correctPoints);
		intent.putExtra("stimuliCount", (int)stimuliPoints);
		intent.putExtra("logId", logId);
		intent.putExtra("isLogged", true);
		intent.putExtra("storyId", storyId);
		intent.putExtra("actionSubType", actionSubType);
		intent.putExtra("isCreateMode",isCreateMode );
		if(isCreateMode == 1){
			
			intent.putExtra("position", 3);
		}
		startActivity(intent);
		clearActivityObjects();
		finish();
	}else{
		
			if(!restored)
				initializeScreenVariables();
			
			
			doneButton.setText("Skip");
			doneButton.setEnabled(true);
			doneButton.setAlpha(1.0f);
			skipped = 0;
			// A fresh map is needed before the new view is added, because its onSizeChanged fills
			// charMap from charList.
			charMap = new HashMap<String, Character>();
					
			shownWords = new ArrayList<String>();

			// Replaces the previous canvas view, so the new one gets its own bitmap, found-word
			// list and match counter.
			container.removeView(canvasView);
			canvasView = new CrosswordCanvasView(this);
			container.addView(canvasView, canvasParams);
			restored = false;
			startTime = System.currentTimeMillis();
		}
		
		// Clearing resultShown lets touches through again, and doneClicked 0 re-arms the one-time
		// reveal.
		resultShown = false;
		doneClicked = 0;
	
	}
	
	/**
	 * Scores the finished trial. Elapsed time is in whole seconds by integer division, so 45,900
	 * ms gives 45. On skip, every word gets status -5 before scoring. points[0] and points[1] are
	 * added to correctPoints and stimuliPoints. Complexity is then computed and logged with the
	 * create-mode flag, and logId is replaced by the ids it returns. firstTry is 1 only when
	 * trialIndex is 0. Report exceptions are printed and swallowed, so the caller still moves on.
	 */
	public void calculateComplexity(){
		
		currentTime = System.currentTimeMillis();
		elapsedSeconds = (currentTime - startTime)/1000;
		if (skipped == 1)
			for(int i=0;i<crosswords.size();i++){
				
				crosswords.get(i).wordSelectionStatus(-5);
			}
		
		int [] points = LifeGames.crosswordGamePoints(traitId,actionId,crosswords);
		correctPoints = correctPoints+points[0];
		stimuliPoints = stimuliPoints+points[1];
		LifeGames.LogComplexity logComplexity = SUICommon.calculateComplexity(traitId,
				actionId, levelId, complexity, points, elapsedSeconds,completedFlag);
		if(isCreateMode==1){
			
			logId = logComplexity.log(logId[0], logId[1], 1);
		}else{
			logId = logComplexity.log(logId[0], logId[1], 0);
		}
       
		
		if(trialIndex == 0)
			firstTry = 1 ;
		else
			firstTry = 0;
		try{
			LifeReport.reportCrossWordGame(traitId, actionId, levelId, complexity, 
				firstTry, crosswords, skipped, elapsedSeconds, crosswords.size(), -1, -1,storyId);
		}catch(Exception e){
			
			e.printStackTrace();
		}
		

	}
	
	
	/**
	 * Draws the grid once into an off-screen bitmap and shows it with the live selection path on
	 * top. Touches follow down, move, up: down fixes the start cell, move extends the path right
	 * or down along one row or column, and up reads the letters. On a new match, up draws the line
	 * into the bitmap and records its corners in pointsList. Matches are kept in selectedWords for
	 * displayWords.
	 */
	class CrosswordCanvasView extends View {

		/**
		 * Movements under 4 px on both axes keep the previous point, so small finger jitter does
		 * not shift the end cell.
		 */
		private static final float TOUCH_TOLERANCE = 4;
		private Bitmap mBitmap;
		private final Paint mBitmapPaint;
		private final Path mPath;
		private float mX, mY;
		/**
		 * Matches found in this view; the button listener is replaced only when this first reaches
		 * 1.
		 */
		private int count = 0;

		ArrayList<String> selectedWords;

		
		public CrosswordCanvasView(CrosswordActionActivity c) {
			super(c.getApplicationContext()); 
			selectedWords = new ArrayList<String>();
			mPath = new Path();
			mBitmapPaint = new Paint(Paint.DITHER_FLAG);
			
		}

		/**
		 * Gives the surface view a zero-length path at the origin through drawCustomPath, the same
		 * call touch_move uses for the live stroke. It runs on touch down and touch up.
		 */
		private void clearSurfaceCanvas() {

			Path path = new Path();
			path.reset();
			path.moveTo(0f, 0f);
			path.lineTo(0f, 0f);
			surfaceView.drawCustomPath(path, paint);
		}


		@SuppressLint("SyntheticAccessor")
		private void diaplaySelection() {
			
			StringBuffer strBuff = new StringBuffer();
			strBuff = getSelectedCharaters();
			if (strBuff.toString().equals("_")
					|| strBuff.toString().contains("null")
					|| strBuff.toString().equals("null")) {
				
				selectionTextView.setText(" ");
			} else {
				
				if (strBuff.length() > 0) {
					if (strBuff.charAt(strBuff.length() - 1) == '_') {

						strBuff.deleteCharAt(strBuff.length() - 1);
					}
				}
				selectionTextView.setText(strBuff);
			}
		}

		
		
		/**
		 * Draws the answer overlay on the bitmap with OVERLAY blending. A found word is marked
		 * status 1 and drawn green if type 1, or red if type 2 (when placed), which clears the
		 * result flag. An unfound type-1 word with a placed start (row not -1) is also drawn green
		 * and clears the flag. Returns 1 only when no placed type-2 word was found and every
		 * placed type-1 word was found.
		 */
		private int displayWords()
		{
			int allCorrect = 1;
			Paint wordsPaint =  new Paint();
			wordsPaint.setAntiAlias(true);
			wordsPaint.setDither(true);
			wordsPaint.setStyle(Paint.Style.STROKE);
			wordsPaint.setStrokeJoin(Paint.Join.ROUND);
			wordsPaint.setStrokeCap(Paint.Cap.ROUND);
			wordsPaint.setStrokeWidth(strokeWidth); // dynamic based on width of screen
			Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.OVERLAY);
			wordsPaint.setXfermode(xfermode);
			CrosswordPointXY Startloc = new CrosswordPointXY();
			CrosswordPointXY Endloc = new CrosswordPointXY();
			
			for(int i=0 ; i < crosswords.size() ; i++){
				
				LifeGameCrossword crosswordObj = crosswords.get(i);
				int type = crosswordObj.getWordType();
				int dir = crosswordObj.getDir();
				int wordLength = crosswordObj.getWord().length();
				int startRow = crosswordObj.getRowPos();
				int startCol = crosswordObj.getColPos();
				
				if(selectedWords.contains(crosswordObj.getWord()))
				{
					crosswords.get(i).wordSelectionStatus(1);
					Startloc = getStartLoc(startRow, startCol);
					Endloc = getEndLoc(Startloc.x, Startloc.y,wordLength, dir);
					
					if(type == 1 && startRow!=-1){
						
						wordsPaint.setColor(0xFF00FF00);
					}	
					else if(type == 2 && startRow!=-1){
						
						wordsPaint.setColor(0xFFFF0000);
						allCorrect = 0;
					}
						
					
					
					mCanvas.drawLine(Startloc.x + grid.getCharacterSize() / 2, Startloc.y + grid.getCharacterSize() / 2,
							Endloc.x + grid.getCharacterSize() / 2, Endloc.y + grid.getCharacterSize() / 2, wordsPaint);
				}
				else if(type == 1 && startRow!=-1)
				{
					// a target word that was not found is shown as well
					Startloc = getStartLoc(startRow, startCol);
					Endloc = getEndLoc(Startloc.x, Startloc.y,wordLength, dir);
					wordsPaint.setColor(0xFF00FF00);
					allCorrect = 0;
					mCanvas.drawLine(Startloc.x + grid.getCharacterSize() / 2, Startloc.y + grid.getCharacterSize() / 2,
							Endloc.x + grid.getCharacterSize() / 2, Endloc.y + grid.getCharacterSize() / 2, wordsPaint);
				}
		 
			}
			wordsPaint.reset();
			return allCorrect;
		}

		/**
		 * Turns grid indices into a cell's top-left screen point, with the first index along x.
		 * Example: origin (20,100), size 34, indices (2,3) give (88,202).
		 */
		private CrosswordPointXY getStartLoc(int startRow,int startCol) {
			
			CrosswordPointXY xy = new CrosswordPointXY();
			xy.x =  gridOriginX + (startRow*grid.getCharacterSize());
			xy.y =  gridOriginY + (startCol*grid.getCharacterSize());
			
			return xy;
		}

		/**
		 * Finds the last cell's corner. dir 1 extends along x by length minus 1 cells; any other
		 * dir extends along y. Example: start (88,202), length 5, dir 1 gives (224,202).
		 */
		private CrosswordPointXY getEndLoc(int startLocX, int startLocY, int wordLength, int dir) {
			
			CrosswordPointXY xyEnd = new CrosswordPointXY();
			
			if(dir == 1){	
			
				xyEnd.x  = startLocX + (grid.getCharacterSize()*(wordLength-1));
				xyEnd.y = startLocY;
				
			}else{
				
				xyEnd.y  = startLocY + (grid.getCharacterSize()*(wordLength-1));
				xyEnd.x = startLocX ;
			}
			
			return xyEnd;
			
		}

		/**
		 * Snaps a finger point to a cell-aligned segment from the start cell. Points left of or
		 * above the origin are clamped to it; points past the far edge return at once and leave
		 * the previous segment. Next it scans the bitmap in half-cell steps along the cell centres
		 * and stops half a cell before the first dark fill. The point is then turned into indices,
		 * crosswordGetPosition gives the end indices in its first two entries, and the path and
		 * the start and end corners are reset to cell positions.
		 */
		private void drawLine(float x, float y) {

			x = (x < gridOriginX) ? gridOriginX : x;
			y = (y < gridOriginY) ? gridOriginY : y;

			if (y >= (gridOriginY + (gridRows * grid.getCharacterSize())))
				return;
			if (x >= (gridOriginX + (gridColumns * grid.getCharacterSize())))
				return;
			
			if(((x-gridOriginX)/grid.getCharacterSize()) > gridColumns)
				x=gridOriginX + (grid.getCharacterSize() * gridColumns)-(grid.getCharacterSize()/2);
			if(((y-gridOriginY)/grid.getCharacterSize()) > gridRows)
				y=gridOriginY + (grid.getCharacterSize() * gridRows)-(grid.getCharacterSize()/2);
			
			
			// stop the selection before the first dark cell
			int pixel = 0;
			// Equal x means touch_move locked the drag to a column, so the scan runs down y.
			// Example: size 34, start y 100, dark pixel at j 168 gives y 151.
			if (startX == x) {

				for (int j = startY; j < y; j = j + grid.getCharacterSize() / 2) {

					pixel = mBitmap.getPixel((int) x+grid.getCharacterSize()/2, j);

					if (pixel == 0xFF444444) {

						y = j - grid.getCharacterSize() / 2;
						break;

					}

				}

			} else {

				for (int i = startX; i < x; i = i + grid.getCharacterSize() / 2) {

					pixel = mBitmap.getPixel((int) i, (int) y+grid.getCharacterSize()/2);

					if (pixel == 0xFF444444) {

						x = i - grid.getCharacterSize() / 2;
						break;

					}

				}

			}

			CrosswordPointXY xy = new CrosswordPointXY();
			xy.x = (int) x;
			xy.y = (int) y;

			CrosswordPointXY xy2 = grid.get_character_xy(xy);

			ArrayList<Integer> locList = LifeGames.crosswordGetPosition(startRow, startCol,
					xy2.x, xy2.y);

			mPath.reset();
			CrosswordPointXY xy3;
			xy3 = grid.get_character_screen_position(startRow, startCol);
			int cx = xy3.x;
			int cy = xy3.y;
			mPath.moveTo((cx + grid.getCharacterSize() / 2), (cy + grid.getCharacterSize() / 2));

			startX = (int) cx;
			startY = (int) cy;

			xy3 = grid.get_character_screen_position(
					(int) locList.get(0), (int) locList.get(1));
			cx = xy3.x;
			cy = xy3.y;
			mPath.lineTo((cx+grid.getCharacterSize()/2), (cy+grid.getCharacterSize()/2));
			endX = (int) cx;
			endY = (int) cy;
			
				
		}				

		/**
		 * Starts a selection at the touched cell, unless the pixel there is the dark fill or a
		 * black grid line, in which case it returns false. On success the path is a zero-length
		 * stroke at the cell centre, so a dot shows, and the start and end corners are the same.
		 * onSizeChanged also calls it to replay saved selections.
		 */
		private boolean setStartingPositions(float x, float y) {
			
			int dark = 0xFF444444;
			int black = 0xFF000000;

			// a selection cannot start on a dark cell or a grid line
			int pixel = mBitmap.getPixel((int) (x), (int) (y));
			if (pixel == dark || pixel == black) {
				return false;
			} else {

				CrosswordPointXY xy = new CrosswordPointXY();
				xy.x = (int) (x);
				xy.y = (int) (y);

				CrosswordPointXY xy2 = new CrosswordPointXY();
				xy2 = grid.get_character_xy(xy);

				startRow = xy2.x;
				startCol = xy2.y;

				CrosswordPointXY xy3;
				xy3 = grid.get_character_screen_position(startRow, startCol);
				mPath.reset();
				mPath.moveTo((xy3.x + grid.getCharacterSize() / 2),
						(xy3.y + grid.getCharacterSize() / 2));
				mPath.lineTo((xy3.x + grid.getCharacterSize() / 2),
						(xy3.y + grid.getCharacterSize() / 2));

				startX = xy3.x;
				startY = xy3.y;
				selecting = 1;
				endX = startX;
				endY = startY;
				
				return true;
			}

		}
		
		
		
		/**
		 * Clears the live preview on the surface view and sets the shared stroke paint to
		 * translucent black.
		 */
		private void setColor(int color) {

			clearSurfaceCanvas();
			paint.setColor(Color.parseColor("#55000000"));

		}
		
		
		
		private void touch_start(float x, float y) {
			setStartingPositions(x, y);
		}

		/**
		 * When the touch down missed a usable cell, each move retries the start in the same way
		 * and returns. A drag that begins on a dark cell or grid line can therefore start once it
		 * reaches a letter.
		 */
		private void touch_move(float x, float y) {

			
			if(selecting == 0){					
				
				int dark = 0xFF444444, black = 0xFF000000;
				// a selection cannot start on a dark cell or a grid line
				int pixel = mBitmap.getPixel((int) (x), (int) (y));
				if (pixel == dark || pixel == black) {
					return;
				} else {

					CrosswordPointXY xy = new CrosswordPointXY();
					xy.x = (int) (x);
					xy.y = (int) (y);

					CrosswordPointXY xy2 = new CrosswordPointXY();
					xy2 = grid.get_character_xy(xy);

					startRow = xy2.x;
					startCol = xy2.y;

					CrosswordPointXY xy3;
					xy3 = grid.get_character_screen_position(startRow, startCol);
					mPath.reset();
					mPath.moveTo((xy3.x + grid.getCharacterSize() / 2),
							(xy3.y + grid.getCharacterSize() / 2));
					mPath.lineTo((xy3.x + grid.getCharacterSize() / 2),
							(xy3.y + grid.getCharacterSize() / 2));

					startX = xy3.x;
					startY = xy3.y;
					selecting = 1;
					
				}
				return;
			}
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			
			
						
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				mX = x;
				mY = y;
			}

			// The differences are signed, so only right or down movement can win; for example
			// start (88,202) and finger (200,230) give 112 against 28, which locks y to 202.
			float absXdiff = mX - startX, absYdiff = mY - startY;
			
			if (mX < 0 || mY < 0){
				return;
			}
			
				// keep the selection on one row or one column
				if (absXdiff >= absYdiff)
					mY = startY;
				else
					mX = startX;
			

				// Selections dragged left or up are ignored, so every selection reads from its
				// first letter forward.
				if (mX < startX || mY < startY){
					return;
				}
			
			drawLine(mX, mY);		
			surfaceView.drawCustomPath(mPath, paint);
			
			diaplaySelection();
			
		}

		/**
		 * Finalises the last move point through drawLine and reads the letters. A trailing dark
		 * cell is dropped, and the end steps back one cell on the selection's axis so the drawn
		 * line stops on the last letter. The text matches case-insensitively against the word
		 * list, and counts as a repeat if it is already in foundWords or selectedWords.
		 */
		private void touch_up() {

			clearSurfaceCanvas();
			this.drawLine(mX, mY);

			StringBuffer strBuff = new StringBuffer();
			strBuff = (StringBuffer) getSelectedCharaters();
			 if (strBuff.length() > 0 ){
                 if(strBuff.charAt(strBuff.length()-1) == '_'){
       			
				
				strBuff.deleteCharAt(strBuff.length() - 1);
				
				if (endY == startY){
					endX = endX-grid.getCharacterSize();
                 				
				}
				else {
				endY = endY-grid.getCharacterSize();
                 }
			}
			 }
			String targetSelected = strBuff.toString();
			
			boolean match = false, repeat = false;
			for(int i=0 ; i < crosswords.size() ; i++){
				
				if(targetSelected.equalsIgnoreCase(crosswords.get(i).getWord())){
					
					match = true;
					
					for(int j=0 ; j < foundWords.size() ; j++){
							
						if(targetSelected.equalsIgnoreCase(foundWords.get(j))){
								
							repeat = true;
							break;
						}
					}
					
					for(int j=0 ; j < selectedWords.size() ; j++){
							
						if(targetSelected.equalsIgnoreCase(selectedWords.get(j))){
								
							repeat = true;
							break;
						}
					}
					
					break;
				}
			}
			
			// A new match is drawn permanently into the bitmap, and its start and end corners are
			// added to pointsList as four ints for replay.
			if (match == true && repeat == false) {
				
				selectedWords.add(targetSelected);
				setColor(7);
				mCanvas.drawLine(startX+grid.getCharacterSize()/2, startY+grid.getCharacterSize()/2, endX+grid.getCharacterSize()/2, endY+grid.getCharacterSize()/2,paint);
				this.mPath.reset();
				mPath.moveTo(startX+grid.getCharacterSize()/2,startY+grid.getCharacterSize()/2);
				mPath.moveTo(endX+grid.getCharacterSize()/2,endY+grid.getCharacterSize()/2);
				mCanvas.drawPath(mPath, paint);
				
				pointsList.add(startX);
				pointsList.add(startY);
				pointsList.add(endX);
				pointsList.add(endY);
				if (++count == 1) {
					// after the first found word the button switches from Skip to Done
					doneButton.setText("Done");

					doneButton.setOnClickListener(new View.OnClickListener() {

						@SuppressLint({ "SetTextI18n", "SyntheticAccessor" })
						public void onClick(View v) {
							
							// The text decides the action: Skip or Next ends the trial and scores
							// it with completedFlag 0, while Done reveals the results once.
							if (doneButton.getText().toString().contains("Skip")
									|| doneButton.getText().toString().contains("Next")) {
								
								doneButton.setEnabled(false);
								finished = true;
								remainingWords = 0;
								if (doneButton.getText().toString().contains("Skip")) {

									skipped = 1;
								}
								
								CrosswordActionActivity.this.completedFlag = 0;
								calculateComplexity();
								setScreenViews();

							} else if(doneClicked == 0){ //To prevent DoubleClick of Result Button	
								
								
								doneClicked = 1;
								resultShown = true;
								
								remainingWords = displayWords();
								invalidate();
								// A result of 0 leaves the button on Next for the player to move
								// on. Outside action 4114, every third such reveal in a row shows
								// the pop-up and resets the count.
								if(remainingWords==0){
									
									doneButton.setText("Next");
									
									if(actionId ==  4114 
														&& isCreateMode != 1)
												music.playCurrectMusic();	
											else
												music.playWrongMusic();
									
									answered = true;
									
									if(actionId !=  4114)
										if (++wrongStreak%3 == 0){
											DisplayPopUpDialog displayPopUpDialog = new DisplayPopUpDialog();
											displayPopUpDialog.showPopUpDialog(CrosswordActionActivity.this, actionId);
											wrongStreak = 0;
										}
								}else{
									
									
									// A full result scores at once with completedFlag 1, then
									// advances after 800 ms. The runnable bails out if
									// clearActivityObjects has run in the meantime.
									wrongStreak = 0;
									doneButton.setAlpha(0.3f);
									doneButton.setEnabled(false);
									music.playCurrectMusic();
									completedFlag = 1;
									calculateComplexity();
									 Handler h1 = new Handler();
							            h1.postDelayed(new Runnable()
							            {
											@Override
											public void run() {
												if (music == null || doneButton == null)
													return;
												
												setScreenViews();
											}
							            }, 800);
								}
							}
							selectionTextView.setText("");
						}
					});
				}
								
			}
			
			// Resets the corners and the path so the next touch starts clean, and the next onDraw
			// shows no live stroke.
			startX = 0;
			startY = 0;
			endX = 0;
			endY = 0;		
			
			selecting = 0;
			mPath.reset();
			
			// A fresh match keeps its letters on screen; anything else clears the text.
			if(!(match == true && repeat == false))
				selectionTextView.setText("");	
			

		}

		@Override
		protected void onDraw(Canvas canvas) {

			// The bitmap holds the letters, dark cells, grid lines and found-word lines; only the
			// in-progress path is drawn on top of it each frame.
			canvas.drawColor(0x00000000);
			canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
			
			canvas.drawPath(mPath, paint);
			
		}

		@SuppressLint("ResourceType")
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);
			
			Paint paint = new Paint();
			paint.setTypeface(Typeface.create("", Typeface.BOLD)); 

			paint.setColor(0xFF000000);

			grid = new CrosswordPointXY();
			grid.setCharacterSize(screenWidth / (gridColumns + 2));
						
			grid.init_sizes(screenWidth, usableHeight, boardOffset);
			grid.init_positions(screenWidth, usableHeight, boardOffset,
					gridColumns, gridRows);
			paint.setTextAlign(Paint.Align.CENTER);
			
			Paint blackPaint = new Paint();
			Paint linesPaint = new Paint();
			blackPaint.setColor(0xFF444444);
			linesPaint.setColor(0xFF000000);
			linesPaint.setStrokeWidth(4);

			float fontSize = (float) (screenWidth * 20.0 / 480.0);
			int k = 0;
			// charList is read in order with k equal to i times gridRows plus j, so i 1 and j 2
			// read index 14.
			for (int i = 0; i < gridColumns; i++){
				for (int j = 0; j < gridRows; j++) {

					CrosswordPointXY xy = grid.get_character_screen_position(i, j);				
					
					paint.setTextSize(fontSize);
					
					if(i==0 && j==0){
						
						gridOriginX = xy.x;
						gridOriginY = xy.y;
					}
					
					// Dark cells are filled with 0xFF444444, the same value that
					// setStartingPositions and the scan in drawLine test for.
					if(charList[k] != '_')
						mCanvas.drawText( "" + charList[k],
								xy.x + grid.getCharacterSize() / 2,
								xy.y + grid.getCharacterSize() / 2 + (float) (fontSize / 2 * 0.75), paint);
					else{
						mCanvas.drawRect(xy.x,
								xy.y, xy.x + grid.getCharacterSize(), xy.y + grid.getCharacterSize(), blackPaint);
					}
					
					String key = "" + xy.x + xy.y;
					charMap.put(key, charList[k]);
					k++;
				}
				
			}
			
			// The loops run up to and including gridColumns and gridRows, which gives one more
			// line than cells so that the outer border is closed.
			for (int i = 0; i <= gridColumns; i++) {				

				CrosswordPointXY xy = grid.get_character_screen_position(0, i);
				CrosswordPointXY xy1 = grid.get_character_screen_position(gridRows-1, i);			

				mCanvas.drawLine(xy.x, xy.y, xy.x, xy1.y + grid.getCharacterSize(),linesPaint);

			}
			
			for (int i = 0; i <= gridRows; i++) {				

				CrosswordPointXY xy = grid.get_character_screen_position(i, 0);
				CrosswordPointXY xy1 = grid.get_character_screen_position(i, gridColumns-1);			

				mCanvas.drawLine(xy.x, xy.y, xy1.x + grid.getCharacterSize(), xy.y, linesPaint);

			}
			
			// Type-1 words are counted into totalCount and listed in shownWords.
			for (int i = 0; i < crosswords.size(); i++) {
				
				if(crosswords.get(i).getWordType() == 1){
					
					totalCount++;
					shownWords.add(crosswords.get(i).getWord());	
				}
			}
			
			// redraw the saved selections, four coordinates per word
			int i = 0 ;
			// Each group of four ints is a start corner followed by an end corner, replayed
			// through the same start and snap code as a live drag.
			while(i < pointsList.size()){
				
				setStartingPositions(pointsList.get(i++), pointsList.get(i++));
				this.drawLine(pointsList.get(i++),pointsList.get(i++));	
				mCanvas.drawPath(mPath, paint);
				
			}
			
			// Places the selection text above the grid, with its top margin set to gridOriginY
			// minus 1.5 times gridOriginX.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int)(screenWidth * 0.05);
			params.topMargin = (int) (gridOriginY-(1.5*gridOriginX));
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);	
			
			selectionTextView = new TextView(
					getApplicationContext());
			selectionTextView.setTag("displayTextView");
			selectionTextView.setId(1);
			selectionTextView.setGravity(0x51);
			selectionTextView.setTextSize(20);
			selectionTextView.setTextColor(0xff000000);
			selectionTextView.setTypeface(null, Typeface.BOLD);
			selectionTextView.setLayoutParams(params);
			container.addView(selectionTextView);
			
			
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouchEvent(MotionEvent event)  {

			// Touches are refused while the results are shown, so the revealed overlay cannot be
			// changed.
			if (CrosswordActionActivity.this.resultShown == true) {
				return false;
			}

			float x = event.getX();
			float y = event.getY();
			
			// a touch that starts outside the grid is ignored
			if(event.getAction() == MotionEvent.ACTION_DOWN &&
                    (CrosswordActionActivity.this.grid == null ||
                            (x < CrosswordActionActivity.this.gridOriginX) ||
                            (y < CrosswordActionActivity.this.gridOriginY) ||
                            (x > (CrosswordActionActivity.this.gridOriginX +
                                    (CrosswordActionActivity.this.gridColumns
                                    * CrosswordActionActivity.this.grid.getCharacterSize()))) ||
                            (y > (CrosswordActionActivity.this.gridOriginY +
                                    (CrosswordActionActivity.this.gridColumns
                                    * CrosswordActionActivity.this.grid.getCharacterSize()))))){
				CrosswordActionActivity.this.startX = 0;
				CrosswordActionActivity.this.startY = 0;
				CrosswordActionActivity.this.endX = 0;
				CrosswordActionActivity.this.endY = 0;
				
				return false;
			}
			

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touch_start(x, y);
				invalidate();
				// A touch down also clears the surface preview and sets the stroke paint before
				// the drag begins.
				setColor(1);
				break;
			case MotionEvent.ACTION_MOVE:
				touch_move(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				touch_up();
				invalidate();
				break;
			}
			return true;
		}
	}
	
}
