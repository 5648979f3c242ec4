/*
 * Holds the five ids that locate a screen. fillData sets them from its arguments, and
 * fillScreenObjectList copies them into every element identity. subLevelId may be -1 when the
 * screen's sub-level flag applies under DUIActivity.
 */
package dharma.dynamic_uix.screen;

public class DUIScreenIdentity 
{
	private int traitId;
	private int traitActionId;
	private int levelId;
	private int subLevelId;
	private int screenId;
	/**
	 * Empty, since every field is an int and there is nothing to release.
	 */
	public void clean()
	{
		
	}
	public int getLevelId() 
	{
		return levelId;
	}
	public int getScreenId() 
	{
		return screenId;
	}
	public int getSubLevelId() 
	{
		return subLevelId;
	}
	public int getTraitActionId() 
	{
		return traitActionId;
	}
	public int getTraitId() 
	{
		return traitId;
	}
	
	public void setLevelId(final int levelId) 
	{
		this.levelId = levelId;
	}
	public void setScreenId(final int screenId) 
	{
		this.screenId = screenId;
	}
	public void setSubLevelId(final int subLevelId) 
	{
		this.subLevelId = subLevelId;
	}
	public void setTraitActionId(final int traitActionId) 
	{
		this.traitActionId = traitActionId;
	}
	public void setTraitId(final int traitId) 
	{
		this.traitId = traitId;
	}
}
