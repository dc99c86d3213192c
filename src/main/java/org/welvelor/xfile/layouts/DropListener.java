package org.welvelor.xfile.layouts;

/**
* Communicates the result status of a drop event chain.
*
*/ 
public interface DropListener {
	
	/**
	 * Called once for each drop that lands on a target; true only if the target accepted it.
	 */
	void onDropResult(boolean succeeded);
	
}
