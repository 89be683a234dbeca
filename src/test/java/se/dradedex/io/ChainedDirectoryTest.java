/*
 * Tests ChainedDirectory lookups and listings on two temporary folders, front and back. Each test
 * creates empty files with chosen modification times, so the choice made with or without a decider
 * can be checked by name.
 */
package se.dradedex.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChainedDirectoryTest {
  
  @Rule
  public TemporaryFolder tmp=new TemporaryFolder();
  /**
   * Recreated by folders before each test, inside that test's temporary folder.
   */
  private File front;
  private File back;
  
  @Before
  public void folders() throws Exception {
    front=tmp.newFolder("front");
    back=tmp.newFolder("back");
  }
  
  /**
   * Creates an empty file and sets its modification time in milliseconds. The values used, 1000,
   * 2000 and 9000, are whole seconds, so coarser file system clocks still keep them apart.
   */
  private static File file(File dir,String name,long lastModified) throws Exception {
    File file=new File(dir,name);
    file.createNewFile();
    file.setLastModified(lastModified);
    return file;
  }
  
  /**
   * Keying by name makes the assertions independent of listing order; a duplicate name would keep
   * only the last file.
   */
  private static Map<String,File> byName(File[] files) {
    Map<String,File> map=new TreeMap<String,File>();
    for (File file : files){
      map.put(file.getName(),file);
    }
    return map;
  }
  
  @Test
  public void getFileFallsThroughToBackground() throws Exception {
    File frontOnly=file(front,"front.txt",1000);
    File backOnly=file(back,"back.txt",1000);
    File both=file(front,"both.txt",1000);
    // The back copy is newer, but without a decider the front one is still expected.
    file(back,"both.txt",9000);
    ChainedDirectory chain=new ChainedDirectory(front,new ChainedDirectory(back));
    assertEquals(frontOnly,chain.getFile("front.txt"));
    assertEquals(backOnly,chain.getFile("back.txt"));
    assertEquals(both,chain.getFile("both.txt"));
    // A name found in no folder is expected to give a File in the back folder rather than null.
    assertEquals(new File(back,"none.txt"),chain.getFile("none.txt"));
  }
  
  @Test
  public void lastModifiedDeciderTakesOnlyStrictlyNewerBackground() throws Exception {
    file(front,"newer.txt",1000);
    File newer=file(back,"newer.txt",2000);
    File equal=file(front,"equal.txt",1000);
    file(back,"equal.txt",1000);
    ChainedDirectory chain=new ChainedDirectory(front,new ChainedDirectory(back),ChainedDirectory.lastModifiedDecider);
    assertEquals(newer,chain.getFile("newer.txt"));
    // Equal times of 1000 keep the front file, because only a strictly newer background file wins.
    assertEquals(equal,chain.getFile("equal.txt"));
    // The listing is expected to apply the same decider as getFile.
    Map<String,File> listed=byName(chain.listFiles());
    assertEquals(newer,listed.get("newer.txt"));
    assertEquals(equal,listed.get("equal.txt"));
  }
  
  @Test
  public void listFilesMergesLevelsWithFrontWinning() throws Exception {
    File a=file(front,"a.txt",1000);
    File b=file(back,"b.txt",1000);
    file(back,"a.txt",9000);
    Map<String,File> listed=byName(new ChainedDirectory(front,new ChainedDirectory(back)).listFiles());
    // a.txt exists in both folders but is expected only once, taken from front.
    assertEquals(2,listed.size());
    assertEquals(a,listed.get("a.txt"));
    assertEquals(b,listed.get("b.txt"));
  }
  
  @Test
  public void listFilesFiltersEveryLevelAndSkipsMissingFront() throws Exception {
    File b=file(back,"b.txt",1000);
    file(back,"b.log",1000);
    file(front,"a.log",1000);
    // The filter is expected to apply at every level, so a.log in front and b.log in back are both
    // dropped.
    File[] filtered=new ChainedDirectory(front,new ChainedDirectory(back)).listFiles(f -> f.getName().endsWith(".txt"));
    assertArrayEquals(new File[]{b},filtered);
    // A front folder that does not exist is expected to list just the back folder's two files
    // instead of failing.
    File[] missingFront=new ChainedDirectory(new File(front,"missing"),new ChainedDirectory(back)).listFiles();
    assertEquals(2,missingFront.length);
  }
  
  @Test
  public void sortedListingPutsLowerLevelFirstThenName() throws Exception {
    // deep lies inside back. Sorting is expected to put front's z.txt first despite its name, then
    // deep's files by name: a.txt, b.txt.
    File deep=tmp.newFolder("back","deep");
    File z=file(front,"z.txt",1000);
    File b=file(deep,"b.txt",1000);
    File a=file(deep,"a.txt",1000);
    ChainedDirectory chain=new ChainedDirectory(front,new ChainedDirectory(deep));
    chain.setSortFileList(true);
    assertEquals(Arrays.asList(z,a,b),Arrays.asList(chain.listFiles()));
  }
  
}
