/*
 * Runs a series of weighing-scale puzzles: for each item the player drags one option onto each
 * pan, and the bar, needle, pans and labels tilt to show the combined weight. Control moves in
 * this order: onCreate loads the parameters, nextQuestion builds the screen for
 * games[currentIndex], and the touch listener starts a drag. The drop listener places the item and
 * calls updateTilt, which calls tiltPans, rotateNeedle and animatePans. The pan animation's end
 * listener then checks the answer through checkAnswer or displayCorrectAns, and both paths log
 * through calculateComplexity. The pan lists, counts, scores, canDrag and currentIndex are shared
 * by all these steps and are reset in resetQuestion.
 */
package com.dralera.dharmalife.science.games;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnDragListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.games.LifeGameWeighingGame;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.DisplayPopUpDialog;
import com.dralera.dharmalife.science.games.common.AppMusic;
import com.dralera.dharmalife.science.games.common.PointSetGetXY;

import dharma.common.SUICommon;

import java.util.ArrayList;

/**
 * Weighing scale game: the player drags options onto the left and right pans
 * and the scale tilts according to the weight placed on each side.
 */
public class WeighingScaleActionActivity extends Activity {

	/**
	 * Option types placed on each pan; each list holds at most one entry, because the drop
	 * listener accepts a side only while its list is empty.
	 */
	ArrayList<Integer> leftDropped, rightDropped;
	ImageView weightView = null;

	RelativeLayout baseLayout;
	RelativeLayout.LayoutParams layoutParams;

	DisplayMetrics displayMetrics;
	int screenWidth, screenHeight, weightWidth = 0, weightHeight = 0;
	/**
	 * Starting state of the scale for the current item: 1 means a preset weight sits on the left
	 * pan, 3 means it sits on the right, and 2 means the scale starts level with no weight.
	 */
	int scalePosition = 2;
	boolean answerDropped;

	int optionSpacing, panWidth, needleWidth, needleHeight, contentHeight, barWidth, barHeight, standWidth, standHeight;
	boolean lastDroppedLeft = false;
	/**
	 * Weight totals per side that drive updateTilt and the final scale position. They include the
	 * preset weight that init_sizes_positions adds. animDuration is in milliseconds.
	 */
	int leftCount = 0, rightCount = 0, animDuration = 1000;
	/**
	 * Tilt angles in degrees; the bar steps by halfStepSize (5) or stepSize (10), and the needle
	 * turns by four times the bar angle.
	 */
	float stepSize, halfStepSize;
	/**
	 * Fixed view ids for the two pans; the ids of the two labels follow below.
	 */
	int leftPanId = 11, rightPanId = 12;
	/**
	 * Option index (the view tag) placed on each pan; it stays -1 until something is dropped
	 * there.
	 */
	int leftAnswer = -1, rightAnswer = -1;

	TextView draggedView, leftLabel = null, rightLabel = null, questionView;
	ArrayList<TextView> optionViews;
	private int rightLlId = 21, lefttLlId = 22;
	/**
	 * Option type of the view being dragged. It is also the view id, so it serves both to look up
	 * the view and to pick its weight.
	 */
	int selectedOptionId;
	ArrayList<LifeGameWeighingGame> games = new ArrayList<LifeGameWeighingGame>();
	/**
	 * Kept in step with leftCount/rightCount (every change adds the same sideWeight to both). The
	 * end-of-animation balance checks compare these scores.
	 */
	int leftScore = 0, rightScore = 0;

	PointSetGetXY standPos, centerPos, barPos, leftPanPos, rightPanPos,
			barLeftEnd, barRightEnd, needlePos, weightPos,
			leftLabelPos, rightLabelPos, leftLabelAnimPos, rightLabelAnimPos;

	AppMusic soundPlayer;
	ImageView barView, rightPanView, leftPanView, needleView, standView;

	int traitId, actionId, levelId, complexity, complexityScale, stimuliCount, correctCount, isCreateMode;

	/**
	 * Pair of log ids passed into each LogComplexity.log call and replaced by its result, so
	 * entries are chained across items.
	 */
	int[] logId            = {-1, -1};
	/**
	 * Points from the last scored item: index 0 is added to correctPoints and index 1 to
	 * stimuliPoints.
	 */
	int[] lastPoints       = {-1, -1};
	float stimuliPoints    = 0, correctPoints = 0;
	int answerCount        = -1;
	int currentIndex       = -1;
	long startTime         = 0, endTime = 0, responseDuration = 0;
	int answered           = 0;
	/**
	 * Wrong answers since the last hint popup; it is reset on a correct answer and after every
	 * third miss.
	 */
	int wrongCount         = 0;
	int isFirstItem        = 0;
	int skipped            = 0;
	/**
	 * Cleared when an item is dropped and set again when the pan animation ends or a new item
	 * starts, so only one drop is animated at a time.
	 */
	Boolean canDrag        = true;
	WeighingCountDownTimer countDownTimer;
	Button skipButton;

	/**
	 * Scores and logs the current item. It runs once on each path that ends an item: a correct
	 * answer in checkAnswer, a wrong answer through displayCorrectAns, or a skip from the skip
	 * button.
	 */
	private void calculateComplexity() {
		endTime          = System.currentTimeMillis();
		// Whole seconds since nextQuestion set startTime; for example, 4500 ms gives 4.
		responseDuration = (endTime - startTime) / 1000;

		// A skip has already stored -5 as the answer and position, so only played items record the
		// pan choices and the side that ended heavier (1 left, 2 level, 3 right).
		if (skipped != 1) {
			games.get(currentIndex).setUserAnswer(
					leftAnswer,
					rightAnswer);
			if (leftCount == rightCount) {
				games.get(currentIndex).setFinalScalePosition(2);
			} else if (leftCount > rightCount) {
				games.get(currentIndex).setFinalScalePosition(1);
			} else if (leftCount < rightCount) {
				games.get(currentIndex).setFinalScalePosition(3);
			}
		}

		// The points for this item come from the game record updated above, so the answer must be
		// set before this call.
		lastPoints = LifeGames.weighingGamePoints(
				games.get(currentIndex));

		correctPoints += lastPoints[0];
		stimuliPoints += lastPoints[1];

		LifeGames.LogComplexity logComplexity = SUICommon.calculateComplexity(traitId, actionId, levelId, complexity, lastPoints, responseDuration, answered);
		// The new ids replace the old pair and are sent to the next item's log call and to
		// ProceedScreenActivity.
		logId = logComplexity.log(logId[0], logId[1], 0);

		if (currentIndex == 0) {
			// Only the first item of the session is reported as the first item.
			isFirstItem = 1;
		} else {
			isFirstItem = 0;
		}

		// A reporting failure is printed and ignored, so the game continues even if the report
		// cannot be written.
		try {
			LifeReport.reportWeighingGame(traitId, actionId, levelId, complexity, isFirstItem,
					games.get(currentIndex), skipped, responseDuration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("ResourceType")
	private void displayCorrectAns(int answer) {
		int iLeft = leftDropped.get(0);
		int iRight = rightDropped.get(0);
		TextView iTV0 = optionViews.get(0);
		TextView iTV1 = optionViews.get(1);

		calculateComplexity();

		// These types are never accepted on the side they were dropped, so neither pan can be part
		// of a right answer and both labels turn red.
		if (iLeft == 2 || iLeft == 3 || iRight == 0 || iRight == 1) {
			// wrong choice entirely
			leftLabel.setTextColor(Color.RED);
			rightLabel.setTextColor(Color.RED);
		} else {
			switch (answer) {
				case 1:
					// Level-left item: if the left holds type 0, the missing partner is type 3,
					// and whichever remaining option has id 3 is highlighted. Type 2 on the right
					// can never balance, so both labels are red. Otherwise the left holds type 1
					// and the type-0 option is highlighted.
					if (iLeft == 0) {
						leftLabel.setTextColor(getResources().getColor(R.color.app_habit_progress_color));
						rightLabel.setTextColor(getResources().getColor(R.color.app_yellow_color));
						if (iTV0.getId() == 3) {
							iTV0.setTextColor(getResources().getColor(R.color.app_habit_progress_color));
						} else {
							iTV1.setTextColor(getResources().getColor(R.color.app_habit_progress_color));
						}
					} else if (iRight == 2) {
						leftLabel.setTextColor(Color.RED);
						rightLabel.setTextColor(Color.RED);
					} else {
						leftLabel.setTextColor(getResources().getColor(R.color.app_yellow_color));
						rightLabel.setTextColor(getResources().getColor(R.color.app_habit_progress_color));
						if (iTV0.getId() == 0) {
							iTV0.setTextColor(getResources().getColor(R.color.app_habit_progress_color));
						} else {
							iTV1.setTextColor(getResources().getColor(R.color.app_habit_progress_color));
						}
					}
					break;
				case 2:
					leftLabel.setTextColor(getResources().getColor(R.color.app_habit_progress_color));
					rightLabel.setTextColor(getResources().getColor(R.color.app_yellow_color));
					// Balanced item: with type 0 on the left, the remaining type 2 is the partner;
					// with type 1 on the left, the remaining type 3 is the partner. Whichever of
					// the two remaining options matches is highlighted.
					if ((iTV0.getId() == 2 && iLeft == 0) || (iTV0.getId() == 3 && iLeft != 0)) {
						iTV0.setTextColor(getResources().getColor(R.color.app_habit_progress_color));
					} else {
						iTV1.setTextColor(getResources().getColor(R.color.app_habit_progress_color));
					}
					break;
				case 3:
					// Right-weighted item: type 2 on the right pairs with a type-1 left, so the
					// remaining id-1 option is highlighted. Type 0 on the left cannot balance, so
					// both labels are red. Otherwise the type-2 option is highlighted for the
					// right pan.
					if (iRight == 2) {
						leftLabel.setTextColor(getResources().getColor(R.color.app_yellow_color));
						rightLabel.setTextColor(getResources().getColor(R.color.app_habit_progress_color));
						if (iTV0.getId() == 1) {
							iTV0.setTextColor(getResources().getColor(R.color.app_habit_progress_color));
						} else {
							iTV1.setTextColor(getResources().getColor(R.color.app_habit_progress_color));
						}
					} else if (iLeft == 0) {
						leftLabel.setTextColor(Color.RED);
						rightLabel.setTextColor(Color.RED);
					} else {
						leftLabel.setTextColor(getResources().getColor(R.color.app_habit_progress_color));
						rightLabel.setTextColor(getResources().getColor(R.color.app_yellow_color));
						if (iTV0.getId() == 2) {
							iTV0.setTextColor(getResources().getColor(R.color.app_habit_progress_color));
						} else {
							iTV1.setTextColor(getResources().getColor(R.color.app_habit_progress_color));
						}
					}
					break;
			}
		}
		answerCount++;
	}

	@SuppressLint("SetTextI18n")
	protected void checkAnswer(int answer) {
		int iLeft = leftDropped.get(0);
		int iRight = rightDropped.get(0);
		boolean bCorrect = false;
		DisplayPopUpDialog uPop;

		switch (answer) {
			case 1:
				// Example: the left already carries the preset weight 1; type 0 adds 1 (total 2),
				// and type 3 on the right weighs 2, so the sides balance.
				if (iLeft == 0 && iRight == 3) {
					bCorrect = true;
				}
				if (!bCorrect) {
					wrongCount++;
					// After every third miss in a row the hint popup is shown and the counter
					// starts over.
					if (wrongCount % 3 == 0) {
						uPop = new DisplayPopUpDialog();
						uPop.showPopUpDialog(WeighingScaleActionActivity.this, actionId);
						wrongCount = 0;
					}
					soundPlayer.playWrongMusic();
					displayCorrectAns(answer);
					skipButton.setText("Next");
					skipButton.setEnabled(true);
					skipButton.setAlpha(1f);
				} else {
					soundPlayer.playCurrectMusic();
					wrongCount = 0;
					skipButton.setAlpha(0.3f);
					skipButton.setEnabled(false);
					answered = 1;
					calculateComplexity();
					// Starts an 800 ms WeighingCountDownTimer bound to this activity; a wrong
					// answer instead waits for the player to press Next.
					countDownTimer = new WeighingCountDownTimer(800, 800, WeighingScaleActionActivity.this);
					countDownTimer.start();
				}
				break;
			case 2:
				// Level scale: type 0 (1) with type 2 (1) balances, and so does type 1 (2) with
				// type 3 (2).
				if ((iLeft == 0 && iRight == 2) || (iLeft == 1 && iRight == 3)) {
					bCorrect = true;
				}
				if (!bCorrect) {
					wrongCount++;
					if (wrongCount % 3 == 0) {
						uPop = new DisplayPopUpDialog();
						uPop.showPopUpDialog(WeighingScaleActionActivity.this, actionId);
						wrongCount = 0;
					}
					soundPlayer.playWrongMusic();
					displayCorrectAns(answer);
					skipButton.setText("Next");
					skipButton.setEnabled(true);
					skipButton.setAlpha(1f);
				} else {
					soundPlayer.playCurrectMusic();
					wrongCount = 0;
					skipButton.setAlpha(0.3f);
					skipButton.setEnabled(false);
					answered = 1;
					calculateComplexity();
					countDownTimer = new WeighingCountDownTimer(800, 800, WeighingScaleActionActivity.this);
					countDownTimer.start();
				}
				break;
			case 3:
				// The right already carries the preset weight 1; type 2 adds 1 for a total of 2,
				// which matches type 1 (weight 2) on the left.
				if (iLeft == 1 && iRight == 2) {
					bCorrect = true;
				}
				if (!bCorrect) {
					wrongCount++;
					if (wrongCount % 3 == 0) {
						uPop = new DisplayPopUpDialog();
						uPop.showPopUpDialog(WeighingScaleActionActivity.this, actionId);
						wrongCount = 0;
					}
					soundPlayer.playWrongMusic();
					displayCorrectAns(answer);
					skipButton.setText("Next");
					skipButton.setEnabled(true);
					skipButton.setAlpha(1f);
				} else {
					soundPlayer.playCurrectMusic();
					wrongCount = 0;
					skipButton.setAlpha(0.3f);
					skipButton.setEnabled(false);
					answered = 1;
					calculateComplexity();
					countDownTimer = new WeighingCountDownTimer(800, 800, WeighingScaleActionActivity.this);
					countDownTimer.start();
				}
				break;
		}
	}

	@SuppressLint("SetTextI18n")
	void resetQuestion() {

		// In create mode the items are requested with level 1 instead of the session's level.
		games.addAll(isCreateMode == 1
				? LifeGames.weighingGameInitItems(actionId, 1, 1, isCreateMode)
				: LifeGames.weighingGameInitItems(actionId, levelId, 1, isCreateMode));
		leftCount = 0;
		rightCount = 0;
		leftScore = 0;
		rightScore = 0;
		if (leftDropped != null)
			leftDropped.clear();
		if (rightDropped != null)
			rightDropped.clear();

		answered = 0;
		skipButton.setEnabled(true);
		skipButton.setAlpha(1f);
		skipButton.setText("Skip");
		skipped = 0;
		canDrag = true;
	}

	/**
	 * Weight of an option type: types 1 and 3 weigh 2, and every other value weighs 1, including
	 * the 5 used for the preset weight.
	 */
	int sideWeight(int side) {
		return (side == 1 || side == 3) ? 2 : 1;
	}

	// converts degrees to radians (0.017453292 = π/180) before taking the tangent
	float tanDegrees(float x) {
		// Example: tanDegrees(5) ≈ 0.0875.
		return (float) Math.tan(x * 0.017453292f);
	}

	@SuppressLint({"ClickableViewAccessibility", "SyntheticAccessor"})
	void nextQuestion() {
		currentIndex++;

		// The session ends here: accumulated points are passed to ProceedScreenActivity as whole
		// numbers, and this activity finishes.
		if (currentIndex >= stimuliCount) {
			Intent next = new Intent(this, ProceedScreenActivity.class);
			next.putExtra("traitId", traitId);
			next.putExtra("actionId", actionId);
			next.putExtra("levelId", levelId);
			next.putExtra("complexity", complexity);
			next.putExtra("complexityScale", complexityScale);
			next.putExtra("correctCount", (int) correctPoints);
			next.putExtra("stimuliCount", (int) stimuliPoints);
			next.putExtra("logId", logId);
			next.putExtra("isLogged", true);
			if (isCreateMode == 1)
				next.putExtra("position", 3);
			startActivity(next);
			finish();

		} else {
			resetQuestion();

			// With no items available, a dialog that cannot be cancelled closes the activity when
			// dismissed.
			if (games.size() == 0) {
				AlertDialog alertBox = new AlertDialog.Builder(WeighingScaleActionActivity.this).create();
				alertBox.setCancelable(false);
				alertBox.setTitle("Alert");
				alertBox.setMessage("Please add sufficient text and try again.");
				alertBox.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
				alertBox.show();

			} else {
				scalePosition = games.get(currentIndex).getScalePosition();
				// This must run after resetQuestion, because for positions 1 and 3 it adds the
				// preset weight into the totals that resetQuestion has just zeroed.
				init_sizes_positions(screenWidth, screenHeight, contentHeight);
				leftDropped  = new ArrayList<Integer>();
				rightDropped = new ArrayList<Integer>();

				// Example: a screen width of 1080 gives 540 − 270 × 0.89 = 299.7, so the left
				// margin is 299.
				int iPointX = (int) (screenWidth / 2.0 - screenWidth / 4.0 * 0.89);
				int iPointY = (int) (screenHeight * 0.25f);
				baseLayout.removeAllViews();

				layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = (int) (screenWidth * 0.05);
				layoutParams.topMargin = (int) (screenHeight * 0.02);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

				questionView = new TextView(this);
				questionView.setText(games.get(currentIndex).getQuestion());
				questionView.setTextSize(20);
				questionView.setTypeface(null, Typeface.BOLD);
				questionView.setTextColor(getResources().getColor(R.color.app_gray_color));
				baseLayout.addView(questionView, layoutParams);

				optionViews = new ArrayList<TextView>();
				// Each option is optionSpacing pixels below the one before it, starting a quarter
				// of the way down the screen.
				for (int i = 0; i < games.get(currentIndex).getNoOfOptions(); i++) {
					int iOffset = i * optionSpacing;

					layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.leftMargin = iPointX;
					layoutParams.topMargin = iPointY + iOffset;
					if (i == 0) layoutParams.addRule(RelativeLayout.BELOW, questionView.getId());
					layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

					TextView option = new TextView(this);
					// The tag keeps the option's index, which becomes leftAnswer or rightAnswer.
					// The id holds the option type, which decides the weight and is used to look
					// the view up again.
					option.setTag(i);
					option.setId(games.get(currentIndex).getOptionType()[i]);
					option.setText(games.get(currentIndex).getOptions()[i]);
					option.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
					option.setTextSize(18);
					option.setTextColor(getResources().getColor(R.color.app_gray_color));
					option.setOnTouchListener(new dragTouchListener());
					option.setLayoutParams(layoutParams);
					optionViews.add(option);
					baseLayout.addView(option);
				}
				// Drag events over the whole layout go to one listener, which works out which pan
				// the drop point belongs to.
				baseLayout.setOnDragListener(new dropListener());

				layoutParams = new RelativeLayout.LayoutParams(standWidth, standHeight);
				layoutParams.leftMargin = standPos.getX();
				layoutParams.topMargin = standPos.getY();
				standView = new ImageView(this);
				standView.setImageResource(R.drawable.stand);
				standView.setScaleType(ScaleType.FIT_XY);
				standView.setLayoutParams(layoutParams);
				baseLayout.addView(standView);

				layoutParams = new RelativeLayout.LayoutParams(barWidth, barHeight);
				layoutParams.leftMargin = barPos.getX();
				layoutParams.topMargin = barPos.getY();
				barView = new ImageView(this);
				barView.setImageResource(R.drawable.bar);
				barView.setScaleType(ScaleType.FIT_XY);
				barView.setLayoutParams(layoutParams);
				baseLayout.addView(barView);

				// Each pan is panWidth wide and optionSpacing tall; the label above it is 12
				// pixels taller.
				layoutParams = new RelativeLayout.LayoutParams(panWidth, optionSpacing);
				layoutParams.leftMargin = leftPanPos.getX();
				layoutParams.topMargin = leftPanPos.getY();
				leftPanView = new ImageView(this);
				leftPanView.setId(leftPanId);
				leftPanView.setImageResource(R.drawable.left_pan);
				leftPanView.setScaleType(ScaleType.FIT_XY);
				leftPanView.setLayoutParams(layoutParams);
				baseLayout.addView(leftPanView);

				layoutParams = new RelativeLayout.LayoutParams(panWidth, optionSpacing);
				layoutParams.leftMargin = rightPanPos.getX();
				layoutParams.topMargin = rightPanPos.getY();
				rightPanView = new ImageView(this);
				rightPanView.setId(rightPanId);
				rightPanView.setImageResource(R.drawable.right_pan);
				rightPanView.setScaleType(ScaleType.FIT_XY);
				rightPanView.setLayoutParams(layoutParams);
				baseLayout.addView(rightPanView);

				layoutParams = new RelativeLayout.LayoutParams(needleWidth, needleHeight);
				layoutParams.leftMargin = needlePos.getX();
				layoutParams.topMargin = needlePos.getY();
				needleView = new ImageView(this);
				needleView.setImageResource(R.drawable.needle);
				needleView.setScaleType(ScaleType.FIT_XY);
				needleView.setLayoutParams(layoutParams);
				baseLayout.addView(needleView);

				// Labels show the text of the dropped option and move with their pan in
				// animatePans.
				layoutParams = new RelativeLayout.LayoutParams(panWidth, optionSpacing + 12);
				layoutParams.leftMargin = leftLabelPos.getX();
				layoutParams.topMargin = leftLabelPos.getY();
				leftLabel = new TextView(getApplicationContext());
				leftLabel.setId(lefttLlId);
				leftLabel.setTag("left");
				leftLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
				leftLabel.setTextSize(16);
				leftLabel.setTextColor(getResources().getColor(R.color.app_gray_color));
				leftLabel.setLayoutParams(layoutParams);
				baseLayout.addView(leftLabel);

				layoutParams = new RelativeLayout.LayoutParams(panWidth, optionSpacing + 12);
				layoutParams.leftMargin = rightLabelPos.getX();
				layoutParams.topMargin = rightLabelPos.getY();
				rightLabel = new TextView(getApplicationContext());
				rightLabel.setId(rightLlId);
				rightLabel.setTag("right");
				rightLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
				rightLabel.setTextSize(16);
				rightLabel.setTextColor(getResources().getColor(R.color.app_gray_color));
				rightLabel.setLayoutParams(layoutParams);
				baseLayout.addView(rightLabel);

				// A pre-weighted item starts tilted: the weight image is drawn on its pan, and the
				// bar and needle are set straight away to the tilt of a one-unit difference.
				if (scalePosition != 2) {
					layoutParams = new RelativeLayout.LayoutParams(weightWidth, weightHeight);
					layoutParams.leftMargin = weightPos.getX();
					layoutParams.topMargin = weightPos.getY();
					weightView = new ImageView(this);
					weightView.setImageResource(R.drawable.weigh_weight);
					weightView.setScaleType(ScaleType.FIT_XY);
					weightView.setLayoutParams(layoutParams);
					baseLayout.addView(weightView);

					float endDegrees, secondaryEndDegrees;
					if (scalePosition == 1) {
						endDegrees = -halfStepSize;
						secondaryEndDegrees = -halfStepSize * 4;
					} else { // right side tilts down
						endDegrees = halfStepSize;
						secondaryEndDegrees = halfStepSize * 4;
					}
					// A duration of 0 applies the rotation at once; fillAfter keeps it until the
					// next tilt starts from this angle.
					rotateView(0, endDegrees, 0, barWidth / 2, barHeight, barView);
					rotateView(0, secondaryEndDegrees, 0, needleWidth / 2, needleHeight, needleView);
					// A duration of 1 ms moves the pans into their tilted places almost at once.
					// Its end listener finds no balance and no filled pans, so it changes nothing.
					animatePans(0, endDegrees, 1);
				}
				// Starts the response timer that calculateComplexity reads.
				startTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Animates the needle around its bottom-centre point between two angles over animDuration.
	 */
	void rotateNeedle(float left, float right) {
		rotateView(left, right, animDuration, needleWidth / 2, needleHeight, needleView);
	}

	/**
	 * Moves both pans, both labels and the preset weight vertically to match a bar angle of
	 * `right` degrees. When the left pan's animation ends, it checks for a solved or finished
	 * item. Targets are absolute y values taken from the rest positions, so each call places the
	 * views for the new angle rather than adding to the last move.
	 */
	void animatePans(float left, float right, long duration) {
		// Vertical drop of the right end of the bar. Example: barWidth 583 gives 583 / 2 = 291,
		// and tan 5° × 291 ≈ 25.5, so rightOffset ≈ −25.5. The left pan rises 25.5 px and the
		// right pan sinks by the same amount.
		float rightOffset = tanDegrees(right) * (barWidth / 2) * -1f;
		ObjectAnimator leftAnim = ObjectAnimator.ofFloat(leftPanView, "y", leftPanPos.getY() + rightOffset);
		ObjectAnimator rightAnim = ObjectAnimator.ofFloat(rightPanView, "y", rightPanPos.getY() - rightOffset);
		AnimatorSet tempSet = new AnimatorSet();
		// Labels use their untilted base y and sit 5 px higher than a plain pan offset.
		ObjectAnimator leftLabelAnim = ObjectAnimator.ofFloat(leftLabel, "y", leftLabelAnimPos.getY() + rightOffset - 5);
		ObjectAnimator rightLabelAnim = ObjectAnimator.ofFloat(rightLabel, "y", rightLabelAnimPos.getY() - rightOffset - 5);
		leftAnim.setDuration(duration);
		rightAnim.setDuration(duration);
		leftLabelAnim.setDuration(duration);
		rightLabelAnim.setDuration(duration);
		tempSet.playTogether(leftAnim, rightAnim, leftLabelAnim, rightLabelAnim);
		tempSet.start();

		// Only the left pan's animation carries the listener, so the check runs once per tilt.
		leftAnim.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@SuppressLint({"SetTextI18n", "SyntheticAccessor"})
			@Override
			public void onAnimationEnd(Animator animation) {
				Boolean bAutoCorrect = false;
				// Dragging is allowed again once the tilt has settled.
				canDrag = true;

				// An item is solved automatically when the scores balance with the expected load.
				// On a level scale any placed weight counts. For position 1 the left total must be
				// 2 (the preset weight plus one light option). For position 3 the right score must
				// be 2.
				switch (scalePosition) {
					case 2:
						if (leftScore == rightScore && leftCount > 0) {
							checkAnswer(2);
							bAutoCorrect = true;
						}
						break;
					case 1:
						if (leftScore == rightScore && leftCount == 2) {
							checkAnswer(1);
							bAutoCorrect = true;
						}
						break;
					case 3:
						if (leftScore == rightScore && rightScore == 2) {
							checkAnswer(3);
							bAutoCorrect = true;
						}
						break;
				}

				// Both pans are filled but nothing balanced, so the placement is scored as wrong
				// with the same feedback checkAnswer gives.
				if (leftDropped.size() == 1 && rightDropped.size() == 1 && !bAutoCorrect) {
					wrongCount++;
					if (wrongCount % 3 == 0) {
						DisplayPopUpDialog uPop = new DisplayPopUpDialog();
						uPop.showPopUpDialog(WeighingScaleActionActivity.this, actionId);
						wrongCount = 0;
					}
					soundPlayer.playWrongMusic();
					displayCorrectAns(scalePosition);
					skipButton.setText("Next");
					skipButton.setEnabled(true);
					skipButton.setAlpha(1f);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});

		if (weightView != null) {
			// The weight image follows the pan it sits on: the left offset for position 1, and the
			// right pan's opposite offset otherwise.
			ObjectAnimator weightAnim = ObjectAnimator.ofFloat(weightView, "y", weightPos.getY() + (scalePosition == 1 ? rightOffset : -rightOffset));
			weightAnim.setDuration(duration);
			weightAnim.start();
		}
	}

	/**
	 * Works out every size and rest position from the screen size. The scale's centre sits
	 * contentHeight pixels down plus half the bar height. For pre-weighted items it also adds the
	 * preset weight to that side's totals. It creates new position objects on each call, and
	 * nextQuestion calls it for every item.
	 */
	public void init_sizes_positions(int screenWidth, int screenHeight, int contentHeight) {
		standPos = new PointSetGetXY();
		centerPos = new PointSetGetXY();
		barPos = new PointSetGetXY();
		leftPanPos = new PointSetGetXY();
		rightPanPos = new PointSetGetXY();
		barLeftEnd = new PointSetGetXY();
		barRightEnd = new PointSetGetXY();
		needlePos = new PointSetGetXY();
		weightPos = new PointSetGetXY();
		leftLabelPos = new PointSetGetXY();
		rightLabelPos = new PointSetGetXY();
		leftLabelAnimPos = new PointSetGetXY();
		rightLabelAnimPos = new PointSetGetXY();

		stepSize = 10f;
		halfStepSize = stepSize / 2f;
		// Example for 1080×1920: the bar is 583×215, the stand 740×290, the pans 408 wide,
		// optionSpacing 152, and the needle 5×53.
		barWidth = (int) ((screenWidth * 0.9f) * 0.6);
		barHeight = (int) (barWidth * 0.37);
		standWidth = (int) (barWidth * 1.27);
		standHeight = (int) (barHeight * 1.35);
		panWidth = (int) (barWidth * 0.7);
		optionSpacing = (int) (barHeight * 0.71);
		needleWidth = (int) (barWidth * 0.01);
		needleHeight = (int) (barHeight * 0.25);

		// The weight size is set only for pre-weighted items, which are the only ones that draw
		// the weight image.
		if (scalePosition != 2) {
			weightWidth = (int) (panWidth * 0.4);
			weightHeight = (int) (panWidth * 0.15);
		}

		// Example: contentHeight 1267 and barHeight 215 put the centre at (540, 1374), and the
		// bar's top-left at (248, 1266).
		centerPos.setX((int) (screenWidth / 2f));
		centerPos.setY((int) (contentHeight + barHeight / 2f));

		barPos.setX((int) (centerPos.getX() - barWidth / 2f));
		barPos.setY((int) (centerPos.getY() - barHeight / 2f));

		standPos.setX((int) (centerPos.getX() - standWidth / 2f));
		standPos.setY(barPos.getY() + barHeight / 2);

		// The pans hang 13% of the bar width to each side of the centre. Example: the left pan is
		// at x = 540 − (408 + 75.8) ≈ 56, and the right pan at x ≈ 615.
		leftPanPos.setX((int) (centerPos.getX() - (panWidth + barWidth * 0.13)));
		leftPanPos.setY(barPos.getY() + optionSpacing / 4);

		rightPanPos.setX((int) (centerPos.getX() + barWidth * 0.13));
		rightPanPos.setY(barPos.getY() + optionSpacing / 4);

		needlePos.setX(centerPos.getX() - needleWidth / 2);
		needlePos.setY((int) (centerPos.getY() + barHeight * 0.85));

		barLeftEnd.setX((int) (leftPanPos.getX() + barWidth * 45.0 / 325.0));
		barLeftEnd.setY(barPos.getY());

		barRightEnd.setX((int) (rightPanPos.getX() + barWidth * 280.0 / 325.0));
		barRightEnd.setY(barLeftEnd.getY());

		// How far each bar end moves for a 5° tilt; with barWidth 583 this is tan 5° × 291 ≈ 25.
		float lengthFromCenter = tanDegrees(halfStepSize) * (barWidth / 2);
		int iTemp = (int) lengthFromCenter;

		// The LabelAnimPos values are the level-scale y values that animatePans offsets from. The
		// LabelPos values are where the labels are first drawn, already shifted by ±iTemp for a
		// scale that starts tilted, and the drop hit zones are measured from them.
		switch (scalePosition) {
			default:
				leftLabelPos.setX(leftPanPos.getX());
				leftLabelPos.setY(leftPanPos.getY() - optionSpacing);
				leftLabelAnimPos.setY(leftPanPos.getY() - optionSpacing);
				rightLabelPos.setX(rightPanPos.getX());
				rightLabelPos.setY(rightPanPos.getY() - optionSpacing);
				rightLabelAnimPos.setY(rightPanPos.getY() - optionSpacing);
				break;
			case 1:
				// The weight is centred on the left pan and sits just above it; the left label is
				// raised by the weight's height so the two do not overlap.
				weightPos.setY(leftPanPos.getY() - weightHeight);
				weightPos.setX(leftPanPos.getX() + (panWidth / 2 - weightWidth / 2));
				// The preset weight adds 1 to the left score and count before any option is
				// dropped.
				leftScore += sideWeight(5);
				leftCount++;
				leftLabelPos.setX(leftPanPos.getX());
				leftLabelAnimPos.setY(leftPanPos.getY() - weightHeight - optionSpacing);
				leftLabelPos.setY(leftPanPos.getY() - weightHeight - optionSpacing + iTemp - 12);
				rightLabelPos.setX(rightPanPos.getX());
				rightLabelAnimPos.setY(rightPanPos.getY() - optionSpacing);
				rightLabelPos.setY(rightPanPos.getY() - optionSpacing - iTemp - 12);
				break;
			case 3:
				weightPos.setY(rightPanPos.getY() - weightHeight);
				weightPos.setX(rightPanPos.getX() + (panWidth / 2 - weightWidth / 2));
				rightScore += sideWeight(5);
				rightCount++;
				leftLabelPos.setX(leftPanPos.getX());
				leftLabelAnimPos.setY(leftPanPos.getY() - optionSpacing);
				leftLabelPos.setY(leftPanPos.getY() - optionSpacing - iTemp - 12);
				rightLabelPos.setX(rightPanPos.getX());
				rightLabelAnimPos.setY(rightPanPos.getY() - weightHeight - optionSpacing);
				rightLabelPos.setY(rightPanPos.getY() - weightHeight - optionSpacing + iTemp - 12);
				break;
		}
	}

	/**
	 * Chooses the start and end bar angles from the weight totals after a drop, with negative
	 * angles meaning the left side is down. isLeft tells which pan just changed, and that decides
	 * the angle the scale was at before. The needle turns four times as far. Combinations not
	 * listed start no animation, so canDrag stays false until resetQuestion.
	 */
	void updateTilt(int left, int right, boolean isLeft) {
		if (scalePosition == 2) {
			// Example on a level scale: one unit on the left tilts from 0 to −5°. Adding one unit
			// on the right (left 1, right 1, isLeft false) goes from −5° back to 0.
			if (left == 1 && right == 0) {
				tiltPans(0, -halfStepSize);
				rotateNeedle(0, -halfStepSize * 4);
			} else if (left == 1 && right == 1) {
				if (isLeft) {
					tiltPans(halfStepSize, 0);
					rotateNeedle(halfStepSize * 4, 0);
				} else {
					tiltPans(-halfStepSize, 0);
					rotateNeedle(-halfStepSize * 4, 0);
				}
			} else if (left == 2 && right == 1) {
				if (isLeft) {
					tiltPans(halfStepSize, -stepSize);
					rotateNeedle(halfStepSize, -stepSize * 4);
				} else {
					tiltPans(-stepSize, -halfStepSize);
					rotateNeedle(-stepSize * 4, -halfStepSize * 4);
				}
			} else if (left == 1 && right == 2) {
				if (isLeft) {
					tiltPans(stepSize, halfStepSize);
					rotateNeedle(stepSize * 4, halfStepSize * 4);
				} else {
					tiltPans(-halfStepSize, stepSize);
					rotateNeedle(-halfStepSize * 4, stepSize * 4);
				}
			} else if (left == 0 && right == 1) {
				tiltPans(0, halfStepSize);
				rotateNeedle(0, halfStepSize * 4);
			} else if (left == 2 && right == 0) {
				tiltPans(0, -stepSize);
				rotateNeedle(0, -stepSize * 4);
			} else if (left == 0 && right == 2) {
				tiltPans(0, stepSize);
				rotateNeedle(0, stepSize * 4);
			} else if (left == 2 && right == 2) {
				if (isLeft) {
					tiltPans(stepSize, 0);
					rotateNeedle(stepSize * 4, 0);
				} else {
					tiltPans(-stepSize, 0);
					rotateNeedle(-stepSize * 4, 0);
				}
			}
		}

		// A left pre-weighted scale starts at −5°, so each branch continues from the tilt the
		// previous state showed.
		if (scalePosition == 1) {
			if (left == 1 && right == 1) {
				tiltPans(-halfStepSize, 0);
				rotateNeedle(-halfStepSize * 4, 0);
			} else if (left == 1 && right == 2) {
				tiltPans(-halfStepSize, halfStepSize);
				rotateNeedle(-halfStepSize * 4, halfStepSize * 4);
			} else if ((left == 2 && right == 0) || (left == 3 && right == 0)) {
				tiltPans(-halfStepSize, -stepSize);
				rotateNeedle(-halfStepSize * 4, -stepSize * 4);
			} else if (left == 3 && right == 1) {
				// With 3 on the left and a right drop making 1, checkAnswer runs at once without
				// animating, so the pan end listener does not run for this drop.
				if (!isLeft) {
					checkAnswer(scalePosition);
				} else {
					tiltPans(0, -stepSize);
					rotateNeedle(0, -stepSize * 4);
				}
			} else if (left == 2 && right == 1) {
				if (isLeft) {
					tiltPans(0, -halfStepSize);
					rotateNeedle(0, -halfStepSize * 4);
				} else {
					tiltPans(-stepSize, -halfStepSize);
					rotateNeedle(-stepSize * 4, -halfStepSize * 4);
				}
			} else if (left == 3 && right == 2) {
				if (isLeft) {
					tiltPans(halfStepSize, -halfStepSize);
					rotateNeedle(halfStepSize * 4, -halfStepSize * 4);
				} else {
					tiltPans(-stepSize, -halfStepSize);
					rotateNeedle(-stepSize * 4, -halfStepSize * 4);
				}
			} else if (left == 2 && right == 2) {
				if (isLeft) {
					tiltPans(halfStepSize, 0);
					rotateNeedle(halfStepSize * 4, 0);
				} else {
					tiltPans(-stepSize, 0);
					rotateNeedle(-stepSize * 4, 0);
				}
			}
		}

		// A right pre-weighted scale starts at +5°. The mirrored case (left 1, right 3 after a
		// left drop) calls checkAnswer directly.
		if (scalePosition == 3) {
			if (left == 1 && right == 1) {
				tiltPans(halfStepSize, 0);
				rotateNeedle(halfStepSize * 4, 0);
			} else if (left == 2 && right == 1) {
				tiltPans(halfStepSize, -halfStepSize);
				rotateNeedle(halfStepSize * 4, -halfStepSize * 4);
			} else if ((left == 0 && right == 2) || (left == 0 && right == 3)) {
				tiltPans(halfStepSize, stepSize);
				rotateNeedle(halfStepSize * 4, stepSize * 4);
			} else if (left == 1 && right == 3) {
				if (isLeft) {
					checkAnswer(scalePosition);
				} else {
					tiltPans(0, stepSize);
					rotateNeedle(0, stepSize * 4);
				}
			} else if (left == 1 && right == 2) {
				if (!isLeft) {
					tiltPans(0, halfStepSize);
					rotateNeedle(0, halfStepSize * 4);
				} else {
					tiltPans(stepSize, halfStepSize);
					rotateNeedle(stepSize * 4, halfStepSize * 4);
				}
			} else if (left == 2 && right == 3) {
				if (!isLeft) {
					tiltPans(-halfStepSize, halfStepSize);
					rotateNeedle(-halfStepSize * 4, halfStepSize * 4);
				} else {
					tiltPans(stepSize, halfStepSize);
					rotateNeedle(stepSize * 4, halfStepSize * 4);
				}
			} else if (left == 2 && right == 2) {
				if (!isLeft) {
					tiltPans(-halfStepSize, 0);
					rotateNeedle(-halfStepSize * 4, 0);
				} else {
					tiltPans(stepSize, 0);
					rotateNeedle(stepSize * 4, 0);
				}
			}
		}
	}

	/**
	 * Rotates an image around a pivot given in pixels from the view's top-left corner. The bar and
	 * needle use their bottom-centre point. fillAfter keeps the end angle visible until the next
	 * rotation replaces it.
	 */
	void rotateView(float start, float end, long duration, int pivotX, int pivotY, ImageView view) {
		RotateAnimation rotate = new RotateAnimation(start, end, pivotX, pivotY);
		rotate.setFillAfter(true);
		rotate.setDuration(duration);
		view.startAnimation(rotate);
	}

	/**
	 * Rotates the bar and moves the pans together, so the bar angle and the pan heights stay
	 * matched.
	 */
	void tiltPans(float startDegrees, float endDegrees) {
		rotateView(startDegrees, endDegrees, animDuration, barWidth / 2, barHeight, barView);
		animatePans(startDegrees, endDegrees, animDuration);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_weighing_scale_action);

		// A fresh start keeps the default currentIndex of −1, so the first nextQuestion call shows
		// item 0.
		if (savedInstanceState == null) {
			Intent intent   = getIntent();
			traitId         = intent.getIntExtra("traitId", -1);
			actionId        = intent.getIntExtra("actionId", -1);
			levelId         = intent.getIntExtra("levelId", -1);
			complexity      = intent.getIntExtra("complexity", -1);
			complexityScale = intent.getIntExtra("complexityScale", -1);
			stimuliCount    = intent.getIntExtra("stimuliCount", -1);
			logId           = intent.getIntArrayExtra("logId");
			isCreateMode    = intent.getIntExtra("isCreateMode", 0);
		} else {
			traitId          = savedInstanceState.getInt("traitId");
			actionId         = savedInstanceState.getInt("actionId");
			levelId          = savedInstanceState.getInt("levelId");
			complexity       = savedInstanceState.getInt("complexity");
			complexityScale  = savedInstanceState.getInt("complexityScale");
			stimuliCount     = savedInstanceState.getInt("stimuliCount");
			correctCount     = savedInstanceState.getInt("correctCount");
			logId            = savedInstanceState.getIntArray("logId");
			// The restored bundle also brings back the item list, the position and the running
			// points saved in onSaveInstanceState.
			currentIndex     = savedInstanceState.getInt("count");
			responseDuration = savedInstanceState.getLong("responseDuration");
			isCreateMode     = savedInstanceState.getInt("isCreateMode");
			games            = savedInstanceState.getParcelableArrayList("games");
			correctPoints    = savedInstanceState.getFloat("correctPoints");
			stimuliPoints    = savedInstanceState.getFloat("stimuliPoints");
		}

		baseLayout = (RelativeLayout) findViewById(R.id.base_layout);
		skipButton = (Button) findViewById(R.id.skip);

		displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		// The scale is drawn starting 66% of the way down the screen; the question and options use
		// the space above it.
		contentHeight = (int) (screenHeight * 0.66);

		soundPlayer = new AppMusic(this);
		// The sound player must exist before the first item, because answer checks can play
		// sounds.
		nextQuestion();

		skipButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SyntheticAccessor")
			@Override
			public void onClick(View view) {
				// Disabled first so a second tap cannot advance twice. resetQuestion enables it
				// again for the next item.
				skipButton.setEnabled(false);
				// The label reads "Skip" while an item is open. After a wrong answer it reads
				// "Next", and since that item is already scored it just advances.
				if (skipButton.getText().toString().contains("Skip")) {
					skipped = 1;
					games.get(currentIndex).setUserAnswer(-5, -5);
					games.get(currentIndex).setFinalScalePosition(-5);
					calculateComplexity();
				}
				nextQuestion();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putInt("traitId", traitId);
		savedInstanceState.putInt("actionId", actionId);
		savedInstanceState.putInt("levelId", levelId);
		savedInstanceState.putInt("complexity", complexity);
		savedInstanceState.putInt("complexityScale", complexityScale);
		savedInstanceState.putInt("stimuliCount", stimuliCount);
		savedInstanceState.putInt("correctCount", correctCount);
		savedInstanceState.putIntArray("logId", logId);
		savedInstanceState.putInt("count", currentIndex);
		savedInstanceState.putLong("responseDuration", responseDuration);
		savedInstanceState.putInt("isCreateMode", isCreateMode);
		savedInstanceState.putParcelableArrayList("games", games);
		savedInstanceState.putFloat("correctPoints", correctPoints);
		savedInstanceState.putFloat("stimuliPoints", stimuliPoints);
	}

	/**
	 * Starts a drag when an option is pressed. Only two items may be placed per question, and only
	 * while no tilt animation is running.
	 */
	private final class dragTouchListener implements OnTouchListener {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			int action = motionEvent.getAction();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					// leftDropped.size() + rightDropped.size() < 2 limits each question to one
					// item per pan; canDrag blocks new drags while a tilt is animating.
					if(leftDropped.size()+rightDropped.size()<2 && canDrag) {
						selectedOptionId = view.getId();
						// The option is looked up again by its type id; the drop listener uses the
						// stored id to find the same view.
						draggedView = (TextView) baseLayout.findViewById(selectedOptionId);
						ClipData data = ClipData.newPlainText("", "");
						DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
						draggedView.startDrag(data, shadowBuilder, draggedView, 0);
						// The original is hidden while the drag shadow is shown; the drop listener
						// makes it visible again if it is not placed.
						draggedView.setVisibility(View.INVISIBLE);
					}else{
						draggedView.setVisibility(View.VISIBLE);
					}
					break;
				// Releasing without a drag shows the option again.
				case MotionEvent.ACTION_UP:
					draggedView.setVisibility(View.VISIBLE);
					break;
				default:
					return false;
			}
			return true;
		}
	}

	/**
	 * Tracks where the drag shadow is and, on a drop, places the dragged option on whichever pan's
	 * hit zone contains that point. It then updates the totals and labels and starts the tilt.
	 */
	private class dropListener implements OnDragListener {
		/**
		 * Last pointer position from ACTION_DRAG_LOCATION; the drop uses these values rather than
		 * the drop event's own coordinates.
		 */
		int iX = 0;
		int iY = 0;

		@Override
		public boolean onDrag(View v, DragEvent event) {
			int action = event.getAction();
			switch (action) {
				// When the drag leaves the layout or ends, the dragged option is shown again, so a
				// drag that is not placed never leaves it hidden.
				case DragEvent.ACTION_DRAG_EXITED:
				case DragEvent.ACTION_DRAG_ENDED:
					if (draggedView != null) {
						draggedView.setVisibility(View.VISIBLE);
					}
					break;
				case DragEvent.ACTION_DROP:
					// The skip button is locked during any drop. A correct answer keeps it locked,
					// and a wrong answer turns it into "Next".
					skipButton.setEnabled(false);
					skipButton.setAlpha(0.3f);

					answerDropped = false;
					TextView dropTarget = (TextView) baseLayout.findViewById(selectedOptionId);

					// Hit zone for each pan: from half a spacing above its label to two spacings
					// below it, on that pan's half of the screen, and only while the pan is empty.
					// Example: a left label y of 1152 with spacing 152 accepts y from 1076 to 1456
					// and x below 540.
					if (iY > leftLabelPos.getY() - optionSpacing / 2f && iY < leftLabelPos.getY() + optionSpacing * 2 && iX < screenWidth / 2 && leftDropped.size() < 1) {
						// Score and count grow by the same weight, for example 2 for option type 1
						// or 3.
						leftScore += sideWeight(selectedOptionId);
						leftCount += sideWeight(selectedOptionId);
						leftLabel.setText(dropTarget.getText());
						leftLabel.setTag(dropTarget.getTag());
						baseLayout.removeView(dropTarget);
						optionViews.remove(dropTarget);
						lastDroppedLeft = true;
						answerDropped = true;
						leftDropped.add(selectedOptionId);
						// The tag set in nextQuestion holds the option's index; this is stored as
						// the left answer for scoring.
						leftAnswer = (int)dropTarget.getTag();
					} else if (iY > rightLabelPos.getY() - optionSpacing / 2f && iY < rightLabelPos.getY() + optionSpacing * 2 && iX > screenWidth / 2 && rightDropped.size() < 1) {
						rightScore += sideWeight(selectedOptionId);
						rightCount += sideWeight(selectedOptionId);
						rightLabel.setText(dropTarget.getText());
						rightLabel.setTag(dropTarget.getTag());
						baseLayout.removeView(dropTarget);
						optionViews.remove(dropTarget);
						lastDroppedLeft = false;
						answerDropped = true;
						rightDropped.add(selectedOptionId);
						rightAnswer = (int)dropTarget.getTag();
					}

					// Dragging stays off until the tilt animation ends. A drop outside both zones
					// only shows the option again.
					if (answerDropped) {
						canDrag = false;
						updateTilt(leftCount, rightCount, lastDroppedLeft);
					} else {
						draggedView.setVisibility(View.VISIBLE);
					}
					break;
				case DragEvent.ACTION_DRAG_LOCATION:
					// Kept so the next ACTION_DROP can test the last position against the pan
					// zones.
					iX = (int) event.getX();
					iY = (int) event.getY();
					break;
			}
			return true;
		}
	}
}
