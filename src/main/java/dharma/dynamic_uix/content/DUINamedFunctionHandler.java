/*
 * Runs the numbered handlers that dynamic UI screens invoke, and keeps the SQLite state behind
 * them. evaluateNamedFunction reads the screen purpose and action type from businessData, then
 * branches on f_id. The branches switch screens, open the physical log form, return rotating or
 * user-written text, refill input views from logged data, or complete a log. Rotating text keeps
 * its position in two tables. life_last_used_text_sub_ids is advanced by updatePrevId_1.
 * life_constant_values_text_dyn_currval_tbl has its next position staged by getDynamicText_11 and
 * committed by updatePrevId_11 or updatePrevId_22. The journaling and game methods number each new
 * entry as the largest existing id plus one. They build SQL by concatenation with
 * DUICommon.escapeQoutes, and most swallow database errors.
 */
package dharma.dynamic_uix.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralera.database.LifeAction;
import com.dralera.database.LifeGames;
import com.dralera.database.LifeUnit;
import com.dralera.database.common.DbOps;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.games.LifeSuccessCreativityUserDiverseConcepts;
import com.dralera.dharmalife.science.DisplayHtmlActivity;
import com.dralera.dharmalife.science.PhysicalLogActivity;
import com.dralera.dharmalife.science.YouTubeActivity;

import dharma.common.DUIAppCommon;
import dharma.common.DUICommon;
import dharma.dynamic_uix.element.DUIElement;
import dharma.dynamic_uix.element.DUIElementIdentity;
import dharma.dynamic_uix.element.DUITextBox;
import dharma.dynamic_uix.event.DUIScreenResult;
import dharma.dynamic_uix.notification.DUINotificationCenter;
import dharma.dynamic_uix.prelog.DUIPreLogsActivity;
import dharma.dynamic_uix.prelog.PreviouseLog;
import dharma.dynamic_uix.screen.DUIScreen;
import dharma.dynamic_uix.screen.DUIScreenIdentity;
import dharma.dynamic_uix.user_data_log.DUIUserDataLogger;
import dharma.dynamic_uix.user_log_limit.DUIUserLogLimiter;
import dharma.dynamic_uix.view.DUIActivity;
import dharma.dynamic_uix.view.DUIButtonView;
import dharma.dynamic_uix.view.DUINumberBoxView;
import dharma.dynamic_uix.view.DUISeekBarView;
import dharma.dynamic_uix.view.DUITextBoxView;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Only static methods and no fields: the state these handlers share lives in SQLite tables, a
 * SharedPreferences file, the static DUIAppCommon.duiScreen_common and the activity objects passed
 * in.
 */
public class DUINamedFunctionHandler {

	/**
	 * Dispatches on f_id (1 to 11; any other value does nothing) and returns text only for f_id 3,
	 * null otherwise. Two activities arrive: the activity parameter supplies the Context for
	 * databases and intents, while businessData's "activity" entry is the screen being acted on,
	 * which several branches cast to DUIActivity or PhysicalLogActivity. record carries row values
	 * such as result_id or constraint_id; businessData carries string-typed settings, views and
	 * objects.
	 */
	public static Object evaluateNamedFunction(int f_id, int resultId, HashMap<String, Object> record, DUIElement element, HashMap<String, Object> businessData, Activity activity, String activityTitle) {
		// Defaults when businessData is null or lacks the keys: purpose 1 and no action type (-1).
		// Both keys hold numeric strings; a non-numeric value throws NumberFormatException out of
		// this method.
		int screenPurposeFlag = 1, actionTypeId = -1;

		if(businessData != null) {
			String businessData_screenPurpose_str = (String) businessData.get("screenPurposeFlag");
			String businessData_actionType_str = (String) businessData.get("action type");
			
			if(businessData_screenPurpose_str != null) {
				screenPurposeFlag = Integer.parseInt(businessData_screenPurpose_str);
			}
			if(businessData_actionType_str != null) {
				actionTypeId = Integer.parseInt(businessData_actionType_str);
			}
		}

		switch(f_id) {
		// Opens the screen mapped to a result id: result row to trait, action and screen ids, then
		// a filled DUIScreen, then an intent that is handed to the notification center rather than
		// started here.
		case 1: {
			Intent intent;
			DUIScreen duiScreen;
			Activity currentActivity = null;
			DUIActivity dActivity = null;
			String constantId_str;
			
			// A positive resultId argument wins; otherwise record's result_id is parsed. Example:
			// resultId -1 with result_id "12" gives 12, while "0" or a negative value ends the
			// call with null.
			if ( resultId <= 0 ) {
				Object object = record.get("result_id");
				constantId_str = object.toString();
				if ( constantId_str != null ) {
					resultId = Integer.parseInt(constantId_str);
				}
				if ( resultId <= 0 ) {
					return null;
				}
			}
			currentActivity = (Activity)businessData.get("activity");
			// Exact class comparison, so a subclass of DUIActivity leaves dActivity null; the code
			// below reads dActivity's screen, screenIdList and prevSubIdList, so the current
			// activity has to be a DUIActivity itself.
			if(currentActivity.getClass() == DUIActivity.class) {
				dActivity = (DUIActivity)currentActivity;
			}
			
			DUIScreenResult screenResult = new DUIScreenResult();
			// Fills screenResult from life_trait_action_based_screen_results; when no row matches,
			// none of its fields are written.
			getResultDetailsForResultId(resultId, screenResult, activity);
			
			duiScreen = new DUIScreen();
			int subLevelId;
			// With subLevelFlag 1 the chosen result id becomes the new sub-level and the
			// remembered previous sub ids are dropped, so the next screen starts a fresh list;
			// otherwise the current sub-level is carried into the next screen.
			if(dActivity.duiScreen.subLevelFlag == 1) {
				subLevelId = screenResult.resultId;
				dActivity.prevSubIdList = null;
			} else {
				subLevelId = dActivity.duiScreen.getScreenIdentityInfo().getSubLevelId();
			}
			// The level comes from the element that fired the function; trait, action and screen
			// come from the result row.
			getScreenDetailsForScreenResult(screenResult, duiScreen, element.elementIdentity.levelId, subLevelId, activity);
				
			// Published in a shared static field before the intent is built, so code running after
			// this call reaches the same DUIScreen object.
			DUIAppCommon.duiScreen_common = duiScreen;

			// screenIdList passes the trail of visited screens along; the three extras after it
			// repeat the level, sub-level and sub-id list for the receiving activity.
			intent = DUIScreen.getScreen(duiScreen, screenPurposeFlag, actionTypeId, dActivity.screenIdList, activity);
			intent.putExtra("levelId", duiScreen.getScreenIdentityInfo().getLevelId());
			intent.putExtra("subLevelId", subLevelId);
			intent.putExtra("prevSubIdList", dActivity.prevSubIdList);

			
			HashMap<String, Object> info = new HashMap<String, Object>();

			info.put("intent", intent);
			info.put("activity", (Activity)businessData.get("activity"));

			// Starting is delegated: the observer registered for dui_for_starting_activity
			// receives the intent together with the originating activity.
			DUINotificationCenter.getDefaultNotificationCenter().postNotification("dui_for_starting_activity", null, info);
		}
		break;
		
		// Closes the screen or opens the physical log form, depending on the record's log_flag and
		// record_flag entries.
		case 2: {
			String value = null, value1 = null;
			
			Object logFlag = record.get("log_flag");
			Object recordFlag = record.get("record_flag");
			
			// Neither flag present means there is nothing to log, so the current screen is simply
			// finished.
			if ( logFlag == null && recordFlag == null ) {
				Activity currentActivity = (Activity)businessData.get("activity");
				currentActivity.finish();
			} else {
				if (logFlag != null) {
					value = logFlag.toString();
				}
				if (recordFlag != null) {
					value1 = recordFlag.toString();
				}
				// log_flag must parse to 1, whereas record_flag counts merely by being present.
				// Example: log_flag "0" with no record_flag falls through without doing anything.
				if ( ( value != null && Integer.parseInt(value) == 1 ) || value1 != null ) {
					DUIElementIdentity identity = element.elementIdentity;
					int traitId, traitActionId, screenId;
					int traitActionType, levelId;

					traitId = identity.traitId;
					traitActionId = identity.traitActionId;
					screenId = identity.screenId;
					levelId = identity.levelId;
					
					// Buckets the action id: above 1000 gives 2, 500 to 1000 gives 4, 1 to 499
					// gives 3, anything else -1. Example: 73106 gives 2 and 750 gives 4. Only the
					// value 4 matters below, where it forces the Select label.
					if (traitActionId > 1000) {
						traitActionType = 2;
					} else if(traitActionId >= 500) {
						traitActionType = 4;
					} else if(traitActionId > 0) {
						traitActionType = 3;
					} else {
						traitActionType = -1;
					}
					
					DbOps dbObj = new DbOps(activity);
					// All of the form setup is skipped when the writable database cannot be
					// opened.
					if ( dbObj.openLifeWritableDatabase() != null ) {
						LifeAction actObj = new LifeAction(traitActionId, 1);
						LifeTimestamp timestamp = null;
						float recommendedValue;
						int unitId, unitGroupId;
						float minValue, maxValue;
						int differFactor;
						
						// Failures are printed and ignored; timestamp stays null in that case.
						try{
							timestamp = actObj.getActionScheduledTime(0);
						}catch(Exception e){
							e.printStackTrace();
						}

						// Called for its effect on actObj; its return value is ignored and the
						// getters that follow read the recommended value, unit, unit group and
						// value range from actObj.
						try{
							actObj.getRecommendedValue(element.elementIdentity.traitId);
						}catch(Exception e){
							e.printStackTrace();
						}

						recommendedValue = actObj.getActionRecommendedValue();
						unitId = actObj.getActionUnitId();
						unitGroupId = actObj.getActionUnitGroupId();
						minValue = actObj.getMinUnitValue();
						maxValue = actObj.getMaxUnitValue();
						differFactor = actObj.getUnitValueDifferFactor();
						
						Activity currentActivity = (Activity)businessData.get("activity");
						DUIActivity dActivity = null;
						if(currentActivity.getClass() == DUIActivity.class) {
							dActivity = (DUIActivity)currentActivity;
						}
						
						// For this one action the stop time is saved as END_TIME in the START_TIME
						// preferences file; f_id 7 reads START_TIME and END_TIME from that file to
						// compute the session length.
						if (traitActionId == 73106) {
							SharedPreferences sharedPreferences = activity.getSharedPreferences("START_TIME", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putLong("END_TIME", System.currentTimeMillis());
							editor.commit();
						}
						// Extras prefill the log form: range, step and recommended value from the
						// action, identity from the element, navigation state from the DUI screen.
						// The screen trail gets a comma and the current screen id appended.
						Intent intent = new Intent(activity, PhysicalLogActivity.class);
						intent.putExtra("TRAIT_ID", traitId);
						intent.putExtra("HABIT_ID", traitActionId);
						intent.putExtra("level_id", levelId);
						intent.putExtra("sub_level_id", dActivity.duiScreen.getScreenIdentityInfo().getSubLevelId());
						intent.putExtra("MIN_VALUE", minValue);
						intent.putExtra("MAX_VALUE", maxValue);
						intent.putExtra("DIFFERENCE", differFactor);
						intent.putExtra("ACTION_VALUE", recommendedValue);
						intent.putExtra("ACTION_VALUE_ID", unitId);
						intent.putExtra("GROUP_ID", unitGroupId);
						intent.putExtra("UNIT_ID", unitId);
						intent.putExtra("screenIdList", dActivity.screenIdList+","+screenId);
						intent.putExtra("action type", actionTypeId);
						intent.putExtra("screenPurposeFlag", screenPurposeFlag);
						intent.putExtra("prevSubIdList", dActivity.prevSubIdList);
						intent.putExtra("backgroundImage", activityTitle);
						
						intent.putExtra("isLogPresent", true);
						
						
						// A recommended value of -1 means none. When a value is present and the
						// action is outside the 500 to 1000 bucket, the label reads the value, a
						// space and the unit name, e.g. 2.5 then the unit's name. Otherwise the
						// label is Select.
						if(recommendedValue != -1 && traitActionType != 4) {
							intent.putExtra("ACTION_VALUE", recommendedValue);
							String str = null;
							LifeUnit objUnit = new LifeUnit(unitId);
							try{
								str = objUnit.getUnitName();
							}catch(Exception e){
								e.printStackTrace();
							}
							
							String strAction = recommendedValue+" "+str;
							intent.putExtra("ACTION_STR", strAction);
						} else {
							intent.putExtra("ACTION_STR", "Select");
						}

						String timeStr = "";
						// Unit groups 2 and 3 get a fixed Breakfast label and schedule id 1
						// instead of the formatted scheduled time.
						if(unitGroupId == 2 || unitGroupId == 3) {
							timestamp.set(GregorianCalendar.HOUR, 1);
							timestamp.set(GregorianCalendar.MINUTE, 1);
							timeStr = "Breakfast";
							
							intent.putExtra("SCHEDULE_LOD_ID", 1);
							
						} else {
							timeStr = timestamp.toString();
						}
						intent.putExtra("TIME_STR", timeStr);
						
						intent.putExtra("isDUILog", true);
						
						intent.putExtra("title", dActivity.title);

						HashMap<String, Object> info = new HashMap<String, Object>();
						
						info.put("intent", intent);
						info.put("activity", (Activity)businessData.get("activity"));
						// f_id lets the observer tell this launch apart from the f_id 1 screen
						// switch, which posts under the same name.
						info.put("f_id", f_id);
						
						
						DUINotificationCenter.getDefaultNotificationCenter().postNotification("dui_for_starting_activity", null, info);

						// The map is emptied right after posting, so an observer must read intent
						// and activity during postNotification; a map kept for later is empty.
						info.clear();
					}
				}
			}
		}
		break;

		// Returns the text for a constraint id. Flag 16 in life_label selects the user's positive
		// self statements; any other flag selects the rotating text after the last used sub id.
		// The sub id and constraint id are then remembered on a DUIActivity, so f_id 7 can advance
		// the rotation once the log is saved.
		case 3: {
			String ret_str = null;
			Activity currentActivity = null;
			int lastUsedConstSubId;
			DUIActivity dActivity = null;
			String buf;
			String constantId_str;
			
			// Same fallback as f_id 1, but from record's constraint_id key.
			if ( resultId <= 0 ) {
				Object object = record.get("constraint_id");
				constantId_str = object.toString();
				if ( constantId_str != null ) {
					resultId = Integer.parseInt(constantId_str);
				}
				if ( resultId <= 0 ) {
					return null;
				}
			}
			if ( businessData != null ) {
				currentActivity = (Activity)businessData.get("activity");
			}
			// -1 when the constant has no row yet in life_last_used_text_sub_ids.
			lastUsedConstSubId = getLastUsedConstSubId(resultId, activity);
			buf = "SELECT flag FROM life_label"+
				" WHERE text_data_constraint_id = "+resultId;

			int flag = 0;
			Cursor c = null;
			try{
				SQLiteDatabase db = null;
				db = DUIAppCommon.getDUIWritableDatabase(activity);
				c = db.rawQuery(buf, null);
				// flag stays 0 when no label row matches or the query fails, which selects
				// rotating text.
				if(c.moveToFirst() == true) {
					flag = c.getInt(c.getColumnIndex("flag"));
				}
				DbOps.curClose(c);
				c = null;

			}catch(Exception ex){
				DbOps.curClose(c);
			}
			// Compared with equality, not as a bit: a flag of 17 still takes the rotating-text
			// path.
			if(flag == 16) {
				ret_str = getDynamicText_2(resultId, currentActivity, -1);
			} else {
				ret_str = getDynamicText_1(resultId, lastUsedConstSubId, currentActivity);
			}
            if(currentActivity != null && currentActivity.getClass() == DUIActivity.class) {
                dActivity = (DUIActivity)currentActivity;
                boolean isSubIdStored = true;
                if(dActivity.prevSubIdList == null) {
                    dActivity.prevSubIdList = new ArrayList<String>();
                }
                // Key format is subId_constantId, e.g. last used 3 for constraint 40 gives "3_40";
                // f_id 7 splits on the underscore. The loop keeps each key in the list at most
                // once.
                String subId = lastUsedConstSubId+"_"+resultId;
                for(int i = 0; i < dActivity.prevSubIdList.size(); i++) {
                    if(subId.equals(dActivity.prevSubIdList.get(i))) {
                        isSubIdStored = false;
                        break;
                    }
                }
                if(isSubIdStored == true) {
                    dActivity.prevSubIdList.add(subId);
                }
            }

			return ret_str;
		}

		// Refills a text box from the user's logged data and reinitialises its view.
		case 4: {
			DUITextBoxView tBView = (DUITextBoxView) businessData.get("view");
			Activity currentActivity = (Activity)businessData.get("activity");
			DUITextBox textBoxObj = tBView.getTextBoxObj();
			// Text boxes with flag 1 or 5 on a DUI screen are left as they are
			if(currentActivity.getClass() != DUIActivity.class || (textBoxObj.flag != 1 && textBoxObj.flag != 5)) {
				// logConstantId must be present as a numeric string. The logger fills the
				// DUITextBox model before customInit(true, ...) reinitialises the view with the
				// current activity and purpose flag.
				String constantId_str = (String) businessData.get("logConstantId");
				int constantId = Integer.parseInt(constantId_str);
				DUIUserDataLogger.customFunctionUseUserLogForTextBox(tBView.getTextBoxObj(), screenPurposeFlag, constantId, activity);

				tBView.customInit(true, currentActivity, screenPurposeFlag);
			}
		}
		break;

		// Logs a whole screen: the DUIScreen under "object" plus a numeric log_status, together
		// with the action type parsed at the top.
		case 5: {
			int logStatus = Integer.parseInt(businessData.get("log_status").toString());

			DUIScreen screen = (DUIScreen)businessData.get("object");
			DUIUserDataLogger.customFunctionLogScreenDetails(screen, logStatus, activity, actionTypeId);

		}
		break;

		// Sets the status of one user log. Each of the five keys must be present, because toString
		// on a missing value throws NullPointerException.
		case 6:
			DUIUserDataLogger.updateUserLogStatus(Integer.parseInt(businessData.get("trait_id").toString()),
					Integer.parseInt(businessData.get("trait_action_id").toString()),
					Integer.parseInt(businessData.get("level_id").toString()),
					Integer.parseInt(businessData.get("sub_level_id").toString()),
					Integer.parseInt(businessData.get("log_status").toString()), activity);
			break;

		// Completes a log. It may record a game log with a duration, then updates the status and
		// record-flag ids and trims surplus logs. It then advances remembered text positions,
		// rotates alternate screens and commits staged dynamic text positions. Besides the six
		// numeric keys, businessData's activity is cast to PhysicalLogActivity for its
		// prevSubIdList.
		case 7: {
			int traitId = -1, traitActionId = -1, level_id = -1,
					sub_level_id = -1, log_status = -1, action_type = -1;
			Activity currentActivity;
			traitId = Integer.parseInt(businessData.get("trait_id").toString());
			traitActionId = Integer.parseInt(businessData.get("trait_action_id").toString());
			level_id = Integer.parseInt(businessData.get("level_id").toString());
			sub_level_id = Integer.parseInt(businessData.get("sub_level_id").toString());
			log_status = Integer.parseInt(businessData.get("log_status").toString());
			action_type = Integer.parseInt(businessData.get("action_type").toString());
			currentActivity = (Activity)businessData.get("activity");

			// Only these action types and action 73106 get a LifeGames log; other actions skip
			// that block entirely.
			if ( action_type == LifeLiteral.GRADUAL_EXPOSURE_TYPE || action_type == LifeLiteral.PSYCHOLOGY_TYPE || traitActionId == 73106) {
				int logFlag = -999;
				long duration_in_seconds = 0;
				LifeTimestamp time;


				// Duration is end minus start in whole seconds, e.g. START_TIME 1,000,000 ms and
				// END_TIME 1,065,500 ms give 65 s. A missing key reads as 0. Only this action logs
				// with flag -1; the other qualifying types keep -999 and a zero duration.
				if ( traitActionId == 73106 ) {
					long startingTime, endingTime;
					SharedPreferences sharedPreferences = currentActivity.getSharedPreferences("START_TIME", Context.MODE_PRIVATE);
					startingTime = sharedPreferences.getLong("START_TIME", 0);
					endingTime = sharedPreferences.getLong("END_TIME", 0);
					duration_in_seconds = (endingTime - startingTime)/1000;
					logFlag = -1;
				}

				time = new LifeTimestamp();
				// Today's week day, mapped by LifeTimestamp.getWeekDay from the Calendar
				// DAY_OF_WEEK value.
				int week_day = time.getWeekDay(time.get(GregorianCalendar.DAY_OF_WEEK));

                LifeGames.LogComplexity object = new LifeGames.LogComplexity
                        (traitId, traitActionId, level_id, -1, week_day, 1, 1, duration_in_seconds, 0, 1, 1, null, null);

                object.log(logFlag, -1, -1);
			}


			// Status, record-flag log id and, for a real sub-level, the initial order id are
			// written before either limiter call trims surplus logs.
			DUIUserDataLogger.updateUserLogStatus(traitId, traitActionId, level_id, sub_level_id, log_status, activity);
			DUICommon.updateRecordFlagLogId(traitId, traitActionId, level_id, sub_level_id, activity);

			// sub_level_id -1 means no sub-level, so no initial order id is set.
			if(sub_level_id > -1) {
				PreviouseLog.setInitailUserLogOrderId(traitId, traitActionId, level_id, sub_level_id, log_status, activity);
			}
            DUIUserLogLimiter.deleteExtraLogsForRecordFlagLog(traitId, traitActionId, level_id, sub_level_id, activity);

			// Only these two trait and action pairs switch their initial result between alternate
			// screens.
			if((traitId == 6 && traitActionId == 6006) || (traitId == 9 && traitActionId == 9005)) {
				DUICommon.updateInitialResultIdForAlternateScreens(traitId, traitActionId, activity);
			}

            DUIUserLogLimiter.deleteExtraLogs(traitId, traitActionId, level_id, sub_level_id, activity);

			PhysicalLogActivity physicalLogActivity = null;
			Class<PhysicalLogActivity> physicalLogActivity_cls = PhysicalLogActivity.class;
			// Exact class match; the loop below reads prevSubIdList through this cast, so the
			// activity has to be a PhysicalLogActivity itself.
			if(currentActivity.getClass() == physicalLogActivity_cls) {
				physicalLogActivity = (PhysicalLogActivity)currentActivity;
			}
			String[] sub_id_arr = null;
			// Each "subId_constantId" key collected by f_id 3 advances that constant's rotation by
			// one, e.g. "3_40" calls updatePrevId_1(3, 40). Keys that do not split into exactly
			// two parts are skipped; a non-numeric part throws NumberFormatException.
			if(physicalLogActivity.prevSubIdList != null) {
				String subIdStr;
				for(int i = 0; i < physicalLogActivity.prevSubIdList.size(); i++) {
					subIdStr = physicalLogActivity.prevSubIdList.get(i);
					sub_id_arr = subIdStr.split("_");
					if(sub_id_arr.length == 2) {
						updatePrevId_1(Integer.parseInt(sub_id_arr[0]), Integer.parseInt(sub_id_arr[1]), activity);
					}
				}
			}

			// Looks up the action's initial result, then gives result 2014 its next alternative
			// screen; other results pass through unchanged.
			int initialResultId = DUICommon.getInitialResultId(traitId, traitActionId, activity, -1);
			DUIScreenResult screenResult = new DUIScreenResult();
			getResultDetailsForResultId(initialResultId, screenResult, activity);
			updateScreenIdForAltenativeScreens(screenResult, activity);

			// Copies staged positions into the current ones for every dynamic text of this action,
			// so the next getDynamicText_11 call shows the entry staged after the one just shown.
			// BRAIN_TYPE joins the two types checked earlier only here.
			if(action_type == LifeLiteral.GRADUAL_EXPOSURE_TYPE || action_type == LifeLiteral.PSYCHOLOGY_TYPE || action_type == LifeLiteral.BRAIN_TYPE) {
				updatePrevId_22(traitActionId, activity);
			}
		}
		break;

		// Same as f_id 4 for a number box, but without the flag check, so the logged value is
		// always loaded.
		case 8: {
			DUINumberBoxView nBoxView = (DUINumberBoxView) businessData.get("view");
			String constantId_str = (String) businessData.get("logConstantId");
			int constantId = Integer.parseInt(constantId_str);
			DUIUserDataLogger.customFunctionUseUserLogForNumberBox(nBoxView.getNumberBoxObj(), screenPurposeFlag, constantId, activity);
			nBoxView.customInit(true, (Activity)businessData.get("activity"), screenPurposeFlag);
		}
		break;
		
		// Same pattern for a seek bar, again without a flag check.
		case 9: {
			DUISeekBarView sBView = (DUISeekBarView) businessData.get("view");
			String constantId_str = (String) businessData.get("logConstantId");
			int constantId = Integer.parseInt(constantId_str);
			DUIUserDataLogger.customFunctionUseUserLogForSeekBar(sBView.getSeekBarObj(), screenPurposeFlag, constantId, activity);
			sBView.customInit(true, (Activity)businessData.get("activity"), screenPurposeFlag);
		}
		break;
		
		// Saves text the user typed into the dynamic run after the static entry currently shown
		// for this constraint. Quotes are escaped first because the text goes into SQL string
		// literals.
		case 10: {
			int constantId_;
			String constantId_str;
			
			if ( resultId <= 0 ) {
				Object object = record.get("constraint_id");
				constantId_str = object.toString();
				if ( constantId_str != null ) {
					resultId = Integer.parseInt(constantId_str);
				}
				if ( resultId <= 0 ) {
					return null;
				}
			}
			String viewText = businessData.get("viewText").toString();
			viewText = DUICommon.escapeQoutes(viewText);
			// Current static_id from the position table, -1 when the constant has none.
			constantId_ = getLastUsedConstSubId1(resultId, activity);
			updateUserEnteredDynamicText11(resultId, constantId_, viewText, activity.getApplicationContext());
		}
		break;
		
		// Appends the typed text as the constraint's newest positive self statement, which f_id 3
		// then lists first.
		case 11: {
			String constantId_str;
			if ( resultId <= 0 ) {
				Object object = record.get("constraint_id");
				constantId_str = object.toString();
				if ( constantId_str != null ) {
					resultId = Integer.parseInt(constantId_str);
				}
				if ( resultId <= 0 ) {
					return null;
				}
			}
			String viewText = businessData.get("viewText").toString();
			viewText = DUICommon.escapeQoutes(viewText);
			
			updateUserEnteredTextForPositiveSelfStatements(resultId, viewText, activity.getApplicationContext(), -1);
		}
		break;
		
		default:
			break;
		}
		// Reached by every branch except f_id 3's text return and the early returns.
		return null;
	}

	/**
	 * Opens a fixed screen chosen by businessData's xib_name: the YouTube player with the text of
	 * the button's constraint, or an HTML example page for an Example button. Any other name, or
	 * no name, does nothing.
	 */
	public static void moveToStaticScreen(String screenName, HashMap<String, Object> businessData, DUIButtonView dui_view, String activityTitle, Activity activity) {
		String name = (String) businessData.get("xib_name");
		if (name == null) {
			return;
		}
		if (name.equals("YouTubePlayer")) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("activity", activity);
			// businessData doubles as the record, so its constraint_id picks the text. A fresh map
			// holding only the activity serves as businessData, so purpose 1 and action type -1
			// apply. The returned text is passed on as imageId.
			String str = (String)evaluateNamedFunction(3, -1, businessData, dui_view.getButtonObj(), data, activity, null);
			Intent intent = new Intent(activity, YouTubeActivity.class);
			intent.putExtra("imageId", str);
			intent.putExtra("isFromDUI", true);
			activity.startActivity(intent);
		} else if (name.equals("PageFlipVwController") && dui_view.getText().toString().equalsIgnoreCase("Example")) {
			LifeAction lifeAction = new LifeAction(dui_view.getButtonObj().elementIdentity.traitActionId, 1);
			String actionName = activityTitle;
			if(actionName == null) {
				actionName = "";
			}
			String exampleFileName = "";
			int traitId = dui_view.getButtonObj().elementIdentity.traitId;
			int screenId = dui_view.getButtonObj().elementIdentity.screenId;
			try {
				exampleFileName = lifeAction.getActionExampleFileName(traitId, screenId);
			} catch(Exception e) {
				e.printStackTrace();
			}
			// The page name is the one from LifeAction with .html appended; a null name or a
			// lookup exception gives an empty file name.
			if (exampleFileName != null) {
				exampleFileName = exampleFileName + ".html";
			} else {
				exampleFileName = "";
			}
			Intent intent = new Intent(activity, DisplayHtmlActivity.class);
			intent.putExtra("title", actionName);
			intent.putExtra("fileName", exampleFileName);
			activity.startActivity(intent);
		}
	}

	/**
	 * Copies the result's trait, action and screen ids and the chosen sub-level into a new
	 * identity, then lets fillData load the screen contents; levelId goes only to fillData.
	 */
	private static void getScreenDetailsForScreenResult(DUIScreenResult sr, DUIScreen duiScreen, int levelId, int subLevelId, Activity activity) {
		DUIScreenIdentity screenIdentity = new DUIScreenIdentity();
		screenIdentity.setScreenId(sr.screenId);
		screenIdentity.setTraitActionId(sr.traitActionId);
		screenIdentity.setTraitId(sr.traitId);
		screenIdentity.setSubLevelId(subLevelId);
		duiScreen.setScreenIdentityInfo(screenIdentity);
		duiScreen.fillData(sr.traitId, sr.traitActionId, sr.screenId, levelId, subLevelId, duiScreen, activity);

	}
	
	/**
	 * Reads the first matching row. resultId is written only together with the other three fields,
	 * when a row exists. Errors are swallowed.
	 */
	public static void getResultDetailsForResultId(int resultId, DUIScreenResult screenResult, Context activity) {
		String buf = " SELECT "+
						" trait_id, "+
						" trait_action_id, "+
						" screen_id "+
					 " FROM life_trait_action_based_screen_results "+
					 " WHERE result_id = "+resultId;

		Cursor c = null;
		try{
			SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity);
			c = db.rawQuery(buf, null);
			if(c.moveToFirst() == true) {
				screenResult.traitId = c.getInt(c.getColumnIndex("trait_id"));
				screenResult.traitActionId = c.getInt(c.getColumnIndex("trait_action_id"));
				screenResult.screenId = c.getInt(c.getColumnIndex("screen_id"));
				screenResult.resultId = resultId;
			}
			DbOps.curClose(c);
			c = null;
		}catch(Exception ex) {
			DbOps.curClose(c);
		}
	}
	
	/**
	 * Returns 1 when at least one answer-details row exists for the action and level, and 0 when
	 * none does or the query fails. The constant 1, aliased as count, is what gets read.
	 */
	public static int getPrevLogInfoForWordsGame(int actionId, int levelNo, Context activity) {
		String buf = "SELECT 1 count FROM dhsuccessgame_user_associate_game_answer_details "+
				" WHERE action_id = "+ actionId+" AND level_no = "+levelNo;

		Cursor c = null;
		int count = 0;
		try{
			SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity);
			c = db.rawQuery(buf, null);
			if(c.moveToFirst()) {
				count = c.getInt(c.getColumnIndex("count"));				
			}
			DbOps.curClose(c);
			c = null;
		}catch(Exception ex) {
			DbOps.curClose(c);
		}
		return count;
	}
	
	/**
	 * Picks the text of a rotating constant. Texts with bit 1 set in their life_textbox flag
	 * delegate to the dynamic sequence. Otherwise the entry after the last used sub id is shown,
	 * or on a previous-logs screen the entry that was current when that earlier log was made.
	 */
	public static String getDynamicText_1(int constantId, int constantSubId, Activity activity){
		int flag = 0, offset = 0;
		int log_count, preLogCount;
		String buf, textStr = null;		
		DUIPreLogsActivity preLogsActivity = null;
		Cursor c = null;
		
		buf = "SELECT flag FROM life_textbox"+
			" WHERE text_data_constraint_id = "+constantId;
		
		c = null;		
		try{

			SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity.getApplicationContext());
			c = db.rawQuery(buf, null);		
			if(c.moveToFirst() == true) {
					flag = c.getInt(c.getColumnIndex("flag"));				
			}
			c.close();
			c = null;	
		}catch(Exception ex){
			DbOps.curClose(c);
		}				
		// Bit test: flags 1 and 3 go dynamic, 0 and 2 stay on the static rotation.
		if((flag & 1) == 1) {
			return getDynamicText_11(constantId, constantSubId, activity);
		}
		
		// Stored value s means sub id s+1 is shown, e.g. last used 3 shows sub id 4, and no stored
		// row (-1) shows sub id 0.
		constantSubId = constantSubId+1;
		if(activity != null) {
			if(activity.getClass() == DUIPreLogsActivity.class) {
				preLogsActivity = (DUIPreLogsActivity)activity;
				
				preLogCount = preLogsActivity.prevLogPosition;
				
				// prevLogPosition -1 means no previous log is selected, so no text is shown.
				if(preLogCount == -1) {
					return null;
				}
				
				// On a previous-logs screen the sub id is recomputed from scratch, starting from
				// the largest sub id, which serves as the cycle length.
				buf = "SELECT MAX(constant_sub_id) pos FROM life_constant_values_text"+
				" WHERE constant_id = "+constantId;
				
				c = null;		
				try{

					SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity.getApplicationContext());
					c = db.rawQuery(buf, null);		
					if(c.moveToFirst() == true) {
							constantSubId = c.getInt(c.getColumnIndex("pos"));				
					} else {
						constantSubId = -1;
					}
				}catch(Exception ex) {
					constantSubId = -1;
				}
				DbOps.curClose(c);
				if(constantSubId == -1) {
					return null;
				}
				
				// Number of logs of this trait, habit, level and sub-level, compared with
				// prevLogPosition to find how many logs came after the shown one.
				log_count = DUIUserLogLimiter.getUserLogCount(preLogsActivity.traitId, preLogsActivity.habitId, preLogsActivity.levelId, preLogsActivity.subLevelId, 1, activity);
				offset = getLastUsedConstSubId(constantId, activity);
				// Step back by the number of logs made after the shown previous log
				offset = offset+1;
				offset = offset - (log_count - preLogCount);

				// Wraps into a cycle of constantSubId entries; Java's % keeps the sign. Example
				// with 5 entries, last used 3, 4 logs and position 2: 3+1-(4-2) = 2, so sub id 2.
				// An offset of -1 gives 5-1 = 4, and a multiple of 5 leaves sub id 5.
				offset = offset%constantSubId;
				if(offset != 0) {
					if(offset < 0 ) {
						constantSubId = constantSubId - Math.abs(offset);
					} else {
						constantSubId = offset;
					}
				}
			}
		}
		/**
		 * Now Getting the text based on constantSubId
		 */
		buf = "SELECT text FROM life_constant_values_text "+
			" WHERE constant_id = "+constantId+" AND constant_sub_id = "+constantSubId+" ORDER BY text_order_no";
		
		// Several rows can share a sub id, and ordering by text_order_no makes the lowest-ordered
		// one the text returned. The result is null when nothing matches or a query fails.
		SQLiteDatabase db;
		c = null;
		try{
			db = DUIAppCommon.getDUIWritableDatabase(activity);
			c = db.rawQuery(buf, null);
		}catch(Exception ex) {
			DbOps.curClose(c);
			return textStr;
		}
		try{
			if(c.moveToFirst() == true) {
	            textStr = c.getString(c.getColumnIndex("text"));
	        }
			c.close();
			c = null;
		}catch(Exception ex) {
			DbOps.curClose(c);
		}
		return textStr;
	}

	/**
	 * Walks a two-level sequence: static entries in life_constant_values_text, each followed by
	 * dynamic entries in life_constant_values_text_dyn_tbl linked through after_id. The current
	 * position (static_id, dyn_id) decides the text returned. The next position is only staged in
	 * static_id1 and dyn_id1 until updatePrevId_11 or updatePrevId_22 makes it current. Two calls
	 * without a commit therefore return the same text.
	 */
	public static String getDynamicText_11(int constantId, int constantSubId, Activity activity) {
		int dynId, staticId;
		String buf;
		Cursor c = null;

		dynId = -1;
		staticId = -1;
		buf = "SELECT static_id, dyn_id FROM life_constant_values_text_dyn_currval_tbl WHERE constant_id = "+constantId;
		c = null;

		try{
			SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity.getApplicationContext());
			c = db.rawQuery(buf, null);
			if(c.moveToFirst() == true) {
				staticId = c.getInt(c.getColumnIndex("static_id"));
				dynId = c.getInt(c.getColumnIndex("dyn_id"));
			} else {
				staticId = -1;
				dynId = -1;
			}
		}catch(Exception ex) {
         	dynId = -1;																
		}
		DbOps.curClose(c);
		
		int d_min = 0;
		String text = null;
		// dyn_id 0 means the current entry is static. Example: position (2, 0) with dynamic ids 5
		// and 7 after static 2 shows static 2 and stages (2, 5). Then (2, 5) shows 5 and stages
		// (2, 7). Then (2, 7) finds nothing higher and stages (3, 0), or (1, 0) when 2 is the
		// largest sub id.
		if(dynId == 0) {
			buf = "SELECT text FROM life_constant_values_text WHERE constant_sub_id = "+staticId+" AND constant_id = "+constantId;
			c = null;
			try{
				SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity);
				c = db.rawQuery(buf, null);
				if(c.moveToFirst() == true) {
					text = c.getString(c.getColumnIndex("text"));
				}
			}catch(Exception ex) {}
			DbOps.curClose(c);
			buf = "SELECT MIN(id) min_did FROM life_constant_values_text_dyn_tbl "+
				  "WHERE constant_id = "+constantId+" "+
				  "AND after_id = "+staticId;
			c = null;
			try{
				SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity.getApplicationContext());
				c = db.rawQuery(buf, null);
				if(c.moveToFirst() == true) {
					d_min = c.getInt(c.getColumnIndex("min_did"));
				} else {
					d_min = 0;
				} 
			}catch(Exception ex) {
				d_min = 0;
				}
			DbOps.curClose(c);
			c = null;
			// d_min 0 means no dynamic entry follows this static one, so the next static entry is
			// staged instead.
			if(d_min == 0) {
				buf = "SELECT MAX(constant_sub_id) maxid FROM life_constant_values_text "+
					  "WHERE constant_id = "+constantId;
				int id = -1;
				try{
					SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity.getApplicationContext());
					c = db.rawQuery(buf, null);
					if(c.moveToFirst() == true) {
						id = c.getInt(c.getColumnIndex("maxid"));
					} else {
						id = -1;
					}
				}catch(Exception ex){}
				
				DbOps.curClose(c);
				c = null;
				// Wraps past the largest sub id back to 1, e.g. 3 of 4 goes to 4 and 4 of 4 goes
				// to 1.
				staticId = (staticId+1)<=id?(staticId+1):1;
			} else {
				// The next position is the first dynamic entry after this static one, with the
				// static id unchanged.
				dynId = d_min;
			}
			buf = "UPDATE life_constant_values_text_dyn_currval_tbl "+
				  "SET static_id1 = "+staticId+", "+
				  "dyn_id1 = "+dynId+
				  " WHERE constant_id = "+constantId;			
		} else {
			// The current entry is dynamic, so its text comes from the dynamic table by id and
			// after_id.
			buf = "SELECT text FROM life_constant_values_text_dyn_tbl WHERE constant_id = "+constantId+" AND id = "+dynId+" AND after_id = "+staticId;
			text = null;
			try{
				SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity);
				c = db.rawQuery(buf, null);
				if(c.moveToFirst() == true) {
					text = c.getString(c.getColumnIndex("text"));
				}
			}catch(Exception ex){}
			DbOps.curClose(c);
			c = null;
			int d_max = -1;
			// Ordered by id, so the first row is the next higher dynamic id.
			buf = "SELECT id FROM life_constant_values_text_dyn_tbl "+
				  "WHERE constant_id = "+constantId+" AND after_id = "+staticId+" AND id > "+dynId+" "+
				  "ORDER BY id ";
			try{
				SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity);
				c = db.rawQuery(buf, null);
				if(c.moveToFirst() == true) {
					d_max = c.getInt(c.getColumnIndex("id"));
				} else {
					// End of this static entry's dynamic run: dyn_id 0 returns to static mode on
					// the next static entry.
					d_max = 0;
					buf = "SELECT MAX(constant_sub_id) maxid FROM life_constant_values_text "+
						  "WHERE constant_id = "+constantId;
					int id = -1;
					Cursor c1 = null;
					try{
						SQLiteDatabase db_ = DUIAppCommon.getDUIWritableDatabase(activity.getApplicationContext());
						c1 = db_.rawQuery(buf, null);
						if(c1.moveToFirst() == true) {
							id = c1.getInt(c1.getColumnIndex("maxid"));
						} 
					}catch(Exception ex){}
					DbOps.curClose(c1);
					staticId = (staticId+1)<=id?(staticId+1):1;
				} 
			}catch(Exception ex){}
			DbOps.curClose(c);
			c = null;	
			buf = "UPDATE life_constant_values_text_dyn_currval_tbl "+
				  "SET static_id1 = "+staticId+", "+
				  "dyn_id1 = "+d_max+
				  " WHERE constant_id = "+constantId;

		}
		// The staged UPDATE runs for both branches; its failure is ignored and the text is
		// returned anyway.
		try{
			SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity);
			db.execSQL(buf);
		}catch(Exception ex){}
		return text;
	}

	/**
	 * Lists up to ten of the user's positive self statements for a constant, highest order number
	 * first, one per line. A positive logId limits them to statements logged at or before that
	 * log's action time.
	 */
	public static String getDynamicText_2(int resultId, Activity activity, int logId) {
		String buf, text = null;
		Cursor c = null;

		if(logId > 0) {
			buf = "SELECT COUNT(*) cnt FROM lifeuser_constant_text_pos_self_stmts " +
					" WHERE constant_id = "+resultId+
					" AND log_timestamp <= (" +
					"		SELECT action_time_stamp" +
					"		FROM action_done" +
					"		WHERE log_id = "+logId+")";
		} else {
			buf = "SELECT COUNT(*) cnt FROM lifeuser_constant_text_pos_self_stmts " +
					" WHERE constant_id = "+resultId;			
		}
		int count = 0;
		c = null;
		try{
			SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity.getApplicationContext());
			c = db.rawQuery(buf, null);					
			if(c.moveToFirst() == true) {
				count = c.getInt(c.getColumnIndex("cnt"));
			}
		}catch(Exception ex) {}
		DbOps.curClose(c);
		c = null;
		// An empty string rather than null marks a constant with no statements; null comes back
		// only when the count succeeds but the list query yields nothing.
		if(count == 0) {
			return "";
		}
		if(logId > 0) {
			buf = "SELECT text FROM lifeuser_constant_text_pos_self_stmts " +
					" WHERE constant_id = "+resultId+
					" AND log_timestamp <= (" +
					"		SELECT action_time_stamp" +
					"		FROM action_done" +
					"		WHERE log_id = "+logId+") ORDER BY text_order_no DESC LIMIT 10";
		} else {
			buf = "SELECT text FROM lifeuser_constant_text_pos_self_stmts " +
					" WHERE constant_id = "+resultId+" ORDER BY text_order_no DESC LIMIT 10";			
		}
		c = null;
		try {
			SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity);
			c = db.rawQuery(buf, null);
			if(c.moveToFirst() == true) {
				do{
					String text_ = c.getString(c.getColumnIndex("text"));
					if(text != null) {
						text = text+"\n"+text_;
					} else {
						text = text_;
					}
				} while (c.moveToNext());
			}
		}catch(Exception ex){}
		DbOps.curClose(c);
		return text;
	}
	
	/**
	 * Last shown sub id of a rotating constant, -1 when the constant has no row or the query
	 * fails.
	 */
	public static int getLastUsedConstSubId(int constantId, Context activity) {
		String buf;
		
		buf = "SELECT int_value FROM life_last_used_text_sub_ids " +
						  " WHERE constant_id = "+constantId;
		Cursor c = null;
		int retVal = -1;

		try{
			SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity);
			c = db.rawQuery(buf, null);
			if(c.moveToFirst() == true) {
				retVal = c.getInt(c.getColumnIndex("int_value"));
			}
			DbOps.curClose(c);
			c = null;
		}catch(Exception ex) {
			DbOps.curClose(c);
		}
		
		return retVal;
	}
	
	/**
	 * Current static position of a dynamic-text constant, -1 when absent or on error.
	 */
	public static int getLastUsedConstSubId1(int constantId, Context activity) {
		String buf;
		
		buf = "SELECT static_id FROM life_constant_values_text_dyn_currval_tbl " +
						  " WHERE constant_id = "+constantId;
		Cursor c = null;
		int retVal = -1;

		try{
			SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity);
			c = db.rawQuery(buf, null);

			if(c.moveToFirst() == true) {
				retVal = c.getInt(c.getColumnIndex("static_id"));				
			}
			DbOps.curClose(c);
			c = null;
		}catch(Exception ex) {
			DbOps.curClose(c);
		}
		
		return retVal;
	}
	
	/**
	 * Rotates result 2014 of trait 2, action 2004 through screens 1 to 4 by reading the action's
	 * first screen id and storing the next one. Example: 2 becomes 3 and 4 becomes 1. Other
	 * results are left alone. When no row is read, screenId stays -1 and 0 is written.
	 */
	private static void updateScreenIdForAltenativeScreens(DUIScreenResult screenResult, Context activity) {
		int resultId, traitId, traitActionId, screenId;
		String buf;
		Cursor c = null;
		
		resultId = screenResult.resultId;
		traitId = screenResult.traitId;
		traitActionId = screenResult.traitActionId;
		
		if(resultId == 2014 && traitId == 2 && traitActionId == 2004) {
			buf = "SELECT screen_id FROM life_trait_action_based_screen_results "+
					"WHERE trait_id = "+traitId+" and trait_action_id = "+traitActionId;
			screenId = -1;
			try{
				SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity);
				c = db.rawQuery(buf, null);
				if(c.moveToFirst() == true) {
					screenId = c.getInt(c.getColumnIndex("screen_id"));
				}
				DbOps.curClose(c);
				c = null;
			}catch(Exception ex) {
				DbOps.curClose(c);
			}
			if(screenId == 4) {
				screenId = 0;
			}
			buf = "UPDATE life_trait_action_based_screen_results "+
					"SET screen_id = "+(screenId+1)+" "+
					"WHERE result_id = "+resultId;
			try{
				SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity);
				db.execSQL(buf);
			}catch(Exception ex){}
		}
	}
	/**
	 * Advances a rotating constant past the sub id just shown: it stores sub+1, or 0 when sub+1
	 * equals the largest sub id. With largest 5, sub 3 stores 4 and sub 4 stores 0. Only an
	 * existing row is updated. Returns 1, or -1 on a database error.
	 */
	public static int updatePrevId_1(int constantSubId, int constantId, Context activity) {
		String buf;
		Cursor c1 = null;
		int id;
		
		constantSubId+= 1;
		
		buf = "SELECT MAX(constant_sub_id) AS constant_sub_id FROM life_constant_values_text"+
				  " WHERE constant_id = "+constantId;
		c1 = null;
		try{

			id = 0;
			SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity);
			c1 = db.rawQuery(buf, null);

			if(c1.moveToFirst() == true) {
				id = c1.getInt(c1.getColumnIndex("constant_sub_id"));
			} else {
				id = -1;
			}	
			c1.close();
			c1 = null;

			// Comparing the advanced value with the largest sub id keeps shown sub ids cycling
			// from 1 up to the largest.
			constantSubId = constantSubId == id ? 0 : constantSubId;
			
			buf = "UPDATE life_last_used_text_sub_ids SET "+
					   "int_value = "+constantSubId+" "+
					   "WHERE constant_id = "+constantId;
			db.execSQL(buf);
		}catch(Exception ex){
			DbOps.curClose(c1);
			return -1;
		}
		return 1;
	}
	
	/**
	 * Commits the position staged by getDynamicText_11 for one constant; without a position row
	 * the UPDATE changes nothing. Returns 1, or -1 on error.
	 */
	public static int updatePrevId_11(int constantId, Context activity) {
		String buf;
		Cursor c = null;
		int dynId1, id1;
		
		buf = "SELECT static_id1, dyn_id1 FROM life_constant_values_text_dyn_currval_tbl WHERE constant_id = "+constantId;
		c = null;
		try{
			SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity);
			c = db.rawQuery(buf, null);
			if(c.moveToFirst() == true) {
				id1 = c.getInt(c.getColumnIndex("static_id1"));
				dynId1 = c.getInt(c.getColumnIndex("dyn_id1"));
			} else {
				id1 = -1;
				dynId1 = -1;
			}
			DbOps.curClose(c);
			c = null;

			buf = "UPDATE life_constant_values_text_dyn_currval_tbl SET "+
				  "static_id = "+id1+", "+
				  "dyn_id = "+dynId1+" "+
				  "WHERE constant_id = "+constantId;
			db.execSQL(buf);	
		}catch(Exception ex) {
			DbOps.curClose(c);
			return -1;
		}
		return 1;	
	}
	
	/**
	 * Commits staged positions for every constant whose action_id matches, in one statement.
	 * Always returns 1, even when the statement fails.
	 */
	public static int updatePrevId_22(int traitActionId, Context activity) {
		String bfr;
		
		bfr = "UPDATE life_constant_values_text_dyn_currval_tbl SET "+
				 "static_id = static_id1, "+
				 "dyn_id = dyn_id1 "+
				 "WHERE action_id = "+traitActionId;
		try{
			SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity);
			db.execSQL(bfr);
		}catch(Exception ex){}
		return 1;
	}
	
	/**
	 * For trait 7 and action 7005 only, p selects the initial result: 3 gives 7020, 6 gives 70291,
	 * 9 gives 70292 and 10 gives 70293; other p values change nothing. Unlike most methods here,
	 * database errors are not caught and reach the caller.
	 */
	public static void updateResultIdForAltenativeScreens(Context activity, int p, int traitId, int traitActionId) {
		String buf;
		
		if(p == 3) {
			if(traitId == 7 && traitActionId == 7005) {
				buf = "UPDATE life_initial_results SET "+
					  "result_id = 7020 "+
					  "WHERE trait_id = "+traitId+" AND trait_action_id = "+traitActionId;
				DUIAppCommon.getDUIWritableDatabase(activity).execSQL(buf);				
			}
		}
		if(p == 6) {
			if(traitId == 7 && traitActionId == 7005) {
				buf = "UPDATE life_initial_results SET "+
					  "result_id = 70291 "+
					  "WHERE trait_id = "+traitId+" AND trait_action_id = "+traitActionId;
				DUIAppCommon.getDUIWritableDatabase(activity).execSQL(buf);
				
			}
		}
		if(p == 9) {
			if(traitId == 7 && traitActionId == 7005) {
				buf = "UPDATE life_initial_results SET "+
					  "result_id = 70292 "+
					  "WHERE trait_id = "+traitId+" AND trait_action_id = "+traitActionId;
				DUIAppCommon.getDUIWritableDatabase(activity).execSQL(buf);				
			}
		}

		if(p == 10) {
			if(traitId == 7 && traitActionId == 7005) {
				buf = "UPDATE life_initial_results SET "+
					  "result_id = 70293 "+
					  "WHERE trait_id = "+traitId+" AND trait_action_id = "+traitActionId;
				DUIAppCommon.getDUIWritableDatabase(activity).execSQL(buf);

			}
		}
	}

	
	/**
	 * Inserts user text into the static rotation right after the last shown sub id. Rows already
	 * at that sub id move to the end as largest+1, then the new row takes their place with order
	 * 1. Example: largest 5 and last shown 2 move the rows at 3 to 6, and the new text becomes 3.
	 * The text goes into a quoted literal, so quotes must already be escaped.
	 */
	public static void updateUserEnteredDynamicText(int constantId, int constantSubId, String text, Context activity) {
		int id;
		String buf, str1;
		
		constantSubId = constantSubId+1;
		buf = "SELECT MAX(constant_sub_id) pos FROM life_constant_values_text"+
		" WHERE constant_id = "+constantId;
		Cursor c = null;
		try{
			SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity);
			c = db.rawQuery(buf, null);
			if(c.moveToFirst() == true) {
				id = c.getInt(c.getColumnIndex("pos"));	
				
			} else {
				id = 0;
			}
			DbOps.curClose(c);
			c = null;
			id = id+1;
			
			str1 = "UPDATE life_constant_values_text "+
				   "SET constant_sub_id = "+id+" "+
				   "WHERE constant_id = "+constantId+" AND constant_sub_id = "+constantSubId;
			
			String insert = "INSERT INTO life_constant_values_text values ( "+constantId+", "+constantSubId+", 1, '"+
					text+"' ) ";
			
			db.execSQL(str1);
			db.execSQL(insert);

		}catch(Exception ex) {}
		DbOps.curClose(c);
	}
	
	/**
	 * Adds user text to the dynamic run of the current static entry, so that it is the dynamic
	 * entry shown next. The text is appended with id largest+1. When the run already had entries,
	 * that row and the target entry d_min then swap texts, putting the user's text at d_min and
	 * the displaced text at the end.
	 */
	public static void updateUserEnteredDynamicText11(int constantId, int constantSubId, String text, Context context) {
		int d_min, dynId, staticId;
		int id, maxId;
		String buf;
		String temp = null;
		Cursor c = null, c2 = null;
		
		buf = "SELECT static_id, dyn_id FROM life_constant_values_text_dyn_currval_tbl WHERE constant_id = "+constantId;

		dynId = -1;
		staticId = -1;
		try{
			SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(context);
			c2 = db.rawQuery(buf, null);
			if(c2.moveToFirst() == true) {
				staticId = c2.getInt(c2.getColumnIndex("static_id"));
				dynId = c2.getInt(c2.getColumnIndex("dyn_id"));
			} else {
				staticId = -1;
				dynId = -1;
			}
			DbOps.curClose(c2);
		}catch(Exception ex){
			DbOps.curClose(c2);
		}

		// On a static entry, pick the first dynamic entry stored after it
		if(dynId == 0) {
			buf = "SELECT id FROM life_constant_values_text_dyn_tbl "+
				  "WHERE constant_id = "+constantId+" AND after_id = "+staticId+" AND id > -1  ORDER BY id ";
			Cursor c3 = null;
			try{
				SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(context);
				c3 = db.rawQuery(buf, null);
				if(c3.moveToFirst() == true) {
					d_min = c3.getInt(c3.getColumnIndex("id"));
				} else {
					d_min = 0;
				}
			}catch(Exception ex){
				DbOps.curClose(c3);
				d_min = dynId;
			}
		} else {
			// While already on a dynamic entry, the user's text is placed at that current entry.
			d_min = dynId;
		}

		temp = "SELECT MAX(id) maxid FROM life_constant_values_text_dyn_tbl WHERE constant_id = "+constantId+" AND after_id = "+staticId;
		
		c = null;
		id = 0;
		maxId = 0;
		try{
			SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(context);
			c = db.rawQuery(temp, null);
			if(c.moveToFirst() == true) {
				maxId = c.getInt(c.getColumnIndex("maxid"));				
			} else {
				maxId = 0;
			}
			DbOps.curClose(c);
			c = null;
			id = maxId+1;
			// The new row gets id largest+1, e.g. 3 when ids 1 and 2 exist after this static
			// entry.
			db.execSQL("INSERT INTO life_constant_values_text_dyn_tbl values ( "+id+", "+staticId+", "+constantId+", '"+text+"' ) ");
		}catch(Exception e) {}
		DbOps.curClose(c);

		// maxId 0 means the new row is the run's only entry, so no swap is needed. Example: d_min
		// 1 and new id 3: row 3 receives row 1's text and row 1 receives the user's text.
		if(maxId > 0) {
			String text1 = null;
			temp = "SELECT text FROM life_constant_values_text_dyn_tbl WHERE id = "+d_min+" AND constant_id = "+constantId+" AND after_id = "+staticId;
			
			c = null;
			try{
				SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(context);
				c = db.rawQuery(temp, null);
			}catch(Exception e){
				DbOps.curClose(c);
			}
			try{
				if(c.moveToFirst() == true) {
					text1 = c.getString(c.getColumnIndex("text"));
				}
				DbOps.curClose(c);
			}catch(Exception e){
				DbOps.curClose(c);
			}
			// Text read back from the table is escaped again because it is embedded in a quoted
			// literal.
			temp = "UPDATE life_constant_values_text_dyn_tbl SET text = '"+(text1 == null ? null : DUICommon.escapeQoutes(text1))+"'"+
				" WHERE id = "+id+" AND constant_id = "+constantId+
				" AND after_id = "+staticId;
			String bfr = "UPDATE life_constant_values_text_dyn_tbl SET text = '"+text+"'"+
						" WHERE id = "+d_min+" AND constant_id = "+constantId+
						" AND after_id = "+staticId;
			try{
				SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(context);
				db.execSQL(temp);
				db.execSQL(bfr);
			}catch(Exception e){}
			
		}
		
		// When the position was static, dyn_id moves to the entry holding the user's text: d_min,
		// or the new id when the run was empty. static_id is rewritten with its current value.
		if(dynId == 0) {
			temp = "UPDATE life_constant_values_text_dyn_currval_tbl"+
					" SET static_id = "+staticId+", dyn_id = "+ (d_min == 0 ? id : d_min)+
					" WHERE constant_id = "+constantId;
			
			try{
				SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(context);
				db.execSQL(temp);
			}catch(Exception e){}								
		}

	}
	
	/**
	 * Appends a positive self statement with order number largest+1 and the current LifeTimestamp
	 * string, which getDynamicText_2 compares against action times. The text must arrive with
	 * quotes already escaped.
	 */
	public static void updateUserEnteredTextForPositiveSelfStatements(int constantId, String text, Context activity, int flag) {
		int id;
		String buf;
		Cursor c = null;
		buf = "SELECT MAX(text_order_no) pos FROM lifeuser_constant_text_pos_self_stmts"+
			   " WHERE constant_id = "+constantId;
		c = null;
		try{
			SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(activity);
			c = db.rawQuery(buf, null);
			if(c.moveToFirst() == true) {
				id = c.getInt(c.getColumnIndex("pos"))+1;			
			} else {
				id = 1;
			}
			DbOps.curClose(c);
			c = null;
			
			buf = "INSERT INTO lifeuser_constant_text_pos_self_stmts " +
				  " (constant_id, text_order_no, text, log_timestamp) "+
				  " VALUES ( "+constantId+", "+id+", '"+text+"', '"+new LifeTimestamp().toString()+"' ) ";
			db.execSQL(buf);
		}catch(Exception ex) {}
		DbOps.curClose(c);
	}
	
	/**
	 * Stores one answer in the words game. A negative logId opens a new log whose id is the
	 * largest log id over the whole table plus one, with a details row holding the two concept
	 * words. Otherwise the answer gets the next text order number in that log. Passing the
	 * returned logId back appends later answers to the same log; 0 comes back when the new id
	 * cannot be read.
	 */
	public static int updateUserEnteredTextForWordsGame(int actionId, int levelNo, int conceptId1, int conceptId2, String text, Context activity, int logId, boolean isSkipLog) {
		int textOrderNo = 1;
		String buf;
		Cursor c = null;
		SQLiteDatabase db;
		
		if(logId < 0) {
			buf = " SELECT MAX(log_id) log_id "+
					 " FROM dhsuccessgame_user_associate_game_answer_details ";
			
			try{
				db = DUIAppCommon.getDUIWritableDatabase(activity);
				c = db.rawQuery(buf, null);
				if(c.moveToFirst() == true) {
					int index = c.getColumnIndex("log_id");
					logId = c.getInt(index);
					logId =logId+1;				
				} else {
					logId = 1;
				}
			}catch(Exception ex) {
				logId = 0;
				DbOps.curClose(c);
				return logId;
			}
			try{
				DbOps.curClose(c);
				c = null;
				
				// The two words come from scalar subselects on the concept table, so an unknown
				// concept id stores NULL for that word.
				buf = " INSERT INTO dhsuccessgame_user_associate_game_answer_details " +
					  " (log_id, word1, word2, log_timestamp) "+
					  " VALUES ( "+logId+
					  ", "+" (SELECT concept " +
					  "        FROM dhsuccessgame_creativity_game_concept " +
					  "        WHERE concept_id = "+conceptId1+")"+
					  ", " +
					  " (SELECT concept " +
					  "        FROM dhsuccessgame_creativity_game_concept " +
					  "        WHERE concept_id = "+conceptId2+")"+
					  ", '"+new LifeTimestamp().toString()+"' ) ";
					   
				db.execSQL(buf);
			}catch(Exception ex) {
				DbOps.curClose(c);
				return logId;
			}
		} else {
			String buf1;
			buf1 = " SELECT MAX(text_order_no) text_order_no "+
				  " FROM dhsuccessgame_user_associate_game_answers " +																		  
				  " WHERE log_id = "+logId;
			// Next order number in an existing log, e.g. answers numbered 1 to 3 give 4.
			try{
				db = DUIAppCommon.getDUIWritableDatabase(activity);
                c = db.rawQuery(buf1, null);
				if(c.moveToFirst() == true) {
					textOrderNo = c.getInt(c.getColumnIndex("text_order_no"));
					textOrderNo = textOrderNo+1;
				} else {
					textOrderNo = 1;
				}
				c.close();
				c = null;
			}catch(Exception ex) {
				DbOps.curClose(c);
				return logId;
			}
		}
		try{
			// isSkipLog true keeps the log but stores no answer. The answer text is bound as a
			// parameter, so it needs no quote escaping.
			if(isSkipLog == false){ 
				db.execSQL(" INSERT INTO dhsuccessgame_user_associate_game_answers " +
						" (log_id, text_order_no, answer_text) "+
						" VALUES ( "+ logId+ ", "+ textOrderNo+ ", ? ) ", new Object[] { text });
			}
		}catch(Exception ex) {}
		DbOps.curClose(c);
		return logId;
	}
	
	
	/**
	 * Saves a weigh-it-out journal entry. It finds the journal action in group 202 that shares an
	 * objective with actionId and numbers the entry as the action's largest weigh_log_id plus one.
	 * It then inserts the entry and marks the chosen journal log done. With a journalLogId other
	 * than -1, the trigger columns are then overwritten with those of that journal log.
	 */
	public static void updateUserEnteredJournalingWeighDetails(int actionLogId, int traitId, int actionId,
			int journalLogId, int triggerId, String otherTrigger,	String userScenComment, String userAttributeComment1,
			String userAttributeComment2, String userAttributeComment3, String userAttributeComment4, int userDecision, String userRewardInfluence,
			Context activity) {		
		
		String buf;
		Cursor c = null;
		int journalActionId = -1;
		int weigh_log_id;
		SQLiteDatabase db;
		
		// A null other trigger is stored as an empty string.
		if(otherTrigger == null) {
			otherTrigger = "";
		}
		
		// Only the first matching action id is used; journalActionId stays -1 when none matches.
		buf = " SELECT DISTINCT ta.action_id AS journal_action_id "+
			 " FROM action_names an, trait_actions ta "+
			 " WHERE an.action_id = ta.action_id "+
			 " AND an.action_group_id = 202 "+
			 " AND ta.objective_id in (select objective_id from trait_actions where action_id = "+actionId+" ) ";
		
		try{
			db = DUIAppCommon.getDUIWritableDatabase(activity);
			c = db.rawQuery(buf, null);
			if(c.moveToFirst() == true) {
				journalActionId = c.getInt(c.getColumnIndex("journal_action_id"));
			}
			DbOps.curClose(c);
			c = null;

		}catch(Exception ex){
			DbOps.curClose(c);
		}
	
		// Numbering is per action, e.g. a largest weigh_log_id of 4 gives 5.
		buf = "SELECT MAX(weigh_log_id) log_id FROM dhlife_user_journal_weigh_it_out_details "+
			  "WHERE action_id = "+actionId;
		try{
			db = DUIAppCommon.getDUIWritableDatabase(activity);
			c = db.rawQuery(buf, null);
			if(c.moveToFirst() == true) {
				weigh_log_id = c.getInt(c.getColumnIndex("log_id"));
				weigh_log_id = weigh_log_id+1;

			} else {
				weigh_log_id = 1;
			}
			DbOps.curClose(c);
			c = null;
			otherTrigger = DUICommon.escapeQoutes(otherTrigger);
			userScenComment = DUICommon.escapeQoutes(userScenComment);
			userAttributeComment1 = DUICommon.escapeQoutes(userAttributeComment1);
			userAttributeComment2 = DUICommon.escapeQoutes(userAttributeComment2);
			userRewardInfluence = DUICommon.escapeQoutes(userRewardInfluence);

			// Only these two journal actions store the third and fourth attribute comments; for
			// any other journal action those two arguments are ignored.
			if(journalActionId == 51004 || journalActionId == 51007) {
				userAttributeComment3 = DUICommon.escapeQoutes(userAttributeComment3);
				userAttributeComment4 = DUICommon.escapeQoutes(userAttributeComment4);

				buf = "INSERT INTO dhlife_user_journal_weigh_it_out_details " +
					  " (action_log_id, trait_id, action_id, weigh_log_id, user_selected_journal_log_id, trigger_id, other_trigger, "+
					  " user_scenario_comment ,user_atrribute_comment1, user_atrribute_comment2, user_atrribute_comment3, user_atrribute_comment4, "+
					  " user_selected_decision, user_reward_influence_text, log_timestamp )"+
					  " VALUES ( "+actionLogId+", "+traitId+", "+actionId+", "+weigh_log_id+", "+journalLogId+","+triggerId+", '"+otherTrigger+
					  "', '"+userScenComment+"', '"+userAttributeComment1+"', '"+userAttributeComment2+"', '"+userAttributeComment3+"', '"+userAttributeComment4+"', "+
					   userDecision+" , '"+userRewardInfluence+"', '"+new LifeTimestamp().toString()+"') ";
			} else {
				buf = "INSERT INTO dhlife_user_journal_weigh_it_out_details " +
						  " (action_log_id, trait_id, action_id, weigh_log_id, user_selected_journal_log_id, trigger_id, other_trigger, "+
						  " user_scenario_comment ,user_atrribute_comment1, user_atrribute_comment2, "+
						  " user_selected_decision, user_reward_influence_text, log_timestamp )"+
						  " VALUES ( "+actionLogId+", "+traitId+", "+actionId+", "+weigh_log_id+", "+journalLogId+","+triggerId+", '"+otherTrigger+
						  "', '"+userScenComment+"', '"+userAttributeComment1+"', '"+userAttributeComment2+"', "+
						   userDecision+" , '"+userRewardInfluence+"', '"+new LifeTimestamp().toString()+"') ";
			}
			
			db.execSQL(buf);
			// is_done marks the journal log this weigh entry was made from.
			buf = "UPDATE dhlife_user_journaling_details SET is_done = 1 WHERE action_id = "+journalActionId+" AND journal_log_id = "+journalLogId;
			db.execSQL(buf);

		}catch(Exception ex) {
		}

		
		// Copies trigger id and text from the original journal log over the values just inserted;
		// without a matching row they become 0 and an empty text. The UPDATE covers every weigh
		// row of this trait, action and journal log.
		if(journalLogId != -1) {
			buf = "SELECT trigger_id, other_trigger FROM dhlife_user_journaling_details "+
					" WHERE trait_id = "+traitId +
					" AND journal_log_id = "+journalLogId;
			c = null;
			try{
				SQLiteDatabase db1 = DUIAppCommon.getDUIWritableDatabase(activity);
				c = db1.rawQuery(buf, null);
				String str = null;
				if(c.moveToFirst() == true) {
					triggerId = c.getInt(c.getColumnIndex("trigger_id"));
					str = c.getString(c.getColumnIndex("other_trigger"));	
				} else {
					triggerId = 0;
					str = "";
				}
				DbOps.curClose(c);
				c = null;
				buf = "UPDATE dhlife_user_journal_weigh_it_out_details "+
						" SET trigger_id = "+triggerId+", other_trigger = '"+(str == null ? null : DUICommon.escapeQoutes(str))+"' "+															
						" WHERE trait_id = "+traitId+
						" AND action_id = "+actionId+
						" AND user_selected_journal_log_id = "+journalLogId;
				db1.execSQL(buf);
			}catch(Exception ex) {
			}
			DbOps.curClose(c);
		}	
	}
	
	
	/**
	 * Same flow as the weigh-it-out method for the dhsuccess changing-bias table: journal action
	 * lookup, bias_log_id as the largest plus one per action, an insert with escaped texts, then
	 * the journal log is marked done. A failure after the lookup skips the remaining statements
	 * silently.
	 */
	public static void updateDhsuccessUserEnteredJournalingBiasDetails(int actionLogId, int traitId, int actionId,
									int journalLogId, int triggerId, String otherTrigger,	String userComment1, String userComment2,
									String userRewardResponse, Context activity) {
		
		int bias_log_id;
		String buf;
		Cursor c = null;
		int journalActionId = -1;
	
		SQLiteDatabase db;
		if(otherTrigger == null) {
			otherTrigger = "";
		}
		
		buf = " SELECT DISTINCT ta.action_id AS journal_action_id "+
			  " FROM action_names an, trait_actions ta "+
			  " WHERE an.action_id = ta.action_id "+
			  " AND an.action_group_id = 202 "+
			  " AND ta.objective_id in (select objective_id from trait_actions where action_id = "+actionId+" ) ";

		try{
			SQLiteDatabase db1 = DUIAppCommon.getDUIWritableDatabase(activity);
			c = db1.rawQuery(buf, null);
			if(c.moveToFirst() == true) {
				journalActionId = c.getInt(c.getColumnIndex("journal_action_id"));
			}
			DbOps.curClose(c);
			c = null;

		}catch(Exception ex){
			DbOps.curClose(c);
		}

		buf = "SELECT MAX(bias_log_id) log_id FROM dhsuccess_user_journal_changing_bias_details "+
			  "WHERE action_id = "+actionId;
		c = null;	

		try{
			db = DUIAppCommon.getDUIWritableDatabase(activity);
			
			c = db.rawQuery(buf, null);
			if(c.moveToFirst() == true) {
				bias_log_id = c.getInt(c.getColumnIndex("log_id"));
				bias_log_id = bias_log_id+1;				
			} else {
				bias_log_id = 1;
			}
			DbOps.curClose(c);
			c = null;

			db.execSQL("INSERT INTO dhsuccess_user_journal_changing_bias_details " +
					 " (action_log_id, trait_id, action_id, bias_log_id, user_selected_journal_log_id, trigger_id, other_trigger, "+
					 " user_comment1, user_comment2, user_reward_response, log_timestamp )"+
					 " VALUES ( "+actionLogId+", "+traitId+", "+actionId+", "+bias_log_id+", "+journalLogId+","+triggerId+", '"+DUICommon.escapeQoutes(otherTrigger)+
					  "', '"+DUICommon.escapeQoutes(userComment1)+"', '"+DUICommon.escapeQoutes(userComment2)+"', '"+DUICommon.escapeQoutes(userRewardResponse)+"' ," +
					  "'"+new LifeTimestamp().toString()+"') ");
			
			db.execSQL("UPDATE dhlife_user_journaling_details SET is_done = 1 WHERE action_id = "+journalActionId+" AND journal_log_id = "+journalLogId);
			
		}catch(Exception ex){
		}
	}	

	/**
	 * Does what updateDhsuccessUserEnteredJournalingBiasDetails does, then stores each diverse
	 * concept and its shared properties under the new bias_log_id.
	 */
	public static void updateDhsuccessUserEnteredCreativityDiverseConcepts(int actionLogId, int traitId, int actionId,
				int journalLogId, int triggerId, String otherTrigger,	String userComment1, String userComment2,
				String userRewardResponse, ArrayList<LifeSuccessCreativityUserDiverseConcepts> concepts, Context activity) {
		
		int bias_log_id, diverse_concept_id, journalActionId = -1;
		String buf;
		Cursor c = null, c1 = null;
		SQLiteDatabase db;
		
		if(otherTrigger == null) {
			otherTrigger = "";
		}	
		
		buf = " SELECT DISTINCT ta.action_id AS journal_action_id "+
			 " FROM action_names an, trait_actions ta "+
			 " WHERE an.action_id = ta.action_id "+
			 " AND an.action_group_id = 202 "+
			 " AND ta.objective_id in (select objective_id from trait_actions where action_id = "+actionId+" ) ";

		try{
			db = DUIAppCommon.getDUIWritableDatabase(activity);
			c = db.rawQuery(buf, null);
			if(c.moveToFirst() == true) {
				journalActionId = c.getInt(c.getColumnIndex("journal_action_id"));
			}
			DbOps.curClose(c);
			c = null;

		}catch(Exception ex){
			DbOps.curClose(c);
		}
		
		buf = "SELECT MAX(bias_log_id) log_id FROM dhsuccess_user_journal_changing_bias_details "+
			  "WHERE action_id = "+actionId;
		c = null;	
		try{
			 db = DUIAppCommon.getDUIWritableDatabase(activity);
			 c = db.rawQuery(buf, null);
			 if(c.moveToFirst() == true) {
				 bias_log_id = c.getInt(c.getColumnIndex("log_id"));
				 bias_log_id = bias_log_id+1;
			 } else {
				 bias_log_id = 1;
			 }
			 DbOps.curClose(c);
			 c = null;
			 
			 // Same insert as the dhsuccess bias method; the concept rows below are keyed by its
			 // bias_log_id.
			 db.execSQL("INSERT INTO dhsuccess_user_journal_changing_bias_details " +
					 " (action_log_id, trait_id, action_id, bias_log_id, user_selected_journal_log_id, trigger_id, other_trigger, "+
					 " user_comment1, user_comment2, user_reward_response, log_timestamp )"+
					 " VALUES ( "+actionLogId+", "+traitId+", "+actionId+", "+bias_log_id+", "+journalLogId+","+triggerId+", '"+DUICommon.escapeQoutes(otherTrigger)+
					  "', '"+DUICommon.escapeQoutes(userComment1)+"', '"+DUICommon.escapeQoutes(userComment2)+"', '"+DUICommon.escapeQoutes(userRewardResponse)+"' ," +
					  "'"+new LifeTimestamp().toString()+"') ");
			db.execSQL("UPDATE dhlife_user_journaling_details SET is_done = 1 WHERE action_id = "+journalActionId+" AND journal_log_id = "+journalLogId);
			 Iterator<LifeSuccessCreativityUserDiverseConcepts> it = concepts.iterator();
			 LifeSuccessCreativityUserDiverseConcepts concept;
			 String[] sharedProperties;
			 boolean flag;
			 // A concept row is written once per bias log and concept id: when an earlier element
			 // with the same id already inserted it, only the properties are added. The escaped
			 // strings are written back into the array that getSharedProperties returns.
			 while(it.hasNext()) {
				 concept = (LifeSuccessCreativityUserDiverseConcepts)it.next();
				 diverse_concept_id = concept.getDiverseConceptId();
				 buf = "SELECT diverse_concept_id FROM dhsuccess_user_creativity_diverse_concepts "+
						"WHERE trait_id = "+traitId+" AND action_id = "+actionId+" AND bias_log_id = "+bias_log_id+" "+
						"AND diverse_concept_id = "+diverse_concept_id;
				 c1 = null;
				 try{
					 c1 = DUIAppCommon.getDUIWritableDatabase(activity).rawQuery(buf, null);
					 flag = false;
					 if(c1.moveToFirst() == true) {
						 flag = true;
						 sharedProperties = concept.getSharedProperties();
						 for(int i = 0; i < sharedProperties.length; i++) {
							 sharedProperties[i] = DUICommon.escapeQoutes(sharedProperties[i]);
							 db.execSQL(" INSERT INTO dhsuccess_user_creativity_shared_properties " +
									    " (bias_log_id, diverse_concept_id, shared_property) "+
									    " VALUES ( "+bias_log_id+", "+diverse_concept_id+", '"+sharedProperties[i]+"') ");
							}
					 } 
					 if(flag == false) {
						 db.execSQL(" INSERT INTO dhsuccess_user_creativity_diverse_concepts " +
								    " (trait_id, action_id, bias_log_id, diverse_concept_id, diverse_concept) "+
								    " VALUES ( "+traitId+", "+actionId+", "+bias_log_id+", "+diverse_concept_id+", '"+DUICommon.escapeQoutes(concept.getDiverseConcept())+"') ");
						 sharedProperties = concept.getSharedProperties();
						 for(int i = 0; i < sharedProperties.length; i++) {
							 sharedProperties[i] = DUICommon.escapeQoutes(sharedProperties[i]);
							 db.execSQL(" INSERT INTO dhsuccess_user_creativity_shared_properties " +
									    " (bias_log_id, diverse_concept_id, shared_property) "+
									    " VALUES ( "+bias_log_id+", "+diverse_concept_id+", '"+sharedProperties[i]+"') ");
							}
					 }
					 DbOps.curClose(c1);
					 c1 = null;

				 }catch(Exception ex){
					 // An error for one concept is swallowed and the loop moves on to the next; an
					 // error before the loop skips all concepts.
					 DbOps.curClose(c1);
				 }
			 }
		}catch(Exception ex){
		}
	}	
	

	/**
	 * Same as the dhsuccess bias method but for the dhlife table, storing a multiple-choice option
	 * number instead of a reward response.
	 */
	public static void updateUserEnteredJournalingBiasDetails(int actionLogId, int traitId, int actionId,
			int journalLogId, int triggerId, String otherTrigger,	String userComment1, String userComment2,
				int userSelectedMcqOption, Context activity) {		
		
		String buf;
		Cursor c = null;
		int journalActionId = -1, bias_log_id;
		
		SQLiteDatabase db;
		if(otherTrigger == null) {
			otherTrigger = "";
		}
	
		buf = " SELECT DISTINCT ta.action_id AS journal_action_id "+
			 " FROM action_names an, trait_actions ta "+
			 " WHERE an.action_id = ta.action_id "+
			 " AND an.action_group_id = 202 "+
			 " AND ta.objective_id in (select objective_id from trait_actions where action_id = "+actionId+" ) ";
		try{
			 SQLiteDatabase db1 = DUIAppCommon.getDUIWritableDatabase(activity);
			 c = db1.rawQuery(buf, null);
			 if(c.moveToFirst() == true) {
				 journalActionId = c.getInt(c.getColumnIndex("journal_action_id"));
			 }
			 DbOps.curClose(c);
			 c = null;

		}catch(Exception ex){
			DbOps.curClose(c);
		}

		buf = "SELECT MAX(bias_log_id) log_id FROM dhlife_user_journal_changing_bias_details "+
			  "WHERE action_id = "+actionId;

		try{
			 db = DUIAppCommon.getDUIWritableDatabase(activity);
			 c = db.rawQuery(buf, null);
			 if(c.moveToFirst() == true) {
				 bias_log_id = c.getInt(c.getColumnIndex("log_id"));
				 bias_log_id = bias_log_id+1;

			 } else {
				 bias_log_id = 1;
			 }
			 DbOps.curClose(c);
			 c = null;
			 
			 db.execSQL("INSERT INTO dhlife_user_journal_changing_bias_details " +
					 " (action_log_id, trait_id, action_id, bias_log_id, user_selected_journal_log_id, trigger_id, other_trigger, "+
					 " user_comment1, user_comment2, user_selected_mcq_option, log_timestamp )"+
					 " VALUES ( "+actionLogId+", "+traitId+", "+actionId+", "+bias_log_id+", "+journalLogId+","+triggerId+", '"+DUICommon.escapeQoutes(otherTrigger)+
					  "', '"+DUICommon.escapeQoutes(userComment1)+"', '"+DUICommon.escapeQoutes(userComment2)+"', "+userSelectedMcqOption+" ," +
					  "'"+new LifeTimestamp().toString()+"') ");
			 db.execSQL("UPDATE dhlife_user_journaling_details SET is_done = 1 WHERE action_id = "+journalActionId+" AND journal_log_id = "+journalLogId);

		 }catch(Exception ex) {
		 }
	}	
	/**
	 * Starts a journal log numbered as the action's largest journal_log_id plus one. It writes one
	 * details row, one attribute row in group 1, one in group 2 unless attributeId2 is -1, and one
	 * reward row per id. Each statement runs on its own, so an error keeps the rows already
	 * written and skips the rest.
	 */
	public static void updateUserEnteredJournalingDetails(int actionLogId, int traitId, int actionId, int triggerId,
				String otherTrigger, String userComment, int attritubeId1, int attributeId2, int[] rewardIds,Context activity) {
		
		String buf;
		Cursor c = null;
		int journalLogId;
	
		SQLiteDatabase db;
		if(otherTrigger == null) {
			otherTrigger = "";
		}
		
		buf = "SELECT MAX(journal_log_id) log_id FROM dhlife_user_journaling_details "+
			  "WHERE action_id = "+actionId;
		try {
			db = DUIAppCommon.getDUIWritableDatabase(activity);
			c = db.rawQuery(buf, null);
			if(c.moveToFirst() == true) {
				journalLogId = c.getInt(c.getColumnIndex("log_id"));
				journalLogId = journalLogId+1;		
			} else {
				journalLogId = 1;
			}
			DbOps.curClose(c);
			c = null;
			
			buf = "INSERT INTO dhlife_user_journaling_details " +
				  " (action_log_id, trait_id, action_id, journal_log_id, trigger_id, other_trigger, "+
				  " user_comment, log_timestamp )"+
				  " VALUES ( "+actionLogId+", "+traitId+", "+actionId+", "+journalLogId+", "+triggerId+", '"+DUICommon.escapeQoutes(otherTrigger)+"', "+
					"'"+DUICommon.escapeQoutes(userComment)+"', '"+new LifeTimestamp().toString()+"') ";

			db.execSQL(buf);
			
			buf = "INSERT INTO dhlife_user_journaling_atrribute_id_details " +
				  " ( trait_id, action_id, journal_log_id, attribute_group_id, attribute_id ) "+
				  " VALUES ( "+traitId+", "+actionId+", "+journalLogId+", 1,  "+attritubeId1+" ) ";
			
			db.execSQL(buf);
			
			if(attributeId2 != -1) {
				buf = "INSERT INTO dhlife_user_journaling_atrribute_id_details " +
						  " ( trait_id, action_id, journal_log_id, attribute_group_id, attribute_id ) "+
						  " VALUES ( "+traitId+", "+actionId+", "+journalLogId+", 2,  "+attributeId2+" ) ";
				
				db.execSQL(buf);
			}
			// An empty rewardIds array stores no reward rows.
			for(int i = 0; i < rewardIds.length; i++) {
				buf = "INSERT INTO dhlife_user_journaling_reward_id_details " +
				  " ( trait_id, action_id, journal_log_id, reward_id ) "+
				  " VALUES ( "+traitId+", "+actionId+", "+journalLogId+", "+rewardIds[i]+" ) ";

				db.execSQL(buf);
			}
		}catch(Exception ex){
		}
	}	

	/**
	 * Like updateUserEnteredJournalingDetails, but a single reward text replaces the reward id
	 * rows, and all texts are escaped first.
	 */
	public static void updateDhsuccessUserEnteredJournalingDetails(int actionLogId, int traitId, int actionId, int triggerId, String otherTrigger,
				String userComment, int attritubeId1, int attributeId2, String rewardText ,Context activity) {
		
		String buf;
		Cursor c = null;
		int journalLogId = -1;
		SQLiteDatabase db;
		if(otherTrigger == null) {
			otherTrigger = "";
		}
		
		buf = "SELECT MAX(journal_log_id) log_id FROM dhlife_user_journaling_details "+
			  "WHERE action_id = "+actionId;
		try{
			 db = DUIAppCommon.getDUIWritableDatabase(activity);
			 c = db.rawQuery(buf, null);
			 if(c.moveToFirst() == true) {
				 journalLogId = c.getInt(c.getColumnIndex("log_id"));
				 journalLogId = journalLogId + 1;		
			 } else {
				 journalLogId = 1;				
			 }
			 DbOps.curClose(c);
			 c = null;
			 otherTrigger = DUICommon.escapeQoutes(otherTrigger);
			 userComment = DUICommon.escapeQoutes(userComment);
			 rewardText = DUICommon.escapeQoutes(rewardText);
			 buf = "INSERT INTO dhlife_user_journaling_details " +
				  " (action_log_id, trait_id, action_id, journal_log_id, trigger_id, other_trigger, "+
				  " user_comment, log_timestamp )"+
				  " VALUES ( "+actionLogId+", "+traitId+", "+actionId+", "+journalLogId+", "+triggerId+", '"+otherTrigger+"', "+
					"'"+userComment+"', '"+new LifeTimestamp().toString()+"') ";
		
			db.execSQL(buf);
			
			buf = "INSERT INTO dhlife_user_journaling_atrribute_id_details " +
				  " ( trait_id, action_id, journal_log_id, attribute_group_id, attribute_id ) "+
				  " VALUES ( "+traitId+", "+actionId+", "+journalLogId+", 1,  "+attritubeId1+" ) ";
			
			db.execSQL(buf);
			if(attributeId2 != -1) {
				buf = "INSERT INTO dhlife_user_journaling_atrribute_id_details " +
						  " ( trait_id, action_id, journal_log_id, attribute_group_id, attribute_id ) "+
						  " VALUES ( "+traitId+", "+actionId+", "+journalLogId+", 2,  "+attributeId2+" ) ";
				
				db.execSQL(buf);
			}

			// The reward row is written only when the escaped reward text is not null.
			if(rewardText != null) {
				buf = "INSERT INTO dhlife_user_journaling_reward_text_details " +
				  " ( trait_id, action_id, journal_log_id, reward_text ) "+
				  " VALUES ( "+traitId+", "+actionId+", "+journalLogId+", '"+rewardText+"' ) ";

				db.execSQL(buf);
			}
		}catch(Exception ex) {
		}	
	}	

}
