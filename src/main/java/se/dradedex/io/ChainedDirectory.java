/*
 * Treats a directory as the front of a chain, looking up and listing files through it and then
 * through each background directory in turn. getFile and listFiles merge the chain by file name: a
 * front file hides a background file of the same name unless the Decider prefers the background
 * one. Each link recurses into its own background directory, so a chain of any depth resolves from
 * the front.
 */
package se.dradedex.io;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ChainedDirectory extends File implements Serializable {
  
  /**
   * Use the file from the background directory if it is
   * newer than the one in the source directory.
   * Without a Decider, files from the background directory will be discarded 
   * in favor of files from the source directories.
   */
  public static final Decider lastModifiedDecider=new LastModifiedDecider();
  
  private ChainedDirectory backgroundDir;
  /**
   * When true, listFiles sorts its result with FileComparator. Otherwise the order follows the
   * directory listing or, for a chain, the HashMap order.
   */
  private boolean sortFileList;
  
  public boolean isSortFileList() {
  	return sortFileList;
  }

  public void setSortFileList(boolean sortFileList) {
  	this.sortFileList = sortFileList;
  }

  public ChainedDirectory(File dir){
    super(dir.getAbsolutePath());
    if (dir == null){
      throw new NullPointerException();
    }
  }

  public ChainedDirectory(File dir,ChainedDirectory backgroundDir) {
    this(dir,backgroundDir,null);
  }
    
  private Decider decider;
  
  public ChainedDirectory(File dir,ChainedDirectory backgroundDir,Decider decider){
    super(dir.getAbsolutePath());
    this.decider=decider;
    if (dir == null){
      throw new NullPointerException();
    }
    this.backgroundDir=backgroundDir;
  }

  
  public File getDirectory(){
    return new File(getAbsolutePath());
  }
  
  public ChainedDirectory getBackgroundDirectory(){
    return backgroundDir;
  }
  
  /**
   * Returns the background's answer when the front file is missing, even if the background file is
   * missing too. It also does so when a decider exists, the background file exists and the decider
   * picks it. Without a decider, an existing front file always wins.
   */
  public File getFile(String name){
    File f=new File(this,name);
    if (backgroundDir != null){
      File bgFile=backgroundDir.getFile(name);
      if (!f.exists() || decider != null && bgFile.exists() && decider.useBackgroundFile(bgFile,f)){
        return backgroundDir.getFile(name);
      }else{
        return f;
      }
    }else{
      return f;
    }
  }
    
  public File[] listFiles(){
    return listFiles((FileFilter)null);
  }
  
  public File[] listFiles(FileFilter filter){
    File[] files=doListFiles(filter);
    
    if (sortFileList){
    	Arrays.sort(files,new FileComparator<File>() {
    		// Depth is the count of "/"-separated segments in the absolute path, so /a/b/c gives 4
    		// because the leading empty segment counts. A ChainedDirectory is measured by its own
    		// directory path.
    		public int getLevel(File file) {
    			if (file instanceof ChainedDirectory){
    				return ((ChainedDirectory)file).getDirectory().getAbsolutePath().split("/").length;
    			} else {
    				return file.getAbsolutePath().split("/").length;
    			}
    		}
    	});
    }
    
    return files;
  }
  
  private File[] doListFiles(FileFilter filter){
    File[] files=super.listFiles(filter);
    // File.listFiles returns null when this is not a readable directory; using an empty array lets
    // the merge go on with background files alone.
    if (files == null){
     files=new File[0]; 
    }
    if (backgroundDir != null){
      // Calls the background's public listFiles, so that directory's own chain and its
      // sortFileList setting apply before the merge.
      File[] bgfiles=backgroundDir.listFiles(filter);
      Map<String,File> allfiles=new HashMap<String,File>();
      for (int i=0;i < files.length;i++){
        allfiles.put(files[i].getName(),files[i]);
      }
      for (int i=0;i < bgfiles.length;i++){ //priority is in front-file
        if (!allfiles.containsKey(bgfiles[i].getName()) || decider != null && decider.useBackgroundFile(bgfiles[i],allfiles.get(bgfiles[i].getName()))){
          allfiles.put(bgfiles[i].getName(),bgfiles[i]); //overwrite front-file when the decider prefers the background file
        }
      }
      // The merged files come out in HashMap order, not in listing order.
      return allfiles.values().toArray(new File[0]);
    }
    return files;
  }
  
  static class LastModifiedDecider implements Decider {
    
    public boolean useBackgroundFile(File backgroundFile,File file) {
      // Only a strictly newer background file wins; with equal timestamps the front file is kept.
      return backgroundFile.lastModified()>file.lastModified();
    }
    
  }

}
