/*
 * Places rects on one page in a single pass. Rects are sorted by the comparator, then stacked
 * downward from y 0 in a column. When the next rect would pass the page height, a new column
 * starts right of the widest rect in the current one. Rects too wide for the remaining width, or
 * taller than the page, go to overflowRects.
 */
package com.dalrano.game.zombieage2.utils.atlas;

import com.badlogic.gdx.utils.Array;

/**
 * Packs rects into one page of fixed size: widest first, stacked top-down in columns as wide as
 * the first rect of each column. Rects that do not fit go to overflowRects.
 */
public class TexturePacker {

        private final int pageWidth;
        private final int pageHeight;

        public TexturePacker(int width, int height) {
                this.pageWidth = width;
                this.pageHeight = height;
        }

        public PackedPage pack(Array<PackRect> rects) {
                // Sorting a copy leaves the caller's order unchanged; the rect objects are shared,
                // and their x and y are set in place.
                Array<PackRect> sorted = new Array<PackRect>(rects);
                sorted.sort(new HeightDescComparator(this));

                PackedPage page = new PackedPage();
                page.pageWidth = this.pageWidth;
                page.pageHeight = this.pageHeight;
                page.placedRects = new Array<PackRect>();
                page.overflowRects = new Array<PackRect>();

                int columnX = 0;
                int columnWidth = 0;
                int y = 0;
                long usedArea = 0;
                for (int i = 0; i < sorted.size; i++) {
                        PackRect rect = sorted.get(i);
                        if (y + rect.height > this.pageHeight) {
                                // the column is full: the next one starts right of it
                                columnX += columnWidth;
                                columnWidth = 0;
                                y = 0;
                        }
                        if (columnX + rect.width > this.pageWidth || rect.height > this.pageHeight) {
                                page.overflowRects.add(rect);
                                continue;
                        }
                        rect.x = columnX;
                        rect.y = y;
                        y += rect.height;
                        columnWidth = Math.max(columnWidth, rect.width);
                        page.usedWidth = Math.max(page.usedWidth, columnX + rect.width);
                        page.usedHeight = Math.max(page.usedHeight, y);
                        usedArea += (long) rect.width * rect.height;
                        page.placedRects.add(rect);
                }
                // Placed area over page area: 65,536 square units placed on a 512 by 512 page give
                // 0.25.
                page.fillRatio = (float) usedArea / ((float) this.pageWidth * this.pageHeight);
                return page;
        }
}
