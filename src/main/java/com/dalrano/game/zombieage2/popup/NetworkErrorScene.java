/*
 * Popup scene with a title, a two-line message, a status line and a back button, shown in one of
 * two modes chosen by setWaiting. The default mode tells the player to enable a connection.
 * Waiting mode starts a server time fetch and a 10-second countdown that onManagedUpdate advances
 * each frame. When the countdown runs out, the texts change to a connection error. If GameData
 * still reports time not synced after 3 seconds, the scene closes on its own. Leaving through
 * back() or that early exit reports 0 to resultCallback.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.TimeFetchTask;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;

public class NetworkErrorScene extends BaseMenuScreen
{

    /**
     * True only while the countdown started by setWaiting(true) runs; cleared on timeout, on the
     * early exit, or by setWaiting(false).
     */
    private boolean waiting;
    /**
     * Seconds left in the countdown, from 10 down to 0; clamped at zero so the shown value never
     * goes negative.
     */
    private float remainingSeconds;
    private Text messageText;
    private Text countdownText;
    private Text titleText;
    /**
     * Receives Integer 0 when the scene closes through back() or the early exit in
     * onManagedUpdate; may be null.
     */
    private Callback<Integer> resultCallback;

    public NetworkErrorScene()
    {
        super(33);
        VertexBufferObjectManager vertexbufferobjectmanager = RGame.vbo;
        topBar = new UncoloredSprite(0.0F, 30F * RGame.SCALE_FACTOR, TextureCache.getRegion("h_oops.png"), vertexbufferobjectmanager);
        topBar.setX(RGame.CAMERA_WIDTH / 2.0F - topBar.getWidth() / 2.0F);
        attachChild(topBar);
        leftBar = new UncoloredSprite(0.0F, 110F * RGame.SCALE_FACTOR, TextureCache.getRegion("weapon_frame3.png"), vertexbufferobjectmanager);
        leftBar.setPosition(RGame.CAMERA_WIDTH * 0.5F - leftBar.getWidth() * 0.5F, RGame.CAMERA_HEIGHT * 0.5F - leftBar.getHeight() * 0.5F);
        attachChild(leftBar);
        UncoloredSprite uncoloredsprite = new UncoloredSprite(52F * RGame.SCALE_FACTOR, 100F * RGame.SCALE_FACTOR, TextureCache.getRegion("select_frame1.png"), RGame.vbo);
        leftBar.attachChild(uncoloredsprite);
        UncoloredSprite sprite = new UncoloredSprite(0.0F, 0.0F, TextureCache.getRegion("i_network.png"), RGame.vbo);
        uncoloredsprite.attachChild(sprite);
        GameUtils.centerInArea(sprite, uncoloredsprite.getWidth() + 10F * RGame.SCALE_FACTOR, uncoloredsprite.getHeight() + 10F * RGame.SCALE_FACTOR);
        // The title is created without an explicit capacity, so AndEngine sizes it to this text;
        // the later titles are shorter and fit.
        titleText = new Text(RGame.SCALE_FACTOR * 30F, 23F * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"), "Network connection not found!", vertexbufferobjectmanager);
        leftBar.attachChild(titleText);
        titleText.setColor(0.3882353F, 0.047058824F, 0.06666667F);
        // 50 reserves room for the longer texts set later; each replacement message and status
        // text fits within it.
        messageText = new Text(185F * RGame.SCALE_FACTOR, 90F * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "This function requires an\ninternet connection", 50, vertexbufferobjectmanager);
        leftBar.attachChild(messageText);
        messageText.setColor(0.0F, 0.0F, 0.0F);
        countdownText = new Text(185F * RGame.SCALE_FACTOR, 180F * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "Please turn on your Wifi or 3G.", 50, RGame.vbo);
        countdownText.setColor(0.0F, 0.0F, 0.0F);
        leftBar.attachChild(countdownText);
        panel = new TouchButton(0.0F, 390F * RGame.SCALE_FACTOR, TextureCache.getRegion("b_back.png"), vertexbufferobjectmanager);
        // Right-aligns the button with the frame and places its top 12 scaled units below the
        // frame's bottom, since subtracting -12 adds 12.
        panel.setPosition((leftBar.getX() + leftBar.getWidth()) - panel.getWidth(), (leftBar.getY() + leftBar.getHeight()) - (-12F * RGame.SCALE_FACTOR));
        attachChild(panel);
        panel.setListener(this);
        registerTouchArea(panel);
        // Resting positions of the header, frame and button are stored in the superclass fields
        // after layout is final.
        topBarTargetY = topBar.getY();
        leftBarOffset = leftBar.getY();
        panelTargetY = panel.getY();
        waiting = false;
        remainingSeconds = 0.0F;
    }

    /**
     * The flag is ignored; calling super.back() bypasses this class's back() override, so
     * resultCallback is not notified a second time.
     */
    protected void returnToPrevious(boolean flag)
    {
        super.back();
    }

    public void setResultCallback(Callback<Integer> callback)
    {
        resultCallback = callback;
    }

    /**
     * true starts a TimeFetchTask with argument 0, whose result goes to ServerTimeCallback2, and
     * shows a 10-second countdown; false stops the countdown and restores the no-connection texts.
     */
    public void setWaiting(boolean flag)
    {
        if (flag)
        {
            GameData gamedata = GameData.getInstance();
            // Without a GameData instance no fetch starts, but the countdown and waiting texts are
            // still set.
            if (gamedata != null)
            {
                gamedata.isTimeSynced();
                (new TimeFetchTask(new ServerTimeCallback2(this))).execute(new Integer[] {
                    Integer.valueOf(0)
                });
            }
            waiting = true;
            remainingSeconds = 10F;
            messageText.setText("It may take awhile to get your\nfriends list.");
            // The first frame reads "Please wait... 10s"; truncating is exact here because 10 is
            // whole.
            countdownText.setText(String.format("Please wait... %ds", new Object[] {
                Integer.valueOf((int)remainingSeconds)
            }));
            titleText.setText("Getting your friends");
            return;
        } else
        {
            waiting = false;
            remainingSeconds = 0.0F;
            messageText.setText("This function requires an\ninternet connection");
            countdownText.setText("Please turn on your Wifi or 3G.");
            titleText.setText("Network connection not found!");
            return;
        }
    }

    @Override
    protected void onManagedUpdate(float f)
    {
        super.onManagedUpdate(f);
        if (waiting && remainingSeconds > 0.0F)
        {
            // f is the frame time in seconds, so subtracting it each frame counts down in real
            // time.
            remainingSeconds = remainingSeconds - f;
            if (remainingSeconds < 0.0F)
            {
                remainingSeconds = 0.0F;
            }
            // Rounding up keeps the display from reading 0 before time is up: 9.2 seconds left
            // shows 10, and 0.4 shows 1.
            countdownText.setText(String.format("Please wait... %ds", new Object[] {
                Integer.valueOf((int)Math.ceil(remainingSeconds))
            }));
            // On timeout the scene stays open with the connection-error texts; clearing waiting
            // stops this block from running again.
            if (remainingSeconds <= 0.0F)
            {
                waiting = false;
                messageText.setText("Unable to connect with the\nserver.");
                countdownText.setText("Check your internet connection\nand try again.");
                titleText.setText("Connection error");
            } else
            if (remainingSeconds < 7F && !GameData.getInstance().isTimeSynced())
            {
                // Reached only once at least 3 seconds have passed (remaining below 7) while time
                // is still not synced; the scene closes and then reports 0.
                waiting = false;
                returnToPrevious(true);
                if (resultCallback != null)
                {
                    resultCallback.onCallback(Integer.valueOf(0));
                    return;
                }
            }
        }
    }

    @Override
    public void onClick3(TouchButton touchbutton)
    {
        // Ignores clicks while the back button is still animating, and only the back button itself
        // leads to back().
        if (panel.getEntityModifierCount() <= 0 && panel == touchbutton)
        {
            back();
        }
    }

    @Override
    public void back()
    {
        // Same animation guard as onClick3, so a back press during the button's movement does
        // nothing.
        if (panel.getEntityModifierCount() > 0)
        {
            return;
        }
        // Closes the scene first, then notifies resultCallback with 0.
        returnToPrevious(true);
        if (resultCallback != null)
        {
            resultCallback.onCallback(Integer.valueOf(0));
        }
    }
}
