/*
 * Builds a stats frame with a "Stats" title and five labelled rows, then fills the rows with
 * numbers each time onRefresh runs. Values come from GameData's level and from GameDataSave
 * counters. They are written into the value texts by row index and right-aligned at x 250, so
 * numbers of different widths line up.
 */
package com.rennovio.gime.kanccllage2.screens;

import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;
import static com.renrira.game.fw.activity.RGame.vbo;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.quest.CountPair;
import com.rennovio.gime.kanccllage2.quest.ProgressPair;
import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.renrira.game.fw.quest.BaseQuest;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;

public class StatsPanel extends BaseScreen {
	private Text[] valueTexts;

   public StatsPanel() {
      super(TextureCache.findRegion("record_frame1.png"), vbo);

      IFont font = FontCache.loadFont("font28.fnt");
      
      Text title = new Text(28 * SCALE_FACTOR, 19 * SCALE_FACTOR, FontCache.loadFont("font36.fnt"), "Stats", vbo);
      title.setColor(99f / 255f, 14f / 255f, 17f / 255f);
      attachChild(title);

      String[] labels = new String[] {"Level:", "Kill:", "Dead:", "Mission:", "Coin:"};
      // Holds one value text per label; onRefresh writes indexes 0 to 4 explicitly, so it must
      // change whenever the labels do.
      valueTexts = new Text[labels.length];
      for (int i = 0; i < labels.length; i++) {
         Text label = null;
         // Two texts per row; the second one is kept to show the value
         for (int j = 0; j < 2; j++) {
            // Rows are 40 units apart starting at y 85, so row 4 sits at 245 times SCALE_FACTOR.
            // Each Text has room for 10 characters, which also bounds the value later written into
            // it.
            label = new Text(70 * SCALE_FACTOR, 85 * SCALE_FACTOR + 40 * i * SCALE_FACTOR, font, labels[i], 10, vbo);
            label.setColor(Color.BLACK);
            attachChild(label);
         }
         valueTexts[i] = label;
         
      }

      onEnter();
   }
   
   @Override
   public void onEnter() {

   }

   @Override
   public void onRefresh() {
	  int i;
	  GameData game = GameData.getInstance();
      this.valueTexts[0].setText(String.valueOf(game.getLevel()));
      GameDataSave save = GameDataSave.getInstance();
      this.valueTexts[1].setText(String.valueOf(save.getBestLevel()));
      this.valueTexts[2].setText(String.valueOf(save.getLevelsCleared()));

      this.valueTexts[3].setText(String.valueOf(save.getMissions()));
      this.valueTexts[4].setText(String.valueOf(save.getCoins()));

      for (i = 0; i < this.valueTexts.length; i++) {
         // Right-aligns each value against x 250, after setText, because the width depends on the
         // new text. For example, a value 30 units wide lands at x 220, all times SCALE_FACTOR.
         this.valueTexts[i].setX(250 * SCALE_FACTOR - this.valueTexts[i].getWidth());
      }
   }

   public void animateQuest(int index, BaseQuest<ProgressPair, CountPair> quest, Callback<Void> callback) {
   
   }

}
