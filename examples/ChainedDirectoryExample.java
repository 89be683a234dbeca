import java.io.File;

import se.dradedex.io.ChainedDirectory;

/**
 * Chains a front folder to a background folder, where a strictly newer background file wins, and
 * prints the sorted merged listing, then the file found for a name.
 */
public class ChainedDirectoryExample {
  
  public static void main(String[] args) {
    // The first argument is the front folder and the second the background; a background file wins
    // only when strictly newer.
    ChainedDirectory chain=new ChainedDirectory(new File(args[0]),new ChainedDirectory(new File(args[1])),ChainedDirectory.lastModifiedDecider);
    // Sorted listings put front files before background ones, then order by name.
    chain.setSortFileList(true);
    for (File file : chain.listFiles()){
      System.out.println(file.getName()+"  from "+file.getParent());
    }
    if (args.length > 2){
      System.out.println(args[2]+" -> "+chain.getFile(args[2]));
    }
  }
  
}
