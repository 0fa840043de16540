/*
 * A mutable rectangle with an id, a position and a size that a packer can place on a canvas. The
 * constructor also records the size in originalWidth and originalHeight. copyPosition overwrites
 * only position and size, so the recorded size survives it. Equality depends only on id, so two
 * rects with the same id are equal wherever they sit.
 */
package com.dalrano.game.zombieage2.utils.atlas;

// A rectangle that will be packed into a larger canvas of fixed size.
public class PackRect {

        /**
         * The only field equals compares; PackedTextureLibrary stores the input position as a
         * decimal string here and parses it back to find the source region.
         */
        public String id;
        public int x;
        public int y;
        public int width;
        public int height;
        /**
         * Set once by the public constructor and carried over only by copyFrom;
         * PackedTextureLibrary builds each packed region from these rather than from width and
         * height.
         */
        public int originalWidth;
        public int originalHeight;
        
        int originX;
        int originY;       
        
        // index of this image in a collection
        // used for sorting images
        public int index;
        
        public PackRect(String id, int width, int height) {
                this.id = id;
                this.width = width;
                this.height = height;
                
                this.originalWidth = this.width;
                this.originalHeight = this.height;
        }
        
        PackRect() {}
        
        /**
         * Copies only position and size, so id stays null and index, origin and original sizes
         * stay 0.
         */
        PackRect(PackRect r) {
                copyPosition(r);
        }

        void copyPosition(PackRect r) {
                this.x = r.x;
                this.y = r.y;
                this.width = r.width;
                this.height = r.height;
        }       
        
        /**
         * Copies every field, unlike copyPosition.
         */
        void copyFrom(PackRect r) {
                this.id = r.id;
                this.x = r.x;
                this.y = r.y;
                this.width = r.width;
                this.height = r.height;
                
                this.originX = r.originX;
                this.originY = r.originY;
                
                this.index = r.index;
                this.originalWidth = r.originalWidth;
                this.originalHeight = r.originalHeight;
        }        
        
        @Override
        public boolean equals(Object obj) {
                if (this == obj) {
                        return true;
                }
                if (obj == null) {
                        return false;
                        }
                // Requires the exact same class, so an instance of a subclass never equals a plain
                // PackRect.
                if (getClass() != obj.getClass()) {
                        return false;
                }
                
                PackRect other = (PackRect)obj;
                
                // Two rects whose ids are both null count as equal, whatever their positions or
                // sizes.
                if (id == null) {
                        if (other.id != null) {
                                return false;
                        }
                } else if (!id.equals(other.id)) {
                        return false;
                }
                return true;
        }   

        @Override
        public String toString() {
                // Produces text such as "3[10,20 32x16]" for id "3" at 10,20 with size 32x16.
                return this.id + "[" + x + "," + y + " " + width + "x" + height + "]";
        }
}
