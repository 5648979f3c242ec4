/*
 * Lists either the levels of an action (`screenNo` 1) or the complexities of one level (any other
 * `screenNo`), enabling a row only when `LifeRecollect` reports recollect records for it. The
 * adapter shares state with its activity: `getView` and `onClick` read the activity's `traitId`,
 * `deferredId` and related fields and write its `actionId`, and one click path also writes
 * `levelId`. Each row's container gets its position as its view id, and `onClick` reads that id
 * back to know which row was tapped. A tap opens the complexity list of a level or
 * `CreativityPreviousRecollectActivity` for a chosen complexity, passing the shared values as
 * extras.
 */
package com.dralera.dharmalife.science.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.LifeRecollect;
import com.dralera.database.games.LifeGameLevel;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.games.CreativityPreviousRecollectActivity;
import com.dralera.dharmalife.science.games.CreativityRecollectActivity;

import java.util.ArrayList;

public class CreativityRecollectAdapter extends BaseAdapter implements OnClickListener {
	CreativityRecollectActivity activity;
	ArrayList<String> levelNames;
	ArrayList<LifeGameLevel> Levels;
	/**
	 * `levelNo`, `noOfComplexities` and `levelName` hold the values of the most recently bound or
	 * tapped level, and the intents in `onClick` are built from them.
	 */
	int levelNo, noOfComplexities, screenNo, complexityId;
	private final long mLastClickTime = 0;
	LayoutInflater inflater;
	/**
	 * These view fields are reassigned on every `getView` call, so they refer to the row being
	 * built only within that call.
	 */
	TextView actionNameView, actionNameView1, actionNameView2;
	String levelName = "";
	RelativeLayout layout;
	ImageView arrowImage;

	/**
	 * Used for the complexity list: `levelNames` supplies the row labels and `Complexities` the
	 * row count. `Levels` stays null with this constructor.
	 */
	public CreativityRecollectAdapter(@SuppressLint("UnknownNullness") CreativityRecollectActivity activity, @SuppressLint("UnknownNullness") ArrayList<String> levelNames, int LevelNo, int Complexities, int screenNo) {
		this.activity = activity;
		this.levelNames = levelNames;
		this.levelNo = LevelNo;
		this.noOfComplexities = Complexities;
		this.screenNo = screenNo;
	}

	/**
	 * Used for the level list: rows come from `Level`, and the level fields are filled in per row
	 * by `getView`.
	 */
	public CreativityRecollectAdapter(CreativityRecollectActivity recollectActivity, ArrayList<LifeGameLevel> Level, int screenNo2) {
		this.activity = recollectActivity;
		this.Levels = Level;
		this.screenNo = screenNo2;
	}

	@Override
	public int getCount() {
		// Level list: one row per level, except that when `actionId` is 73106 and `deferredId` is
		// 1 the last level is left out, so five levels show four rows. Complexity list: one row
		// per complexity.
		if (screenNo == 1) {
			if (activity.actionId == 73106 && activity.deferredId == 1) {
				return Levels.size() - 1;
			} else {
				return Levels.size();
			}
		} else {
			return noOfComplexities;
		}
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("UseCompatLoadingForDrawables")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// Every call inflates a new row; `convertView` is not reused.
		inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (screenNo == 1) {
			// In this mode every row uses the construct layout. In the other level mode only rows
			// from index 2 do, and rows 0 and 1 use the recollect layout.
			final boolean deferredSpecial = activity.actionId == 73106 && activity.deferredId == 1;
			if (activity.actionId == 73106 && activity.deferredId == 1) {
				view = inflater.inflate(R.layout.activity_creativity_construct_items, parent, false);
				layout = view.findViewById(R.id.relativeLayout);
				arrowImage = (ImageView) view.findViewById(R.id.imageView);
				actionNameView1 = view.findViewById(R.id.actionNameTV_1);
				actionNameView2 = view.findViewById(R.id.actionNameTV_2);
				arrowImage.setEnabled(false);
				View divider = view.findViewById(R.id.dividerForConstruct);
				// Only the first construct row shows its `actionNameView1` label: row 0 here, and
				// row 2 in the other mode.
				if (position == 0) {
					actionNameView1.setVisibility(View.VISIBLE);
					actionNameView1.setOnClickListener(null);
				}
				actionNameView2.setText(Levels.get(position).getLevelName().toString().trim());
				divider.setEnabled(false);
			} else {
				if (position > 1) {
					view = inflater.inflate(R.layout.activity_creativity_construct_items, parent, false);
					layout = view.findViewById(R.id.relativeLayout);
					arrowImage = (ImageView) view.findViewById(R.id.imageView);
					actionNameView1 = view.findViewById(R.id.actionNameTV_1);
					actionNameView2 = view.findViewById(R.id.actionNameTV_2);
					View divider = view.findViewById(R.id.dividerForConstruct);
					if (position == 2) {
						actionNameView1.setVisibility(View.VISIBLE);
						actionNameView1.setOnClickListener(null);
					}
					actionNameView2.setText(Levels.get(position).getLevelName().toString().trim());
					divider.setEnabled(false);
				} else {
					view = inflater.inflate(R.layout.activity_creativity_recollect_items, parent, false);
					layout = view.findViewById(R.id.relativeLayout);
					arrowImage = (ImageView) view.findViewById(R.id.imageView);
					actionNameView = view.findViewById(R.id.actionNameTV);
					View divider = view.findViewById(R.id.divider);
					actionNameView.setText(Levels.get(position).getLevelName().toString().trim());
					divider.setOnClickListener(null);
					divider.setEnabled(false);
				}
			}
			// The position is stored as the id so `onClick` can tell which level was tapped.
			layout.setId(position);
			// These writes leave the adapter fields and `activity.actionId` holding the last bound
			// row's values, which is why `onClick` reloads them for the tapped row.
			levelNo = Levels.get(position).getLevelNo();
			noOfComplexities = Levels.get(position).getNoOfComplexities();
			activity.actionId = Levels.get(position).getActionId();
			levelName = Levels.get(position).getLevelName();
			activity.actionId = Levels.get(position).getActionId();
			/** the row is clickable only when recollect records exist for this level **/
			int levelRecollectCount = LifeRecollect.getBARecollectCount(activity.traitId, activity.actionId, levelNo, -1, activity.deferredId);
			// The -1 requests a count at level scope; the complexity list below passes the
			// complexity number `position + 1` instead.
			if (levelRecollectCount > 0) {
				arrowImage.setBackground(activity.getResources().getDrawable(R.drawable.right_arrow));
				layout.setEnabled(true);
				layout.setClickable(true);
				layout.setOnClickListener(this);
			} else {
				layout.setEnabled(false);
				layout.setClickable(false);
				layout.setOnClickListener(null);
				// The grayed label must come from the layout inflated above: `actionNameView2` for
				// construct rows, `actionNameView` for recollect rows. The other field may still
				// point to a view from an earlier row.
				if (deferredSpecial) {
					actionNameView2.setTextColor(activity.getResources().getColor(R.color.app_gray_color));
				} else {
					if (position > 1) {
						actionNameView2.setTextColor(activity.getResources().getColor(R.color.app_gray_color));
					} else {
						actionNameView.setTextColor(activity.getResources().getColor(R.color.app_gray_color));
					}
				}
			}
		} else {
			view = inflater.inflate(R.layout.activity_creativity_recollect_items, parent, false);
			layout = view.findViewById(R.id.relativeLayout);
			arrowImage = (ImageView) view.findViewById(R.id.imageView);
			actionNameView = view.findViewById(R.id.actionNameTV);
			View divider = view.findViewById(R.id.divider);
			// `levelNo` comes from the constructor and `activity.actionId` is not changed in this
			// branch, so every row queries the same level.
			actionNameView.setText(levelNames.get(position));
			divider.setOnClickListener(null);
			divider.setEnabled(false);
			layout.setId(position);
			/** the row is clickable only when recollect records exist for this complexity **/
			int complexityRecollectCount = LifeRecollect.getBARecollectCount(activity.traitId, activity.actionId, levelNo, position + 1, activity.deferredId);

			// Complexities are numbered from 1, so row 0 asks about complexity 1.
			if (complexityRecollectCount > 0) {
				arrowImage.setBackground(activity.getResources().getDrawable(R.drawable.right_arrow));
				layout.setEnabled(true);
				layout.setClickable(true);
				layout.setOnClickListener(this);

			} else {
				layout.setEnabled(false);
				layout.setClickable(false);
				actionNameView.setTextColor(activity.getResources().getColor(R.color.app_gray_color));
			}
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// The id set on the row's layout in `getView` is its position.
		int position = v.getId();
		// The tapped row is disabled, so it takes no further clicks while this view is shown.
		v.setEnabled(false);
		Intent intent;
		// This branch follows the activity's `screenNo`, not the adapter's own field.
		if (activity.screenNo == 1) {
			// Reloads the tapped level's values; positions above 5 keep whatever values the last
			// `getView` call left.
			switch (position) {
				case 0:
					levelNo = Levels.get(0).getLevelNo();
					noOfComplexities = Levels.get(0).getNoOfComplexities();
					activity.actionId = Levels.get(0).getActionId();
					levelName = Levels.get(0).getLevelName();
					break;
				case 1:
					levelNo = Levels.get(1).getLevelNo();
					noOfComplexities = Levels.get(1).getNoOfComplexities();
					activity.actionId = Levels.get(1).getActionId();
					levelName = Levels.get(1).getLevelName();
					break;
				case 2:
					levelNo = Levels.get(2).getLevelNo();
					noOfComplexities = Levels.get(2).getNoOfComplexities();
					activity.actionId = Levels.get(2).getActionId();
					levelName = Levels.get(2).getLevelName();
					break;
				case 3:
					levelNo = Levels.get(3).getLevelNo();
					noOfComplexities = Levels.get(3).getNoOfComplexities();
					activity.actionId = Levels.get(3).getActionId();
					levelName = Levels.get(3).getLevelName();
					break;
				case 4:
					levelNo = Levels.get(4).getLevelNo();
					noOfComplexities = Levels.get(4).getNoOfComplexities();
					activity.actionId = Levels.get(4).getActionId();
					levelName = Levels.get(4).getLevelName();
					break;
				case 5:
					levelNo = Levels.get(5).getLevelNo();
					noOfComplexities = Levels.get(5).getNoOfComplexities();
					activity.actionId = Levels.get(5).getActionId();
					levelName = Levels.get(5).getLevelName();
					break;

				default:
					break;
			}
			final int nextScreenNo = 2;
			// In this mode a level row is treated as a complexity: `position + 1` becomes the
			// complexity id and is also written to `activity.levelId`, so row 0 sends `levelId` 1
			// and `complexityId` 1.
			if (activity.actionId == 73106 && activity.deferredId == 1) {
				complexityId = position + 1;
				activity.levelId = complexityId;
				// Started with `startActivityForResult` and `DEFERRED_CODE_1`, unlike the other
				// two launches, so the result comes back to the activity under that code.
				intent = new Intent(activity, CreativityPreviousRecollectActivity.class);
				/* Put all the bundle extras in intent */
				intent.putExtra("traitId", activity.traitId);
				intent.putExtra("actionId", activity.actionId);
				intent.putExtra("title", activity.title);
				intent.putExtra("actionType", activity.actionType);
				intent.putExtra("actionSubType", activity.actionSubType);
				intent.putExtra("levelId", activity.levelId);
				intent.putExtra("complexityId", complexityId);
				intent.putExtra("noOfComplexity", activity.noOfComplexity);
				intent.putExtra("SCREEN_NO", nextScreenNo);
				intent.putExtra("ACTION_NAME", levelName);
				intent.putExtra("deferredId", activity.deferredId);
				/* Start the activity */
				activity.startActivityForResult(intent, CreativityRecollectActivity.DEFERRED_CODE_1);
			} else {
				// Opens this screen again as screen 2, the complexity list of the tapped level,
				// passing that level's number and complexity count.
				intent = new Intent(activity, CreativityRecollectActivity.class);
				/* Put all the bundle extras in intent */
				intent.putExtra("traitId", activity.traitId);
				intent.putExtra("actionId", activity.actionId);
				intent.putExtra("title", activity.title);
				intent.putExtra("actionType", activity.actionType);
				intent.putExtra("actionSubType", activity.actionSubType);
				intent.putExtra("levelId", levelNo);
				intent.putExtra("noOfComplexity", noOfComplexities);
				intent.putExtra("SCREEN_NO", nextScreenNo);
				intent.putExtra("ACTION_NAME", levelName);
				/* Start the activity */
				activity.startActivity(intent);
			}
		} else {
			// Complexity list: row 0 is complexity 1, while the level, action and title come from
			// the hosting activity.
			complexityId = position + 1;
			intent = new Intent(activity, CreativityPreviousRecollectActivity.class);
			/* Put all the bundle extras in intent */
			intent.putExtra("traitId", activity.traitId);
			intent.putExtra("actionId", activity.actionId);
			intent.putExtra("title", activity.title);
			intent.putExtra("actionType", activity.actionType);
			intent.putExtra("actionSubType", activity.actionSubType);
			intent.putExtra("levelId", activity.levelId);
			intent.putExtra("complexityId", complexityId);
			intent.putExtra("noOfComplexity", activity.noOfComplexity);
			/* Start the activity */
			activity.startActivity(intent);
		}
	}
}
