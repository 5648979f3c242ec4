/*
 * Shows the levels of a game action as tappable menu entries and starts the matching screen on a
 * tap. When gameLevelType is 2 there are always three fixed entries (New, Edit, Play); otherwise
 * there is one entry per level in levelList. Each entry view is built once and cached by position
 * in addViewIdx, and later getView calls return the cached view. A tap is routed by actionType:
 * brain actions open a description screen, the same activity again, or a scene-id dialog, while
 * gradual-exposure actions build a DUIScreen and start it. traitId and actionId are read from the
 * host activity.
 */
package com.dralera.dharmalife.science.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dralera.database.common.LifeLiteral;
import com.dralera.database.games.LifeGameLevel;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.games.AppActionsComplexityLevelsActivity;
import com.dralera.dharmalife.science.games.AppDescriptionOfActionsActivity;

import dharma.common.DUIAppCommon;
import dharma.common.DUICommon;
import dharma.common.SUICommon;
import dharma.dynamic_uix.content.DUINamedFunctionHandler;
import dharma.dynamic_uix.event.DUIScreenResult;
import dharma.dynamic_uix.screen.DUIScreen;

import java.util.ArrayList;

public class AppActionsComplexityLevelsAdapter implements ListAdapter {

	private final LayoutInflater hInflater;
	private final ArrayList<LifeGameLevel> levelList;
	/**
	 * One cached view slot per row. The constructor fills it with nulls so that set(position) in
	 * getView never goes out of range, and its size must equal getCount().
	 */
	private final ArrayList<View> addViewIdx;
	private final int gameLevelType;
	private final int actionSubType;
	private final int actionType;
	AppActionsComplexityLevelsActivity activity;
	/**
	 * Guards the gradual-exposure branch: after the first launch it stays false, so this adapter
	 * instance starts that screen only once.
	 */
	private boolean isClicked = true;
	/**
	 * Set to 1 only for level 5 of action 73106 and to 0 otherwise, then sent as the "deferredId"
	 * extra.
	 */
	private int deferredId;

	public AppActionsComplexityLevelsAdapter(AppActionsComplexityLevelsActivity context,
			ArrayList<LifeGameLevel> list, int actionType, int actionSubType, int gameLevelType) {

		addViewIdx = new ArrayList<View>();
		activity = context;
		levelList = list;
		this.actionType = actionType;
		this.actionSubType = actionSubType;
		this.gameLevelType = gameLevelType;
		hInflater = LayoutInflater.from(activity.getApplicationContext());
		// level type 2 always shows the three entries New / Edit / Play
		if (gameLevelType == 2) {
			// Three slots, matching the fixed count of 3 returned by getCount for this type.
			for (int i = 0; i < 3; i++) {
				addViewIdx.add(i, null);
			}
		}
		else {
			for (int i = 0; i < list.size(); i++) {
				addViewIdx.add(i, null);
			}
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int arg0) {
		// The list itself never treats a row as selectable; taps are handled by each entry
		// TextView's own listener.
		return false;
	}

	/**
	 * Observers are not kept, so the list is never told about data changes; together with the view
	 * cache, rows stay as first built.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver arg0) {

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver arg0) {


	}

	@Override
	public int getCount() {
		if (gameLevelType == 2) {
			return 3;
		}
		return levelList.size();
	}

	@Override
	public Object getItem(int position) {
		return levelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@SuppressLint("UseCompatLoadingForDrawables")
	@Override
	public View getView(int position, View convertView, @SuppressLint("UnknownNullness") ViewGroup parent) {
		// convertView is ignored; the cache decides whether a row is built or reused.
		if (addViewIdx.get(position) == null) {

			View menuItemView = hInflater.inflate(
					R.layout.app_actions_complexity_levels_adapter_item, parent, false);
			TextView menuItemName = (TextView) menuItemView
					.findViewById(R.id.game_levels_menu_adapter_item);

			Drawable menuItemBackground = parent.getResources().getDrawable(R.drawable.transperent_rounded_corner_bg);
			menuItemName.setBackground(menuItemBackground);
			menuItemName.setTextColor(Color.WHITE);

			if (gameLevelType == 2) {
				switch (position) {
					case 0:
						menuItemName.setText("New");
						break;
					case 1:
						menuItemName.setText("Edit");
						break;
					case 2:
						menuItemName.setText("Play");
						break;
				}
			}
			else {
				menuItemName.setText(levelList.get(position).getLevelName());
			}

			// The short-circuit means levelList is read here only for action 73106. For that
			// action, a locked level 5 is drawn grey and disabled, and an unlocked one gets the
			// normal colour and background.
			if (activity.actionId == 73106 && levelList.get(position).getLevelNo() == 5) {

				Drawable menuBackground;
				if (levelList.get(position).getIsLocked() == 1) {
					menuItemName.setEnabled(false);
					menuItemName.setTextColor(activity.getResources()
							.getColor(R.color.app_gray_color));
					menuBackground = activity.getResources()
							.getDrawable(R.drawable.disabled_transparent_rounded_corner_btn);
				} else {
					menuItemName.setEnabled(true);
					menuItemName.setTextColor(activity.getResources().getColor(R.color.app_text_color));
					menuBackground = activity.getResources()
							.getDrawable(R.drawable.transperent_rounded_corner_bg);
				}
				menuItemName.setBackground(menuBackground);
			}

			menuItemName.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("SyntheticAccessor")
				@Override
				public void onClick(View arg0) {
					// The entry is disabled at once so a second tap cannot launch twice. In this
					// adapter, only the scene dialog's cancel button turns it back on.
					menuItemName.setEnabled(false);
					if (actionType == LifeLiteral.BRAIN_TYPE) {
						// Placeholder log ids, sent unchanged as the "logId" extra.
						int[] logId = { -1, -1 };
						// The fixed entries pass position + 1 where other paths pass a level
						// number, so New, Edit and Play map to 1, 2 and 3.
						if (gameLevelType == 2
								&& (position == 0 || position == 1 || position == 2)) {

							SUICommon.startAppDescriptionOfActionsActivity(
									activity, activity.traitId, activity.actionId, gameLevelType, logId, position + 1,
									actionSubType, -1);
						} else {
							Intent descriptionIntent = null;
							// A level whose type is 2 reopens this same activity with
							// gameLevelType 2, which then shows the New/Edit/Play menu.
							if (levelList.get(position).getLevelType() == 2) {
								descriptionIntent = new Intent(
										activity,
										AppActionsComplexityLevelsActivity.class);
								descriptionIntent.putExtra("traitId", activity.traitId);
								descriptionIntent.putExtra("actionId",
										activity.actionId);
								descriptionIntent.putExtra("actionSubType", actionSubType);
								descriptionIntent.putExtra("actionType", actionType);
								descriptionIntent
										.putExtra("gameLevelType", levelList.get(position).getLevelType());
							} else {
								if (levelList.get(position).getLevelType() == 1
										&& levelList.get(position).getLevelNo() == 1){

									// For level 1 of type 1 at the third row, subtypes 521 and 522
									// ask for a scene id instead. The return skips startActivity
									// because the dialog starts the screen itself.
									if (position == 2 &&
											(actionSubType == 521 || actionSubType == 522)) {
										showSceneIdDialog((TextView) arg0, levelList.get(position).getLevelName(), position, logId);
										return;
									}
									else {
										descriptionIntent = new Intent(
												activity,
												AppDescriptionOfActionsActivity.class);
									}
								} else {
									// Reset on each tap so that a value from an earlier level 5
									// tap does not carry over.
									deferredId = 0;
									if (activity.actionId == 73106) {

										// level 5 of this action uses deferred gratification
										if (levelList.get(position).getLevelNo() == 5) {
											deferredId = 1;
										} else {
											deferredId = 0;
										}
										descriptionIntent = new Intent(
												activity,
												AppDescriptionOfActionsActivity.class);
									} else {
										// Actions other than 73106 start through SUICommon and
										// return, skipping the shared extras below. These calls
										// pass the level number and the zero-based position, not
										// position + 1.
										SUICommon.startAppDescriptionOfActionsActivity(
												activity, activity.traitId,
												activity.actionId,
												levelList.get(position).getLevelNo(),
												logId, position, actionSubType,
												deferredId);
										return;
									}
								}
								// Extras shared by the two paths that build an
								// AppDescriptionOfActionsActivity intent; the type-2 intent only
								// gets the five extras set above.
								descriptionIntent.putExtra("traitId", activity.traitId);
								descriptionIntent.putExtra("actionId", activity.actionId);
								descriptionIntent.putExtra("actionSubType", actionSubType);
								descriptionIntent.putExtra("actionType", actionType);
								descriptionIntent.putExtra("levelType",
										levelList.get(position).getLevelType());
								descriptionIntent.putExtra("levelId",
										levelList.get(position).getLevelNo());
								descriptionIntent.putExtra("logId", logId);
								descriptionIntent.putExtra("position", position);
								descriptionIntent.putExtra("deferredId", deferredId);
							}

							// Every path that reaches this line has assigned descriptionIntent;
							// the other paths returned earlier.
							activity.startActivity(descriptionIntent);
						}

					} else if (actionType == LifeLiteral.GRADUAL_EXPOSURE_TYPE) {

						if (isClicked) {
							isClicked = false;
							// Levels are one-based here: row 0 asks for the initial result of
							// level 1.
							int intialNodeId = DUICommon.getInitialResultId(activity.traitId,
									activity.actionId, activity, position + 1);
							DUIScreenResult duiScreenResult = new DUIScreenResult();
							DUINamedFunctionHandler.getResultDetailsForResultId(
									intialNodeId, duiScreenResult,
									activity.getApplicationContext());
							DUIScreen stuScreen = new DUIScreen();
							stuScreen.fillData(duiScreenResult.traitId,
									duiScreenResult.traitActionId,
									duiScreenResult.screenId, position + 1, -1,
									stuScreen, activity);

							Intent  duiScreen = DUIScreen.getScreen(stuScreen, 1,
									actionType, null, activity);
							duiScreen.putExtra("levelId", stuScreen
									.getScreenIdentityInfo().getLevelId());
							// The built screen is handed on through this static rather than
							// through the intent.
							DUIAppCommon.duiScreen_common = stuScreen;
							activity.startActivity(duiScreen);
						}
					}
				}
			});
			// Cache the built view so later calls for this position return it with its listener
			// and enabled state intact.
			addViewIdx.set(position, menuItemView);
			return menuItemView;
		} else {
			return addViewIdx.get(position);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	/**
	 * Asks for a numeric scene id and, on valid input, starts AppDescriptionOfActionsActivity with
	 * "sceneId" and "isPlayAScene" added to the usual level extras.
	 */
	private void showSceneIdDialog(TextView view, String title, int levelPosition, int[] logId) {

		final EditText input = new EditText(activity);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setGravity(Gravity.CENTER);
		input.setHint("Enter Scene Id");

		final AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage("Enter any situation scene id which you have already played.")
				.setView(input)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(android.R.string.cancel, null)
				.setIcon(activity.getResources().getDrawable(R.drawable.app_icon))
				.create();

		// Button listeners are replaced in onShow because getButton returns the buttons only once
		// the dialog is shown. Replacing them also stops the default auto-dismiss, so invalid
		// input keeps the dialog open.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				dialog.getButton(AlertDialog.BUTTON_POSITIVE)
						.setOnClickListener(new View.OnClickListener() {
							@SuppressLint("SyntheticAccessor")
							public void onClick(View v) {

								String str = input.getText().toString();
								int num;

								// Accepts 1 to 3 characters. For example, "42" becomes 42 and
								// starts the screen, while "" or "1234" shows a toast and clears
								// the field.
								if (str.length() > 0 && str.length() < 4) {
									num = Integer.parseInt(str);

									dialog.dismiss();

									Intent descriptionIntent = new Intent(activity, AppDescriptionOfActionsActivity.class);
									descriptionIntent.putExtra("traitId", activity.traitId);
									descriptionIntent.putExtra("actionId", activity.actionId);
									descriptionIntent.putExtra("actionSubType", actionSubType);
									descriptionIntent.putExtra("actionType", actionType);
									descriptionIntent.putExtra("levelType", levelList.get(levelPosition).getLevelType());
									descriptionIntent.putExtra("levelId", levelList.get(levelPosition).getLevelNo());
									descriptionIntent.putExtra("logId", logId);
									descriptionIntent.putExtra("position", levelPosition);
									descriptionIntent.putExtra("sceneId", num);
									descriptionIntent.putExtra("isPlayAScene", true);

									activity.startActivity(descriptionIntent);
								} else {
									Toast.makeText(activity, "Invalid Scene id", Toast.LENGTH_SHORT).show();
									input.setText("");
								}
							}
						});
				dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
						.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v)
							{
								// Cancel re-enables the entry that the tap disabled; OK leaves it
								// disabled.
								view.setEnabled(true);
								dialog.dismiss();
							}
						});

				InputMethodManager inputMethodManager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		dialog.show();
		// Back presses and outside taps no longer close the dialog; only its two buttons do.
		dialog.setCancelable(false);
	}
}
