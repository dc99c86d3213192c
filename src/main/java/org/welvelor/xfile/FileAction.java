/*
 * File, navigation, editing and playback commands, with NONE meaning no action.
 */
package org.welvelor.xfile;

public enum FileAction {

	NONE,
	COPY,
	CUT,
	PASTE,
	REFRESH,
	SELECT_ALL,
	NEW,
	DELETE,
	PREVIOUS,
	NEXT,
	SAVE,
	SAVE_AS,
	PLAY_PAUSE,
	SEARCH

}
