package se.dradedex.io;

import java.io.File;

/**
 * Chooses, for a name found in both a directory and its background directory, which file wins.
 */
public interface Decider {
  
  /**
   * Returns true to take backgroundFile over file; the background file is the first argument.
   */
  public boolean useBackgroundFile(File backgroundFile,File file);
  
}
