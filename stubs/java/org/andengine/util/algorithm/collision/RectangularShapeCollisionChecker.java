// Stand-in for AndEngine (org.andengine): collision checks for rectangular shapes.
package org.andengine.util.algorithm.collision;

public class RectangularShapeCollisionChecker extends ShapeCollisionChecker {
}
