/*
 * Provides a flat button that paints no content area or border, keeps a fixed empty margin and
 * never takes focus. Its rollover icon is the action's "rolloverIcon" value or else a brightened
 * copy of its icon. Every constructor ends in init, which sets the margin border through the
 * superclass because the overridden setBorder ignores borders; setRealBorder is the way to change
 * it. When showLabel is false, text goes to the tooltip instead of the label.
 */
package se.dradedex.component;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;

public class JPlainButton extends JButton {
	protected boolean showLabel = true;
	private int margin = 3;
	
  public JPlainButton(String text, Icon icon) {
  	super(icon);
  	setText(text);
  	init();
  	
  }

  public JPlainButton(Action action) {
  	setAction(action);
  	init();
  	
  }
  
  public JPlainButton(Action action,boolean showLabel) {
  	// showLabel is set before setAction because the action's name reaches setText, which reads
  	// showLabel to choose between label and tooltip.
  	this.showLabel = showLabel;
  	setAction(action);
  	init();
  	
  }
  
  public JPlainButton(Action action,boolean showLabel,int margin) {
  	this.showLabel = showLabel;
  	setAction(action);
  	this.margin = margin;
  	init();
  	
  }

  public JPlainButton(String text) {
  	setText(text);
  	init();
  	
  }

  public JPlainButton(Icon icon) {
  	super(icon);
  	init();
  	
  }
  
  public JPlainButton(Icon icon,int margin) {
  	super(icon);
  	this.margin = margin;
  	init();
  	
  }

  /**
   * super(icon) already ran the overridden setIcon and stored a brightened rollover icon; the
   * explicit one given here replaces it.
   */
  public JPlainButton(Icon icon,Icon rolloverIcon) {
  	super(icon);
  	init();
  	setRolloverEnabled(true);
  	setRolloverIcon(rolloverIcon);
  }
  
  public boolean isShowLabel() {
  	return showLabel;
  }

  public void setShowLabel(boolean showLabel) {
  	this.showLabel = showLabel;
  }
   
	public void setBorder(Border border){
	}

  public void setRealBorder(Border border){
  	super.setBorder(border);
  }
  
  private void init(){
  	super.setBorder(BorderFactory.createEmptyBorder(margin,margin,margin,margin));
  	setContentAreaFilled(false);
  	setBorderPainted(false);
  	setFocusable(false);
  	
  }

  /**
   * The tooltip is set from the action's short description after setText, so a hidden label's
   * name is put back when the action has no description.
   */
  protected void configurePropertiesFromAction(Action action) {
  	super.configurePropertiesFromAction(action);
  	if (!showLabel && action != null && getToolTipText() == null)
  		setToolTipText((String)action.getValue(Action.NAME));
  }

  /**
   * A non-null icon turns rollover on. For an ImageIcon, rollover uses the action's rolloverIcon
   * value when it is present, otherwise a copy 1.2 times brighter. Other Icon types keep the
   * previous rollover icon, and a null icon turns rollover off.
   */
  public void setIcon( Icon defaultIcon ) {
    super.setIcon( defaultIcon );
    if( defaultIcon != null ) {
    	setRolloverEnabled( true );
      if ( defaultIcon instanceof ImageIcon ) {
      	
      	Action action = getAction();
      	if ( action != null ) {
        	Icon rolloverIcon =(Icon)action.getValue("rolloverIcon");
        	if (rolloverIcon != null){
        		setRolloverIcon( rolloverIcon);
        		return;
        	}
        }

      	setRolloverIcon( brighten( ( ImageIcon ) defaultIcon, 1.2f) );
      	
      	
      }
    } else setRolloverEnabled( false );
  }
  
  public void setText(String text){
  	if (showLabel)
  		super.setText(text);
  	else setToolTipText(text);
  }
  
  /**
   * Redraws the icon into an ARGB image and applies a 1x1 convolution whose single weight scales
   * every sample, so with 1.2 a channel value of 100 becomes 120.
   */
  private static ImageIcon brighten( ImageIcon icon, float value ) {
    BufferedImage buff = new BufferedImage( icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB );
    Graphics2D g = buff.createGraphics();
    g.drawImage( icon.getImage(), 0, 0, null );
    g.dispose();
    Kernel kernel = new Kernel( 1, 1, new float[] {  value } );
    ConvolveOp op = new ConvolveOp( kernel );
    buff = op.filter( buff, null );
    return new ImageIcon( buff );
  }
}
