/*
 * Shows whether a backup partner is stored and offers two buttons: one clears the partner, the
 * other opens another scene. refresh reads the stored id and parses it into a FriendCard. It then
 * either shows that card's fighter with highlighted art and an enabled coop button, or returns to
 * the plain look with the button disabled. cancelBackup erases and saves the stored id, and the
 * coop button calls it. onSceneAttached must receive the hosting scene for either button to get
 * touches.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.GSActivity;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.actor.HeadSprite;
import com.dalrano.game.zombieage2.board.PanelSprite;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.data.FriendCard;
import com.dalrano.game.zombieage2.utils.DataSave;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BackupRequestPanel extends PanelSprite {
    protected BaseSprite frame;
    protected TouchButton coopButton;
    protected HeadSprite avatar;
    protected TouchButton friendsButton;

    public BackupRequestPanel(ITextureRegion textureRegion) {
        super(textureRegion, RGame.vbo);

        Text t = new Text(RGame.SCALE_FACTOR * 20, 15 * RGame.SCALE_FACTOR,
                FontCache.getFont("font36.fnt"), "Request Backup", RGame.vbo);
        t.setColor(0.3882353f, 0.05490196f, 0.06666667f);
        this.attachChild(t);

        frame = new BaseSprite(RGame.SCALE_FACTOR * 30, RGame.SCALE_FACTOR * 65,
                TextureCache.getRegion("ready_frame2.png"), RGame.vbo);
        this.attachChild(frame);

        SpriteLayer layer = new SpriteLayer(frame, TextureCache.getRegion("hand21.png"), RGame.vbo);
        avatar = new HeadSprite(layer);
        avatar.setFlippedHorizontal3(true);
        avatar.setModel(DataCache.get("gfx/game/mc_head.json"), null);
        frame.attachChild(avatar);
        avatar.setData(Fighter.EMPTY);
        // The avatar starts as Fighter.EMPTY, centred horizontally in the frame and 10 scaled
        // units short of the frame's height, until refresh gives it real data.
        avatar.setPosition(this.frame.getWidth() / 2.0F, this.frame.getHeight() - 10 * RGame.SCALE_FACTOR);

        friendsButton = new TouchButton(RGame.SCALE_FACTOR * 175, RGame.SCALE_FACTOR * 75,
                TextureCache.getRegion("b_friends.png"), RGame.vbo);
        friendsButton.setListener(new FriendsButtonListener(this));
        this.attachChild(friendsButton);

        coopButton = new TouchButton(RGame.SCALE_FACTOR * 175, 0,
                TextureCache.getRegion("b_coop.png"), RGame.vbo);
        // Chosen so that the button's y plus its height ends 10 scaled units before the frame's y
        // plus its height: y = frame.y + frame.height − coop.height − 10·scale.
        coopButton.setY(frame.getY() + frame.getHeight() - coopButton.getHeight() - 10 * RGame.SCALE_FACTOR);
        coopButton.setListener(new CoopButtonListener(this));
        this.attachChild(coopButton);
    }

    @Override
    public void onSceneAttached(Scene s) {
        s.registerTouchArea(friendsButton);
        s.registerTouchArea(coopButton);
    }

    @Override
    public void onEnter() {

    }

    @Override
    public void refresh() {
        // The stored player id holds the encoded backup card. A null id takes the disabled branch
        // and writes nothing to disk.
        final String backUpFriend = DataSave.getInstance().getPlayerId();
        DebugLog.info("BoardRequestBackup::show() - backUpFriend = ", backUpFriend);

        boolean flag = false;
        if (backUpFriend != null) {
            FriendCard card = new FriendCard();
            card.parseCard(backUpFriend, null);
            // A player who is not signed in is accepted only if the card's friend id matches
            // vipKeyFor(0) or vipKeyFor(1), ignoring case. A signed-in player accepts any parsed
            // card.
            if (!((GSActivity) RGame.getContext()).isSignedIn()) {
                for (int i = 0; i < 2; ++i) {
                    if (card.getFriendId().equalsIgnoreCase(FriendCard.vipKeyFor(i))) {
                        flag = true;
                        break;
                    }
                }
            } else {
                flag = true;
            }
            if (flag) {
                avatar.setVisible(true);
                // getAmount() indexes ROSTER directly, so it must lie within the array, or an
                // ArrayIndexOutOfBoundsException is thrown.
                Fighter model = Fighter.ROSTER[card.getAmount()];
                avatar.setData(model);
                setBackupState(true);
            } else {
                // A rejected card is erased from the save data, not just hidden, so later
                // refreshes read null.
                cancelBackup();
            }
        } else {
            setBackupState(false);
        }
    }

    /**
     * Swaps the frame and both buttons between their highlighted and base art, and the coop button
     * is enabled only in the ready state.
     */
    private void setBackupState(boolean isReady) {
        if (isReady) {
            this.avatar.setVisible(true);
            this.coopButton.setRegion(TextureCache.getRegion("b_coop1.png"));
            this.friendsButton.setRegion(TextureCache.getRegion("b_friends1.png"));
            this.frame.setRegion(TextureCache.getRegion("ready_frame3.png"));
            this.coopButton.setEnabled(true);
        } else {
            this.avatar.setVisible(false);
            this.coopButton.setRegion(TextureCache.getRegion("b_coop.png"));
            this.friendsButton.setRegion(TextureCache.getRegion("b_friends.png"));
            this.frame.setRegion(TextureCache.getRegion("ready_frame2.png"));
            this.coopButton.setEnabled(false);
        }
    }

    /**
     * Called from refresh and from CoopButtonListener. The id is cleared before saving, so the
     * cleared value is what reaches disk, and only then do the visuals reset.
     */
    final void cancelBackup() {
        DataSave.getInstance().setPlayerId(null);
        DataSave.getInstance().saveToDisk();
        setBackupState(false);
    }
}
