/*
 * Tests the skin properties editor end to end. Each test writes a skin.properties into a temporary
 * folder and starts the editor through the JAlbumContext stub's main. It then finds the open
 * editor frame and drives its form and buttons on the event dispatch thread. Finally it checks the
 * form fields, the file on disk and whether the window is still displayable. After each test every
 * window is disposed, so the next lookup finds only the new editor.
 */
package nl.lordebex.skinprops;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import se.dradedex.jalbum.JAlbumContext;

/**
 * Opens the real editor the way the host does, on a skin folder whose skin.properties the test
 * writes.
 */
public class SkinPropsEditorTest
{
  /**
   * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so
   * newFolder("MySkin") never collides between tests.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * Set by open and read back by saved, so saved reads the file behind the current test's editor.
   */
  private File file;
  /**
   * Uses the same yyyy-MM-dd pattern the date fields are expected to show, so it can be compared
   * with their text.
   */
  private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

  private SkinPropsEditor open(String properties, String profile) throws Exception
  {
    File skin = tmp.newFolder("MySkin");
    file = new File(skin, "skin.properties");
    Files.writeString(file.toPath(), properties);
    // The stub's main only queues the editor's construction with invokeLater, so the empty
    // invokeAndWait below returns after that queued task has run and the frame exists.
    JAlbumContext.main(new String[] { skin.getPath(), profile });
    SwingUtilities.invokeAndWait(() -> {});
    // Frame.getFrames can still return editors disposed by earlier tests, and the isDisplayable
    // check skips them.
    for (Frame frame : Frame.getFrames())
      if (frame instanceof SkinPropsEditor && frame.isDisplayable())
        return (SkinPropsEditor) frame;
    throw new AssertionError("no editor open");
  }

  /**
   * Searches the container tree depth first for the first button whose text matches exactly. It
   * returns null when none does, and click then fails with a NullPointerException.
   */
  private static AbstractButton button(Container container, String text)
  {
    for (Component component : container.getComponents())
    {
      AbstractButton found = null;
      if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText()))
        found = (AbstractButton) component;
      else if (component instanceof Container)
        found = button((Container) component, text);
      if (found != null)
        return found;
    }
    return null;
  }

  private static void click(Container container, String text) throws Exception
  {
    // invokeAndWait returns only after doClick and its listeners have run on the event thread, so
    // the caller can assert right away.
    SwingUtilities.invokeAndWait(button(container, text)::doClick);
  }

  private Properties saved() throws Exception
  {
    Properties props = new Properties();
    try (InputStream in = new FileInputStream(file))
    {
      props.load(in);
    }
    return props;
  }

  /**
   * Disposing every window, dialogs included, keeps this test's editor from being found as
   * displayable by the next one.
   */
  @After
  public void close()
  {
    for (Window window : Window.getWindows())
      window.dispose();
  }

  @Test
  public void opensFilledFromFileWithDefaultsForMissingKeys() throws Exception
  {
    // The file holds a literal backslash-n, which Properties.load reads as a line break, hence the
    // two-line description. The keys that are left out check the editor's defaults.
    SkinPropsEditor.JContentPanel form = open("title=My Skin\ndescription=Line one\\nLine two\nfullSiteSupport=true\ncreationDate=\n", "Jane Doe - jdoe").contentPanel;
    assertEquals("My Skin", form.title.getText());
    assertEquals("Line one\nLine two", form.description.getText());
    assertTrue(form.fullSiteSupport.isSelected());
    assertFalse(form.fullVideoSupport.isSelected());
    assertEquals("", form.creationDate.getText());
    // lastModifiedDate is not in the file, so the editor is expected to fill in today's date.
    assertEquals(today, form.lastModifiedDate.getText());
    // The loaded date is committed, so an edit the formatter rejects reverts to it.
    assertNotNull(form.lastModifiedDate.getValue());
    // The profile name is a display name, a dash and then a username, and only the part after the
    // dash is expected in the field.
    assertEquals("jdoe", form.username.getText());
    assertEquals("1.5", form.requiredJavaVersion.getText());
  }

  @Test
  public void emptyProfileLeavesUsernameEmpty() throws Exception
  {
    // An empty profile name leaves nothing to take a username from.
    assertEquals("", open("", "").contentPanel.username.getText());
  }

  @Test
  public void saveWritesFieldsAndCloses() throws Exception
  {
    SkinPropsEditor editor = open("title=My Skin\n", "");
    editor.contentPanel.title.setText("Renamed");
    // doClick toggles the unset check box to selected, so it should be saved as true.
    SwingUtilities.invokeAndWait(editor.contentPanel.fullVideoSupport::doClick);
    click(editor, "Save");
    Properties saved = saved();
    assertEquals("Renamed", saved.getProperty("title"));
    assertEquals("true", saved.getProperty("fullVideoSupport"));
    // Saving is expected to write the file and then dispose the editor.
    assertFalse(editor.isDisplayable());
  }

  @Test
  public void cancelLeavesFileAndCloses() throws Exception
  {
    SkinPropsEditor editor = open("title=My Skin\n", "");
    // Raw bytes are compared because Properties.store writes a date comment, so any rewrite would
    // change the file even if the values are equal.
    byte[] before = Files.readAllBytes(file.toPath());
    editor.contentPanel.title.setText("Renamed");
    click(editor, "Cancel");
    assertArrayEquals(before, Files.readAllBytes(file.toPath()));
    assertFalse(editor.isDisplayable());
  }

  @Test
  public void nowSetsLastModifiedDateToToday() throws Exception
  {
    SkinPropsEditor editor = open("lastModifiedDate=2000-01-01\n", "");
    // The button labelled now! is expected to replace the loaded date from the file.
    click(editor, "now!");
    assertEquals(today, editor.contentPanel.lastModifiedDate.getText());
  }

  /**
   * Polls every 50 ms for up to 100 tries, about five seconds, because the dialog appears on the
   * event thread while the test thread cannot wait on that click directly.
   */
  private static Dialog dialog(String title) throws Exception
  {
    for (int i = 0; i < 100; i++)
    {
      for (Window window : Window.getWindows())
        if (window.isShowing() && window instanceof Dialog && title.equals(((Dialog) window).getTitle()))
          return (Dialog) window;
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog " + title);
  }

  @Test
  public void failedSaveShowsErrorAndKeepsEditorOpen() throws Exception
  {
    SkinPropsEditor editor = open("title=My Skin\n", "");
    editor.contentPanel.title.setText("Renamed");
    // Replacing the file with a directory of the same name makes opening it for writing fail, so
    // saving is expected to report an error.
    Files.delete(file.toPath());
    Files.createDirectory(file.toPath());
    // invokeLater keeps the test thread free. If the error dialog blocks the click, as a modal one
    // does, invokeAndWait would never return.
    SwingUtilities.invokeLater(button(editor, "Save")::doClick);
    SwingUtilities.invokeAndWait(dialog("Save: SkinPropsEditor")::dispose);
    // Lets the rest of the click handler finish after the dialog closes, before the editor's state
    // is checked.
    SwingUtilities.invokeAndWait(() -> {});
    assertTrue(editor.isDisplayable());
    assertEquals("Renamed", editor.contentPanel.title.getText());
  }

  @Test
  public void aboutOpensDialog() throws Exception
  {
    SkinPropsEditor editor = open("", "");
    // The menu bar's first component is expected to open the About dialog; invokeLater again
    // leaves the test thread free to find it.
    SwingUtilities.invokeLater(((AbstractButton) editor.getJMenuBar().getComponent(0))::doClick);
    dialog("About: SkinPropsEditor");
  }
}
