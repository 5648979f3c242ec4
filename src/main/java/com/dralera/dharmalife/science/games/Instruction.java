package com.dralera.dharmalife.science.games;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralera.database.common.Common;
import com.dralera.database.common.LifeLiteral;

import dharma.common.DUIAppCommon;

/**
 * Instruction texts of the brain-training games, read from the game_instructions table: the
 * description of a level step (HTML) and the labels of the create-your-own-level screens.
 * A row for the action itself wins over a row for its base action; level 0 rows hold labels.
 */
public class Instruction {

  /**
   * The instruction of one step of a level; "%d" in the text stands for the complexity.
   */
  public String getDescriptionMessage(int actionId, int levelId, int step, int complexity) {
    // A row for the action itself wins; its base action is only read when that row is missing.
    String message = read(actionId, levelId, step);
    if (message == null)
      message = read(Common.getBaseActionId(actionId), levelId, step);
    // No row for either gives an empty string, so callers can show it as is.
    if (message == null)
      return "";
    // Only texts with "%d" are formatted, so a text with another "%" is returned unchanged.
    // Example: "Remember %d items" with complexity 5 gives "Remember 5 items".
    return message.contains("%d") ? String.format(message, complexity) : message;
  }

  /**
   * A label of the create-level screens (SUICommon.SITUATION_TXT, FAIR_TXT ...) for the action.
   */
  public String getGameInst(int actionId, int labelNo) {
    String label = read(actionId, 0, labelNo);
    if (label == null)
      label = read(Common.getBaseActionId(actionId), 0, labelNo);
    // Unlike getDescriptionMessage, this returns null when neither row exists.
    return label;
  }

  private String read(int actionId, int levelId, int step) {
    SQLiteDatabase db = DUIAppCommon.getDUIReadableDatabase(LifeLiteral.CONTEXT);
    // No database is treated like a missing row.
    if (db == null)
      return null;
    String text = null;
    Cursor cursor = db.rawQuery("SELECT message FROM game_instructions WHERE action_id = ? AND level_id = ? AND step = ?",
        new String[] {String.valueOf(actionId), String.valueOf(levelId), String.valueOf(step)});
    // If several rows match, only the first is used.
    if (cursor.moveToFirst())
      text = cursor.getString(0);
    cursor.close();
    return text;
  }
}
