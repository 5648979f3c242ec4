/*
 * Holds one user note as text plus a parsed timestamp. Static calls add a note or fetch all notes
 * through the native LifeScienceEngine library, which the static block loads first.
 */
package com.dralera.database;

import com.dralera.database.common.LifeTimestamp;

import java.text.ParseException;
import java.util.ArrayList;

public class LifeUserNotes
{
	private final String szNote;
	private final LifeTimestamp objNoteTimestamp;
	
	static
	{
		System.loadLibrary("LifeScienceEngine");
	}
		
	/**
	 * Parses the timestamp text before storing the note, so malformed text throws ParseException
	 * and no object is created.
	 */
	public LifeUserNotes(String szTimestamp, String szNote) throws ParseException
	{
		objNoteTimestamp = new LifeTimestamp();
		objNoteTimestamp.parseLifeTimestamp(szTimestamp);
		
		this.szNote = szNote;
	}	

	private native static void addNoteNative(String szNote);
	public static void addNote(String szNote)
	{
		addNoteNative(szNote);
	}	

	private native static void getNotesNative(ArrayList<LifeUserNotes> result);
	/**
	 * Returns a fresh list filled by native code; it is empty if nothing is added.
	 */
	public static ArrayList<LifeUserNotes> getNotes()
	{
		ArrayList<LifeUserNotes> result = new ArrayList<LifeUserNotes>();
		getNotesNative(result);
		return result;
	}
	public String getNote()
	{
		return szNote;
	}
	public LifeTimestamp getNoteTimestamp()
	{
		return objNoteTimestamp;
	}
}
