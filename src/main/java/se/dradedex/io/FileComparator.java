package se.dradedex.io;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by level, lower level first, and by name within a level.
 */
public abstract class FileComparator<T extends File> implements Comparator<T> {
  
  public abstract int getLevel(T file);
  
  public int compare(T file1,T file2) {
    // Integer.compare cannot overflow the way subtracting two levels could.
    int level=Integer.compare(getLevel(file1),getLevel(file2));
    // String.compareTo is case-sensitive, so "Z.txt" sorts before "a.txt".
    return level != 0 ? level : file1.getName().compareTo(file2.getName());
  }
  
}
