package se.dradedex.jalbum;

/**
 * Stand-in for the host album program's engine: the account and the current skin's properties.
 */
public class AlbumEngine {
  
  private final String accountProfileName;
  private final SkinProperties skinProperties;
  
  AlbumEngine(String accountProfileName,SkinProperties skinProperties) {
    this.accountProfileName=accountProfileName;
    this.skinProperties=skinProperties;
  }
  
  public String getAccountProfileName() {
    return accountProfileName;
  }
  
  public SkinProperties getSkinProperties() {
    return skinProperties;
  }
  
}
