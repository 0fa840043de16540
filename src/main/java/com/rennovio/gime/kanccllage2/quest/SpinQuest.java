/*
 * Quest with id 13 whose name states how many spins are needed.
 */
package com.rennovio.gime.kanccllage2.quest;

public class SpinQuest extends Quest {

	public SpinQuest(){
		super(13);
	}
	
	@Override
	public String getName() {
		return String.format("Spin %d times", getTarget());
	}
}
