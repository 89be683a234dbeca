package se.dradedex.jalbum;

import java.awt.Toolkit;

/**
 * Stand-in for the host album program's frog: it sounds the toolkit beep.
 */
public class Frog {
  
  public void ribbit() {
    Toolkit.getDefaultToolkit().beep();
  }
  
}
