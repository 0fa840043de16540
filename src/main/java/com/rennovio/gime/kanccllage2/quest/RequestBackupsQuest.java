/*
 * Quest with id 9 for requesting backups; its stage is always 1 whatever value is passed, so Quest
 * always saves and reads its progress.
 */
package com.rennovio.gime.kanccllage2.quest;

import com.renrira.game.fw.quest.BaseQuest;

public class RequestBackupsQuest extends Quest {

	public RequestBackupsQuest(){
		super(9);
	}

	@Override
	public String getName() {
		return String.format("Request %d backups", getTarget());
	}
	
	@Override
	public BaseQuest<ProgressPair, CountPair> setStage(int pStage) {
		return super.setStage(1);
	}
}
