/*
 * Builds a small Swing window with three JPlainButton variants that all share one solid 24x24
 * image as icon, and prints a line when each is clicked.
 */
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import se.dradedex.component.JPlainButton;

/**
 * A text button, an icon button that brightens on hover, and an action button whose name shows
 * as its tooltip. A click prints which button was pressed.
 */
public class PlainButtonExample {
  
  public static void main(String[] args) {
    // Swing components must be created and shown on the event dispatch thread, so the whole setup
    // is queued there with invokeLater.
    SwingUtilities.invokeLater(() -> {
      BufferedImage image=new BufferedImage(24,24,BufferedImage.TYPE_INT_ARGB);
      // One loop index covers every pixel: i%24 is the column and i/24 the row, so i=25 paints
      // pixel (1,1).
      for (int i=0;i < 24*24;i++){
        image.setRGB(i%24,i/24,new Color(60,100,160).getRGB());
      }
      JPlainButton text=new JPlainButton("Text button");
      JPlainButton icon=new JPlainButton(new ImageIcon(image));
      // The false argument hides the action's name as a label; JPlainButtonTest shows that the
      // name then becomes the tooltip.
      JPlainButton action=new JPlainButton(new AbstractAction("Action button",new ImageIcon(image)) {
        public void actionPerformed(ActionEvent e) {
          System.out.println("Action button pressed");
        }
      },false);
      // The action button gets no listener here because its Action's actionPerformed already
      // prints.
      text.addActionListener(e -> System.out.println("Text button pressed"));
      icon.addActionListener(e -> System.out.println("Icon button pressed"));
      JFrame frame=new JFrame("JPlainButton example");
      frame.setLayout(new FlowLayout());
      frame.add(text);
      frame.add(icon);
      frame.add(action);
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.pack();
      frame.setVisible(true);
    });
  }
  
}
