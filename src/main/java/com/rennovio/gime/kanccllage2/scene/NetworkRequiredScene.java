/*
 * Dialog scene telling the player that a network connection is needed. Its back button closes the
 * dialog and reports 0 to an optional result callback. In waiting mode it starts a server
 * timestamp request and shows a ten-second countdown, refreshed every frame. If the countdown
 * times out, the texts switch to a connection error and counting stops. If GameData stops using
 * system time after more than three seconds, the dialog closes and reports 0 instead.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.utils.TimestampTask;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;

public class NetworkRequiredScene extends BaseMenuScene
{

    private Text detailText;
    private Text messageText;
    private Text titleText;
    /**
     * This is true while the countdown runs. It is cleared on timeout, on early success, or by
     * setWaiting(false).
     */
    private boolean waiting;
    /**
     * Seconds left in the wait. It is set to 10 when a wait starts and is clamped so it never goes
     * below 0.
     */
    private float secondsLeft;
    /**
     * Receives 0 when the dialog closes through back or through the early-success path. It may be
     * null.
     */
    private Callback<Integer> resultCallback;

    public NetworkRequiredScene()
    {
        super(33);
        VertexBufferObjectManager vertexbufferobjectmanager = RGame.vbo;
        topBanner = new UncoloredSprite(0.0F, 30F * RGame.SCALE_FACTOR, TextureCache.findRegion("h_oops.png"), vertexbufferobjectmanager);
        topBanner.setX((float)RGame.CAMERA_WIDTH / 2.0F - topBanner.getWidth() / 2.0F);
        attachChild(topBanner);
        sideBanner = new UncoloredSprite(0.0F, 110F * RGame.SCALE_FACTOR, TextureCache.findRegion("weapon_frame3.png"), vertexbufferobjectmanager);
        sideBanner.setPosition((float)RGame.CAMERA_WIDTH * 0.5F - sideBanner.getWidth() * 0.5F, (float)RGame.CAMERA_HEIGHT * 0.5F - sideBanner.getHeight() * 0.5F);
        attachChild(sideBanner);
        UncoloredSprite uncoloredsprite = new UncoloredSprite(52F * RGame.SCALE_FACTOR, 100F * RGame.SCALE_FACTOR, TextureCache.findRegion("select_frame1.png"), RGame.vbo);
        sideBanner.attachChild(uncoloredsprite);
        UncoloredSprite uncoloredsprite1 = new UncoloredSprite(0.0F, 0.0F, TextureCache.findRegion("i_network.png"), RGame.vbo);
        uncoloredsprite.attachChild(uncoloredsprite1);
        ViewUtils.centerShape(uncoloredsprite1, uncoloredsprite.getWidth() + 10F * RGame.SCALE_FACTOR, uncoloredsprite.getHeight() + 10F * RGame.SCALE_FACTOR);
        // The title has no explicit character capacity, so its later texts must be no longer than
        // this initial title.
        titleText = new Text(30F * RGame.SCALE_FACTOR, 23F * RGame.SCALE_FACTOR, FontCache.loadFont("font36.fnt"), "Network connection not found!", vertexbufferobjectmanager);
        sideBanner.attachChild(titleText);
        titleText.setColor(0.3882353F, 0.047058824F, 0.06666667F);
        // The 50 is the Text's character capacity, so every message later set here or in
        // detailText must stay within 50 characters.
        messageText = new Text(185F * RGame.SCALE_FACTOR, 90F * RGame.SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "This function requires an\ninternet connection", 50, vertexbufferobjectmanager);
        sideBanner.attachChild(messageText);
        messageText.setColor(0.0F, 0.0F, 0.0F);
        detailText = new Text(185F * RGame.SCALE_FACTOR, 180F * RGame.SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "Please turn on your Wifi or 3G.", 50, RGame.vbo);
        detailText.setColor(0.0F, 0.0F, 0.0F);
        sideBanner.attachChild(detailText);
        menuPanel = new TouchButton(0.0F, 390F * RGame.SCALE_FACTOR, TextureCache.findRegion("b_back.png"), vertexbufferobjectmanager);
        menuPanel.setPosition((sideBanner.getX() + sideBanner.getWidth()) - menuPanel.getWidth(), (sideBanner.getY() + sideBanner.getHeight()) + 12F * RGame.SCALE_FACTOR);
        attachChild(menuPanel);
        menuPanel.setListener(this);
        registerTouchArea(menuPanel);
        bannerTargetY = topBanner.getY();
        sideTargetY = sideBanner.getY();
        panelTargetY = menuPanel.getY();
        waiting = false;
        secondsLeft = 0.0F;
    }

    protected void dismiss(boolean flag)
    {
        // Closes through the base class back(), which bypasses this class's own back() and its
        // callback.
        super.back();
    }

    public void setResultCallback(Callback<Integer> callback)
    {
        resultCallback = callback;
    }

    public void setWaiting(boolean flag)
    {
        if(flag)
        {
            GameData gamedata = GameData.getInstance();
            if(gamedata != null)
            {
                gamedata.isUsingSystemTime();
                // The request is started with the single argument 0 and reports to
                // ServerTimeCallback2. It runs only when GameData exists, but the countdown starts
                // either way.
                TimestampTask timestamptask = new TimestampTask(new ServerTimeCallback2(this));
                Integer ainteger[] = new Integer[1];
                ainteger[0] = Integer.valueOf(0);
                timestamptask.execute(ainteger);
            }
            waiting = true;
            secondsLeft = 10F;
            messageText.setText("It may take awhile to get your\nfriends list.");
            // Shows 10 at once. Later frames round up, so 9.2 seconds left still displays as 10.
            detailText.setText(String.format("Please wait... %ds", new Object[] {
                Integer.valueOf((int)secondsLeft)
            }));
            titleText.setText("Getting your friends");
            return;
        } else
        {
            // Restores the constructor's no-connection texts and stops any countdown.
            waiting = false;
            secondsLeft = 0.0F;
            messageText.setText("This function requires an\ninternet connection");
            detailText.setText("Please turn on your Wifi or 3G.");
            titleText.setText("Network connection not found!");
            return;
        }
    }

    @Override
    protected void onManagedUpdate(float f)
    {
        super.onManagedUpdate(f);
        // Count down the wait; show an error once it runs out
        if(waiting && secondsLeft > 0.0F)
        {
            // Subtracts the frame time and clamps at zero, so a long frame cannot push the display
            // below zero.
            secondsLeft = secondsLeft - f;
            if(secondsLeft < 0.0F)
                secondsLeft = 0.0F;
            detailText.setText(String.format("Please wait... %ds", new Object[] {
                Integer.valueOf((int)Math.ceil(secondsLeft))
            }));
            // The timeout is checked first, so when time runs out no early dismissal happens in
            // the same frame.
            if(secondsLeft <= 0.0F)
            {
                waiting = false;
                messageText.setText("Unable to connect with the\nserver.");
                detailText.setText("Check your internet connection\nand try again.");
                titleText.setText("Connection error");
            } else
            if(secondsLeft < 7F && !GameData.getInstance().isUsingSystemTime())
            {
                // Waiting is cleared before dismissing so that later frames stop counting down.
                waiting = false;
                dismiss(true);
                if(resultCallback != null)
                    resultCallback.onCallback(Integer.valueOf(0));
            }
        }
    }

    @Override
    public void onClick(TouchButton touchbutton)
    {
        // Clicks are ignored while the back button is still animating in or out.
        if(menuPanel.getEntityModifierCount() > 0)
            return;
        if(menuPanel == touchbutton)
            back();
    }

    @Override
    public void back()
    {
        if(menuPanel.getEntityModifierCount() > 0)
        {
            return;
        } else
        {
            dismiss(true);
            if(resultCallback != null)
                resultCallback.onCallback(Integer.valueOf(0));
            return;
        }
    }
}
