/*
 * Loads one scene's data from the LifeGames database on a background thread into a fresh GameData.
 * It checks whether the scene's audio files exist and builds a timeline for each sequence. The
 * data is handed to gameMain.gameData only in onPostExecute, with hasCurrentSceneData set. When
 * the scene has no rows, it sets gameMain.downloadFailed and cancels, so onPostExecute does not
 * run and nothing is published.
 */
package com.dralera.dharmalife.science.games.gdxGame.advisorGame;

import com.dralera.database.common.LifeLiteral;
import android.os.AsyncTask;

import com.dralera.database.LifeGames;
import com.dralera.database.games.LifeGameAdvisorGameSceneAnimSequence;
import com.dralera.dharmalife.science.games.gdxGame.advisorGame.common.GameData;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;

public class DataThread extends AsyncTask<Object, Void, String> {
	private final GameMain gameMain;
	private final GameData sceneData;

	DataThread(GameMain gameMain, int sceneId) {
		this.gameMain = gameMain;
		this.sceneData = new GameData();
		this.sceneData.sceneId = sceneId;
		this.sceneData.totalTime = new ArrayList<>();
		this.sceneData.mapList = new ArrayList<>();
		this.sceneData.mapTimePos = new TreeMap<>();
	}

	@Override
	protected String doInBackground(Object... unused) {
		this.sceneData.dbData = LifeGames.advisorGameSceneInitItems(this.gameMain.activity.traitId,
				this.gameMain.activity.actionId, this.sceneData.sceneId);
		if (this.sceneData.dbData.size() > 0) {
			// The scene id is replaced by the one stored on the first returned row before the
			// other queries use it.
			this.sceneData.sceneId = this.sceneData.dbData.get(0).getSceneId();
			this.sceneData.sceneType = LifeGames.advisorGameGetSceneType(this.gameMain.activity.actionId,
					this.sceneData.sceneId);
			// Scene 0 reads the audio file list of scene 1.
			int index = (this.sceneData.sceneId == 0) ? 1 : this.sceneData.sceneId;
			ArrayList<String> fileList = LifeGames.advisorGameGetListOfAudioFiles(this.gameMain.activity.alternateActionId, index);
			// Scenes of type 2 skip the file check; the first missing .mp3 marks the audio as not
			// downloaded and ends the check.
			if (this.sceneData.sceneType != 2) {
				for (String audioFileName : fileList) {
					File file = new File(LifeLiteral.FILES_PATH + audioFileName + ".mp3");
					if (!file.exists()) {
						this.sceneData.isAudioDownloaded = false;
						break;
					}
				}
			}
			for (int i = 0; i < this.sceneData.dbData.size(); i++) {
				TreeMap<Float, Integer> mapData = new TreeMap<>();
				ArrayList<LifeGameAdvisorGameSceneAnimSequence> animSequence = LifeGames.advisorGameSceneAnimationSequence(this.gameMain.activity.traitId,
						this.gameMain.activity.actionId, this.sceneData.sceneId, this.sceneData.dbData.get(i).getSequenceId());
				// Each sequence is keyed by its start time on the scene's running clock. If
				// totalVideoTime starts at 0 and the sequences' last animations start at 4.0 and
				// 6.5, the sequences start at 0 and 4.0 and the total ends at 10.5.
				this.sceneData.mapTimePos.put(this.sceneData.totalVideoTime, i);
				this.sceneData.totalTime.add(this.sceneData.totalVideoTime);
				for (int j = 0; j < animSequence.size(); j++) {
					// Maps each animation's start time to its position number; when two start
					// times are equal, the later entry replaces the earlier one.
					mapData.put(animSequence.get(j).getAnimPosStartTime(), animSequence.get(j).getAnimPosNo());
				}
				this.sceneData.mapList.add(mapData);
				// Relies on every sequence having at least one animation row; the last row's start
				// time is taken as the sequence's length.
				this.sceneData.totalVideoTime = (this.sceneData.totalVideoTime
						+ animSequence.get(animSequence.size() - 1).getAnimPosStartTime());
				if (this.sceneData.sceneType == 3) {
					// In type 3 scenes, conclusionIndex records the row whose sequence id matches
					// the scene's final sequence number.
					if (this.sceneData.dbData.get(i).getSequenceId() == LifeGames.advisorGameSceneFinalSequenceNo(this.gameMain.activity.actionId,
							this.sceneData.sceneId)) {
						this.sceneData.conclusionIndex = i;
					}
				}
			}
			if (this.sceneData.sceneType == 3) {
				this.sceneData.corectSpeakerId = LifeGames.advisorGameSceneDecisionSpeakerId(this.gameMain.activity.actionId,
						this.sceneData.sceneId);
			}
		} else {
			// This cancel makes AsyncTask call onCancelled instead of onPostExecute, so
			// gameMain.gameData is left unchanged.
			this.gameMain.downloadFailed = true;
			cancel(true);
		}

		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String unused) {
		this.sceneData.hasCurrentSceneData = true;
		this.gameMain.gameData = this.sceneData;
		cancel(true);
		super.onPostExecute(unused);
	}
}
