// Stand-in for AndEngine (org.andengine): 2D affine transformation (x' = a*x + c*y + tx, y' = b*x + d*y + ty).
package org.andengine.util.adt.transformation;

public class Transformation {
	private float a = 1, b = 0, c = 0, d = 1, tx = 0, ty = 0;

	public Transformation setToIdentity() { this.a = 1; this.b = 0; this.c = 0; this.d = 1; this.tx = 0; this.ty = 0; return this; }

	public Transformation setTo(final Transformation t) { this.a = t.a; this.b = t.b; this.c = t.c; this.d = t.d; this.tx = t.tx; this.ty = t.ty; return this; }

	/** this = this followed by t (t applied after this). */
	public Transformation postConcat(final Transformation t) {
		return this.postConcat(t.a, t.b, t.c, t.d, t.tx, t.ty);
	}

	private Transformation postConcat(final float ta, final float tb, final float tc, final float td, final float ttx, final float tty) {
		final float na = this.a * ta + this.b * tc;
		final float nb = this.a * tb + this.b * td;
		final float nc = this.c * ta + this.d * tc;
		final float nd = this.c * tb + this.d * td;
		final float ntx = this.tx * ta + this.ty * tc + ttx;
		final float nty = this.tx * tb + this.ty * td + tty;
		this.a = na; this.b = nb; this.c = nc; this.d = nd; this.tx = ntx; this.ty = nty;
		return this;
	}

	public Transformation postTranslate(final float pX, final float pY) { this.tx += pX; this.ty += pY; return this; }
	public Transformation postScale(final float pX, final float pY) { return this.postConcat(pX, 0, 0, pY, 0, 0); }

	public Transformation postRotate(final float pDegrees) {
		final double r = Math.toRadians(pDegrees);
		final float sin = (float) Math.sin(r);
		final float cos = (float) Math.cos(r);
		return this.postConcat(cos, sin, -sin, cos, 0, 0);
	}

	public Transformation invert() {
		final float det = this.a * this.d - this.b * this.c;
		if (det == 0) { return this.setToIdentity(); }
		final float ia = this.d / det, ib = -this.b / det, ic = -this.c / det, id = this.a / det;
		final float itx = -(this.tx * ia + this.ty * ic), ity = -(this.tx * ib + this.ty * id);
		this.a = ia; this.b = ib; this.c = ic; this.d = id; this.tx = itx; this.ty = ity;
		return this;
	}

	public boolean isInvertible() { return this.a * this.d - this.b * this.c != 0; }

	public void transform(final float[] pVertices) {
		for (int i = 0; i + 1 < pVertices.length; i += 2) {
			final float x = pVertices[i], y = pVertices[i + 1];
			pVertices[i] = this.a * x + this.c * y + this.tx;
			pVertices[i + 1] = this.b * x + this.d * y + this.ty;
		}
	}
}
