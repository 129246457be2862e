package br.com.r4j.gui;

import br.com.r4j.commons.util.ObjectHolder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 * Class JRuleHeader:
 *
 * Use:
 *  The class is a vertical or horizontal ruler, providing 
 * some reference about the size of a drawind. Its sole purpose is be a
 * a auxiliary drawing tool, providing some visial reference. The intended
 * use is to leave it OUT of the printed area (sort of the way you'd do with a 
 * physical ruler layed over a draw).
 *  It is inteded to be used in conjunction with a JScrollPane. It relies solely
 * on the AffineTransform held by an ObjectHolder as the source of scale and offset
 * information, and recalculates itself whenever that holder changes.
 * Normaly it is desirable to insert the ruler in a convient zone of the upper
 * (horizontal ruler) left (vertical ruler) area of the JScrollPane viewport and let
 * the JScrollPanes scroll bas to do the reamaining scroling work.
 *
 
 * Notes:
 	* 1.Defaults for ideal rule thickness and increment are 20 by 20. A vertical rule
 * grows its thickness to fit the widest label; a horizontal rule widens its increment
 * to fit the widest label.
 	*/
public class JRuleHeader extends JComponent implements ChangeListener{

	public static final int HORIZONTAL_RULE = 1;
	public static final int VERTICAL_RULE = 2;
	public static final int DEFAULT_HORIZONTAL_INCREMENT = 20;
	public static final int DEFAULT_VERTICAL_INCREMENT = 20;
	public static final int DEFAULT_RULE_THICKNESS = 20;
	public static final int DEFAULT_FONT_SIZE = 9;

	private int idealRuleThickness = 0;
	private int idealInc = 0;
	private Font fntToRender = null;
	private FontRenderContext fntRenderCtx = null;
	private int type = -1;
	private int ruleLength = -1;
	private int ruleThickness = -1;
	private double inc = 0;
	private double ruleOffset = -1;
	private double ruleScale = -1;
	private ObjectHolder holderAffTrns = null; //the source of viewport scale
	private AffineTransform affActualTrns = null;
	private Point2D.Double ptInvZeroZero = new Point2D.Double(0, 0);
	private Point2D.Double ptInvLengthLength = new Point2D.Double(0, 0);

/**
	* One and only ctor, gets the:
	*	- type of rule: HORIZONTAL_RULE or VERTICAL_RULE
	*	- length of the rule
	*	- an ObjectHolder whose value is a AffineTransform
 */
public JRuleHeader(int typeOfRule, int size, ObjectHolder aHolder){
	super();

	this.idealRuleThickness = DEFAULT_RULE_THICKNESS;
	// type is still -1 at this point because it is set below, so the vertical increment is always
	// chosen; both defaults are 20, so the result is the same either way.
	if(type==HORIZONTAL_RULE) idealInc = DEFAULT_HORIZONTAL_INCREMENT;
	else idealInc = DEFAULT_VERTICAL_INCREMENT;

	this.ruleThickness = idealRuleThickness;
	this.type = typeOfRule;
	this.ruleLength = size;
	this.fntToRender = new Font("Serif", Font.PLAIN, DEFAULT_FONT_SIZE);
	fntRenderCtx = new FontRenderContext(new AffineTransform(), false, false);

	this.holderAffTrns = aHolder;
	// The holder's value must be an AffineTransform; a null or any other value throws before the
	// ruler is registered as a listener.
	this.affActualTrns = (AffineTransform)((AffineTransform)aHolder.get()).clone();
	setRuleParamters();
	holderAffTrns.addChangeListener(this);
}

private void setRuleParamters()
{
	try {
		System.err.println("setRuleParamters()");
		//just in case, clones the aff. transform
		this.affActualTrns = (AffineTransform)((AffineTransform)holderAffTrns.get()).clone();
		double xScale = affActualTrns.getScaleX();
		double yScale = affActualTrns.getScaleY();
		System.err.println("setRuleParamters:xScale = " + xScale + ", yScale = " + yScale	);

		this.inc = idealInc;
		Point2D.Double ptZeroZero = new Point2D.Double(0, 0);
		Point2D.Double ptLengthLength = new Point2D.Double(ruleLength, ruleLength);
		// The inverse transform maps the ruler's screen ends, 0 and ruleLength, back to drawing
		// coordinates so the widest label can be measured.
		affActualTrns.inverseTransform(ptZeroZero, ptInvZeroZero);
		affActualTrns.inverseTransform(ptLengthLength, ptInvLengthLength);
		if(type==HORIZONTAL_RULE){
			ruleOffset = ptInvZeroZero.x;
			ruleScale = (ptInvLengthLength.x-ptInvZeroZero.x)/ruleLength;
			// This overrides the slope from the inverse points just above; with scale 2 and
			// translate 100, ruleScale is 0.5 and ruleOffset is -50, so screen pixel i shows the
			// value 0.5*i-50.
			ruleScale = 1/affActualTrns.getScaleX(); //reverse
			ruleOffset = - (affActualTrns.getTranslateX() / affActualTrns.getScaleX());

			int maxWidth = 0;
			if(Math.abs(ptInvZeroZero.x) > Math.abs(ptInvLengthLength.x)){
				maxWidth = (int)fntToRender.getStringBounds(((int)ptInvZeroZero.x)+"", fntRenderCtx).getWidth();
			} else {
				maxWidth = (int)fntToRender.getStringBounds(((int)ptInvLengthLength.x)+"", fntRenderCtx).getWidth();
			}
			// A horizontal ruler widens its tick spacing so labels do not overlap; a 25 pixel
			// label gives an increment of 35.
			if(maxWidth > inc-1.0) inc = maxWidth+10;
			setPreferredSize(new Dimension(ruleLength, ruleThickness));
		} else {
			ruleOffset = ptInvZeroZero.y;
			ruleScale = (ptInvLengthLength.y-ptInvZeroZero.y)/ruleLength;
			ruleScale = 1/affActualTrns.getScaleY(); //reverse
			ruleOffset = - (affActualTrns.getTranslateY() / affActualTrns.getScaleY());

			int maxWidth = 0;
			if(Math.abs(ptInvZeroZero.y) > Math.abs(ptInvLengthLength.y)){
				maxWidth = (int)fntToRender.getStringBounds(((int)ptInvZeroZero.y)+"", fntRenderCtx).getWidth();
			} else {
				maxWidth = (int)fntToRender.getStringBounds(((int)ptInvLengthLength.y)+"", fntRenderCtx).getWidth();
			}
			// A vertical ruler grows its thickness instead, to the label width plus 1.
			if(maxWidth>idealRuleThickness-1) ruleThickness = maxWidth+1;
			setPreferredSize(new Dimension(ruleThickness, ruleLength));
		}
		revalidate();
	} catch (NoninvertibleTransformException e)	{
		e.printStackTrace();
		System.out.println("java.awt.geom.NoninvertibleTransformException");
	}
}

/**
 * Swaps the holder, listens to its changes and recomputes the parameters from it.
 */
public void setTransformSource(ObjectHolder aHolder)
	{holderAffTrns = aHolder;holderAffTrns.addChangeListener(this);setRuleParamters();}

public void setRuleLength(int aValue)
	{ruleLength = aValue;setRuleParamters();}

/**
  * Paits the rule, using the modified inc/ruleThickness and mantaining the clip size
 */
public void paintComponent(Graphics g)
{
	Graphics2D g2D = (Graphics2D)g;
    super.paintComponent(g);
    Rectangle rectBounds = g.getClipBounds();
    if (rectBounds == null)
    {
        rectBounds = getBounds();
        if (rectBounds == null)
            return;
    }

	Color colorBackground = Color.white;
	Color colorLines = Color.gray;
	Color colorNumbers = Color.black;

	g.setFont(fntToRender);

	if(type==HORIZONTAL_RULE)
	{
		g.setColor(colorBackground);
		g.fillRect(rectBounds.x, rectBounds.y, rectBounds.width, rectBounds.height);
		g.setColor(colorLines);
		g.drawLine(rectBounds.x, rectBounds.height, rectBounds.x + rectBounds.width, rectBounds.height);

		// Starts at the first multiple of inc at or before the clip edge, so ticks stay aligned
		// while scrolling; with x=47 and inc=20, i starts at 40.
		int i=(int)((int)(rectBounds.x/inc)*inc);
		int max = rectBounds.x + rectBounds.width;
		while (i<max)
		{
			g.setColor(colorLines);
			g.drawLine(i, ruleThickness/2, i, ruleThickness);
			g.setColor(colorNumbers);

			// ruleScale*i is truncated before the offset is added, so labels are whole numbers.
			int ruleValue = (int)((int)(ruleScale*i) + ruleOffset);
			g.drawString(ruleValue+"", i-5, ruleThickness/2-1);
			i=(int)(i+inc);
		}
	} else {
		g.setColor(colorBackground);
		g.fillRect(rectBounds.x, rectBounds.y, rectBounds.width, rectBounds.height);
		g.setColor(colorLines);
		g.drawRect(rectBounds.x, rectBounds.y, rectBounds.width, rectBounds.height);

		int i=(int)((int)(rectBounds.y/inc)*inc);
		int max = rectBounds.y + rectBounds.height;
		while (i<max)
		{
			g.setColor(colorLines);
			g.drawLine(ruleThickness/2, i, ruleThickness, i);
			g.setColor(colorNumbers);

			int ruleValue = (int)((int)(ruleScale*i) + ruleOffset);
			g.drawString(ruleValue+"", ruleThickness/8, i-5);
			i=(int)(i+inc);
		}
	}
}

/**
 * The ruler is repainted right away through getGraphics, and nothing is drawn if the component is
 * not displayable.
 */
public void stateChanged(ChangeEvent e)	{
			setRuleParamters();
			Graphics g = this.getGraphics();
			if (g != null)
				this.paintComponent(g);
}

}
