package se.dradedex.util;

import java.util.Map;

/**
 * A JComponentHolder that sees, and may add to, the variables before PropertyBinder.syncUI shows
 * them.
 */
public interface ManagesImport {
  
  /**
   * Gets the loaded properties as strings; entries put or replaced here fill fields of those
   * names.
   */
  public void importVariables(Map<String, Object> vars);
  
}
