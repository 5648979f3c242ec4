/*
 * Mutable holder for one scene's data, with all fields public and no logic; mapTimePos, mapList,
 * totalTime and dbData start null and hasCurrentSceneData starts false until other code fills
 * them.
 */
package com.dralera.dharmalife.science.games.gdxGame.advisorGame.common;

import com.dralera.database.games.LifeGameAdvisorGameScene;

import java.util.ArrayList;
import java.util.TreeMap;

public class GameData
{
	public int sceneId;
	public TreeMap<Float,Integer> mapTimePos=null;
	public ArrayList<TreeMap<Float,Integer>> mapList=null;
	public ArrayList<LifeGameAdvisorGameScene> dbData;
	public int sceneType;
	public float totalVideoTime=0;
	public ArrayList<Float> totalTime=null;
	public int corectSpeakerId=0;
	public int conclusionIndex=0;
	public boolean isAudioDownloaded = true;


	public boolean hasCurrentSceneData=false;
}
