/*
 * Declares a contract for 2D elements that can be tested against a point and drawn through two
 * method pairs, each taking Graphics or Graphics2D.
 */
package br.com.r4j.renderable;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

public interface I2DRenderableElement {
	public abstract boolean isPointInside(Point point);
	public abstract void draw(Graphics graphics);
	public abstract void draw(Graphics2D graphics2D);
	public abstract void updateDraw(Graphics graphics);
	public abstract void updateDraw(Graphics2D graphics2D);
}
