/*
 * Runs when the page slide started by BoardDragArea.shiftPage ends. It shows only the current
 * page's image and seven points, hides the other six pages, and clears the scene's moving flag so
 * BoardTile presses work again.
 */
package com.dalrano.game.zombieage2.map2;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class BoardMoveListener implements IEntityModifier.IEntityModifierListener
{
    /**
     * Drag area whose board field gives the scene to update.
     */
    final BoardDragArea owner;

    BoardMoveListener(BoardDragArea owner)
    {
        this.owner = owner;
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
     * Nothing happens when the slide starts.
     */
    public void onStart(IModifier<IEntity> iEntityIModifier, IEntity iEntity)
    {

    }

    public void onFinish(IModifier<IEntity> iEntityIModifier, IEntity iEntity)
    {
        // Visibility now depends only on currentMap, which undoes the three-page window the drag
        // area opened on press.
        for (int i = 0; i < 7; i++) {
            if (i == owner.board.currentMap) {
                owner.board.mapImages[i].setVisible(true);
                for (int j = 0; j < 7; j++) {
                    owner.board.points[i][j].setVisible(true);
                }
            } else {
                owner.board.mapImages[i].setVisible(false);
                for (int j = 0; j < 7; j++) {
                    owner.board.points[i][j].setVisible(false);
                }
            }
        }

        owner.board.moving = false;
    }
}
