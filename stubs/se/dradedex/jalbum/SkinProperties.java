package se.dradedex.jalbum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Stand-in for the host album program's skin properties: the skin folder's skin.properties.
 */
public class SkinProperties {
  
  private final File file;
  private final Properties properties=new Properties();
  
  SkinProperties(File skinDir) {
    file=new File(skinDir,"skin.properties");
    if (file.exists()){
      try (InputStream in=new FileInputStream(file)){
        properties.load(in);
      } catch (IOException e){
        throw new UncheckedIOException(e);
      }
    }
  }
  
  public Properties getProperties() {
    return properties;
  }
  
  public void save() throws IOException {
    try (OutputStream out=new FileOutputStream(file)){
      properties.store(out,null);
    }
  }
  
}
