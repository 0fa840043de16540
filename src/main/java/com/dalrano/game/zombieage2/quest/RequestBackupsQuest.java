/*
 * Quest with id 9 whose name gives how many backups to request.
 */
package com.dalrano.game.zombieage2.quest;

import com.dalrano.game.fw.quest.BaseQuest;

public class RequestBackupsQuest extends Quest {
    public RequestBackupsQuest() {
        super(9);
    }

    @Override
    public String getName() {
        return String.format("Request %d backups", getTarget2());
    }

    @Override
    public BaseQuest<QuestProgress, QuestStats> setProgress(int progress) {
        // Any argument is replaced by 1 before it reaches the base setter.
        return super.setProgress(1);
    }
}
