/*
 * Applies the same end-of-slide reset as BoardMoveListener, but holds the scene directly. It shows
 * only the current page and its points, hides the others, and clears the moving flag.
 */
package com.dalrano.game.zombieage2.map2;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class BoardSnapListener implements IEntityModifier.IEntityModifierListener
{
    /**
     * Scene whose pages are shown or hidden when the modifier finishes.
     */
    final MapScene board;

    BoardSnapListener(MapScene board)
    {
        this.board = board;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity)
    {
        onFinish(iEntityIModifier, iEntity);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity)
    {
        onStart(iEntityIModifier, iEntity);
    }

    /**
     * Nothing happens when the modifier starts.
     */
    public void onStart(IModifier<IEntity> iEntityIModifier, IEntity iEntity)
    {

    }

    public void onFinish(IModifier<IEntity> iEntityIModifier, IEntity iEntity)
    {
        for (int i = 0; i < 7; i++) {
            if (i == board.currentMap) {
                board.mapImages[i].setVisible(true);
                for (int j = 0; j < 7; j++) {
                    board.points[i][j].setVisible(true);
                }
            } else {
                board.mapImages[i].setVisible(false);
                for (int j = 0; j < 7; j++) {
                    board.points[i][j].setVisible(false);
                }
            }
        }

        // Cleared last, after visibility is settled, so presses that check isMoving see a finished
        // page.
        board.moving = false;
    }
}
