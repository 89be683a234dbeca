package se.dradedex.jalbum;

import java.io.File;

import javax.swing.SwingUtilities;

import nl.lordebex.skinprops.SkinPropsEditor;

/**
 * Stand-in for the host album program's context: only the members the Skin Properties Editor calls,
 * and a main that does the host's part of opening the editor.
 */
public class JAlbumContext {
  
  private static JAlbumContext instance;
  private final File skinDir;
  private final AlbumEngine engine;
  
  private JAlbumContext(File skinDir,String accountProfileName) {
    this.skinDir=skinDir;
    engine=new AlbumEngine(accountProfileName,new SkinProperties(skinDir));
  }
  
  public static JAlbumContext getInstance() {
    return instance;
  }
  
  public File getSkinDir() {
    return skinDir;
  }
  
  public AlbumEngine getEngine() {
    return engine;
  }
  
  /**
   * Opens the editor as the host would: args are the skin folder and the account profile name,
   * which may be left out (empty).
   */
  public static void main(String[] args) {
    instance=new JAlbumContext(new File(args[0]).getAbsoluteFile(),args.length > 1 ? args[1] : "");
    SwingUtilities.invokeLater(SkinPropsEditor::new);
  }
  
}
