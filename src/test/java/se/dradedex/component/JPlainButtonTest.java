/*
 * Tests JPlainButton's label, tooltip, flat look and rollover icon. A no-op action and a one-pixel
 * grey icon built in memory mean no image files are needed.
 */
package se.dradedex.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.Border;

import org.junit.Test;

public class JPlainButtonTest {
  
  /**
   * The action has only a name and an empty actionPerformed, because the tests read its properties
   * and never fire it.
   */
  private static Action action(String name) {
    return new AbstractAction(name) {
      public void actionPerformed(ActionEvent e) {
      }
    };
  }
  
  /**
   * A single pixel of RGB 100,100,100 makes the brightened rollover copy easy to check.
   */
  private static ImageIcon grey() {
    BufferedImage image=new BufferedImage(1,1,BufferedImage.TYPE_INT_ARGB);
    image.setRGB(0,0,new Color(100,100,100).getRGB());
    return new ImageIcon(image);
  }
  
  @Test
  public void textAndActionConstructorsShowTheLabel() {
    for (JPlainButton button : new JPlainButton[]{new JPlainButton("Go"),new JPlainButton("Go",grey()),new JPlainButton(action("Go"))}){
      assertEquals("Go",button.getText());
      // When the label is shown, no tooltip is expected.
      assertNull(button.getToolTipText());
    }
  }
  
  @Test
  public void hiddenLabelBecomesTheTooltip() {
    // With false the text is expected to be empty and the action's name to move into the tooltip.
    JPlainButton button=new JPlainButton(action("Go"),false);
    assertEquals("",button.getText());
    assertEquals("Go",button.getToolTipText());
  }
  
  @Test
  public void flatWithAFixedMarginBorder() {
    JPlainButton button=new JPlainButton("Go");
    // One assertion covers three flags and fails if any one of them is true.
    assertFalse(button.isBorderPainted() || button.isContentAreaFilled() || button.isFocusable());
    button.setBorder(BorderFactory.createEmptyBorder(9,9,9,9));
    // setBorder is expected not to keep the 9-pixel insets but to report 3 on each side, while
    // setRealBorder below installs the given border as it is.
    assertEquals(new Insets(3,3,3,3),button.getBorder().getBorderInsets(button));
    Border real=BorderFactory.createEmptyBorder(9,9,9,9);
    button.setRealBorder(real);
    assertSame(real,button.getBorder());
  }
  
  @Test
  public void rolloverIsABrighterCopyUnlessTheActionHasOne() {
    JPlainButton button=new JPlainButton(grey());
    BufferedImage rollover=(BufferedImage)((ImageIcon)button.getRolloverIcon()).getImage();
    // Each channel is expected to go from 100 to 120 in the rollover copy.
    assertEquals(new Color(120,120,120),new Color(rollover.getRGB(0,0)));
    button.setIcon(null);
    // Removing the icon is expected to turn rollover off.
    assertFalse(button.isRolloverEnabled());
    Action action=action("Go");
    ImageIcon own=grey();
    action.putValue(Action.SMALL_ICON,grey());
    // An icon stored under the action's rolloverIcon key is expected to be used as it is, instead
    // of a brightened copy of SMALL_ICON.
    action.putValue("rolloverIcon",own);
    assertSame(own,new JPlainButton(action).getRolloverIcon());
  }
  
}
