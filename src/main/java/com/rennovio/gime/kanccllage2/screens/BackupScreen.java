/*
 * Shows the backup friend for co-op as a framed portrait, with a button to invite friends and a
 * button to clear the choice. onRefresh reads the stored player name from GameDataSave and parses
 * it into a FriendCard. It then decides whether that friend may be used. The screen switches
 * between a ready look and an empty look. resetBackup, which the coop button's listener calls,
 * erases the stored name, saves, and shows the empty look.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.actions.HeadSprite;
import com.rennovio.gime.kanccllage2.cards.FriendCard;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.renrira.game.fw.activity.GSActivity;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BackupScreen extends BaseScreen {

    protected TouchButton friendsButton;
    protected HeadSprite friendPortrait;
    /**
     * Background frame whose texture switches between ready_frame2 and ready_frame3 with the
     * backup state.
     */
    protected ArrowSprite frame;
    protected TouchButton coopButton;

    public BackupScreen(ITextureRegion pTR) {
        super(pTR, RGame.vbo);

        Text pageTitle = new Text(RGame.SCALE_FACTOR*20,
                RGame.SCALE_FACTOR*15,
                FontCache.loadFont("font36.fnt"),
                "Request Backup", RGame.vbo);
        pageTitle.setColor(0.3882353f, 0.05490196f, 0.06666667f);
        attachChild(pageTitle);

        frame = new ArrowSprite(RGame.SCALE_FACTOR*30, RGame.SCALE_FACTOR*65,
                TextureCache.findRegion("ready_frame2.png"), RGame.vbo);
        attachChild(frame);

        // The portrait is built from a pool that is parented to the frame. It starts as the
        // default character until onRefresh applies the stored friend's character.
        friendPortrait = new HeadSprite(new EntityPool(frame,
                TextureCache.findRegion("hand21.png"), RGame.vbo));
        friendPortrait.setActive(true);
        friendPortrait.load(DataCache.get("gfx/game/mc_head.json"), null);
        frame.attachChild(friendPortrait);
        friendPortrait.setData(PlayerCharacter.DEFAULT);
        friendPortrait.setPosition(frame.getWidth()/2, frame.getHeight() - RGame.SCALE_FACTOR*10);

        // invite friends
        friendsButton = new TouchButton(RGame.SCALE_FACTOR*175, RGame.SCALE_FACTOR*75,
                TextureCache.findRegion("b_friends.png"), RGame.vbo);
        friendsButton.setListener(new FriendsClickListener(this));
        attachChild(friendsButton);

        // Reset Coop
        coopButton = new TouchButton(RGame.SCALE_FACTOR*175, 0,
                TextureCache.findRegion("b_coop.png"), RGame.vbo);
        // The bottom of the coop button sits 10 scaled units inside the frame's lower edge. With
        // SCALE_FACTOR 1, frame y 65, frame height 200 and button height 50, y = 65+200-50-10 =
        // 205.
        coopButton.setY(
                frame.getY()+frame.getHeight()-coopButton.getHeight()-
                        RGame.SCALE_FACTOR*10);
        coopButton.setListener(new CoopClickListener(this));
        attachChild(coopButton);
    }

    @Override
    public void registerTouches(Scene scene) {

        scene.registerTouchArea(friendsButton);
        scene.registerTouchArea(coopButton);
    }

    @Override
    public void onRefresh() {
        // A null name means no backup friend is stored. In that case only the empty look is
        // applied and nothing is saved.
        final String backUpFriend = GameDataSave.getInstance().getPlayerName();
        DebugLog.info("BoardRequestBackup::show() - backUpFriend = ",
                backUpFriend);

        if (backUpFriend != null) {
            FriendCard fr = new FriendCard();
            fr.parseWithInfo(backUpFriend, null);

            boolean isValidFriend;

            // When the user is not signed in, the friend counts only if its key matches VIP key 0
            // or 1, ignoring case. When signed in, any parsed friend is accepted.
            if (!((GSActivity) RGame.getContext()).isSignedIn()) {
                isValidFriend = false;
                for (int i = 0; i < 2; ++i) {
                    if (fr.getKey().equalsIgnoreCase(FriendCard.getVipKey(i))) {
                        isValidFriend = true;
                        break;
                    }
                }
            } else {  // signed in
                isValidFriend = true;
            }

            if (isValidFriend) {
                friendPortrait.setVisible(true);
                // getSlots is used directly as an index into ALL_CHARACTERS, so it must lie within
                // the array's range.
                final PlayerCharacter pc = PlayerCharacter.ALL_CHARACTERS[fr.getSlots()];
                friendPortrait.setData(pc);

                setBackupState(true);
            } else {
                // A stored friend that is not valid is erased from the save, not just hidden.
                resetBackup();  // not a valid backup friend
            }
        } else {
            setBackupState(false);
        }
    }

    /**
     * Applies one of two fixed looks. The ready look uses the b_coop1, b_friends1 and ready_frame3
     * textures and enables coop. The empty look uses the base textures, hides the portrait and
     * disables coop.
     */
    private void setBackupState(boolean ready) {
        if (ready) {
            friendPortrait.setVisible(true);
            coopButton.setTextureRegion(TextureCache.findRegion("b_coop1.png") );
            friendsButton.setTextureRegion(TextureCache.findRegion("b_friends1.png"));
            frame.setTextureRegion(TextureCache.findRegion("ready_frame3.png"));

            coopButton.setEnabled(true);
        } else {
            friendPortrait.setVisible(false);
            coopButton.setTextureRegion(TextureCache.findRegion("b_coop.png") );
            friendsButton.setTextureRegion(TextureCache.findRegion("b_friends.png"));
            frame.setTextureRegion(TextureCache.findRegion("ready_frame2.png"));

            coopButton.setEnabled(false);
        }
    }

    /**
     * This is package-visible so that CoopClickListener can call it. Saving at once means the next
     * onRefresh finds no friend stored.
     */
    final void resetBackup() {
        GameDataSave.getInstance().setPlayerName(null);
        GameDataSave.getInstance().saveAll();

        setBackupState(false);
    }

    @Override
    public void onEnter() {
    }
}
