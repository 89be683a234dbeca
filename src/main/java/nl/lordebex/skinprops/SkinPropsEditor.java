/*
 * Edits the properties of the skin whose directory comes from the shared JAlbumContext, all in one
 * window. On construction, the engine's property map is pushed into the nested JContentPanel
 * through PropertyBinder.syncUI. Save pulls the panel back into the same map with
 * PropertyBinder.getProperties, writes it, and closes the window only when the write succeeds. The
 * outer instance fields (skin name, profile name, date formatter and today's date) are read while
 * the panel is being built, so they must stay declared above contentPanel to be initialized first.
 */
package nl.lordebex.skinprops;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

import net.miginfocom.swing.MigLayout;

import se.dradedex.jalbum.Frog;
import se.dradedex.jalbum.JAlbumContext;
import se.dradedex.jalbum.SkinProperties;
import se.dradedex.util.JComponentHolder;
import se.dradedex.util.ManagesImport;
import se.dradedex.util.PropertyBinder;

public class SkinPropsEditor extends JFrame
{
  static final String APP_NAME = "Skin Properties Editor";
  static final String VERSION = "2.0";
  static final String AUTHOR = "Alex and Sam";
  final String SIMPLE_NAME = getClass().getSimpleName();

  private JAlbumContext context = JAlbumContext.getInstance();
  /**
   * The skin name is the skin directory's name; it starts the window title and is the default for
   * the title property.
   */
  private String skin = context.getSkinDir().getName();
  private String accountProfileName = context.getEngine().getAccountProfileName();
  private SkinProperties skinProperties = context.getEngine().getSkinProperties();
  private Date currentDate = new Date();
  /**
   * One yyyy-MM-dd formatter backs both date fields and the string now, so typed dates and the
   * default dates share one pattern.
   */
  private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
  private DefaultFormatterFactory dff = new DefaultFormatterFactory(new DateFormatter(formatter));
  /**
   * Formatted once when the frame is built and reused by the now button and the defaults, so a
   * window left open past midnight still offers the earlier day.
   */
  private String now = formatter.format(currentDate);

  /**
   * The public fields are named after the property keys shown on their labels, and this panel is
   * the object handed to PropertyBinder in both directions.
   */
  public class JContentPanel extends JPanel implements JComponentHolder, ManagesImport
  {
    public JTextField title = new JTextField("", 40);
    public JTextField supportForum = new JTextField("", 40);
    public JTextField author = new JTextField("", 40);
    public JCheckBox autoWidgetInjection = new JCheckBox();
    public JCheckBox compatibilityMode = new JCheckBox();
    public JCheckBox fullSiteSupport = new JCheckBox();
    public JCheckBox fullVideoSupport = new JCheckBox();
    public JTextField company = new JTextField("", 40);
    public JTextArea description = new JTextArea()
    {
      {
        setRows(5);
        setColumns(40);
        setLineWrap(true);
        setWrapStyleWord(true);
        setFont(new Font("Tahoma", Font.PLAIN, 11));
      }
    };
    /**
     * The layout holds this scroll pane rather than the description area itself, so long
     * descriptions scroll inside the fixed five rows.
     */
    public JScrollPane spDescription = new JScrollPane()
    {
      {
        setViewportView(description);
      }
    };
    public JTextField homePage = new JTextField("", 40);
    public JTextField requiredJalbumVersion = new JTextField("", 40);
    public JTextField requiredJavaVersion = new JTextField("", 40);
    public JTextField username = new JTextField("", 40);
    public JTextField version = new JTextField("", 40);
    public JFormattedTextField creationDate = new JFormattedTextField(dff);
    public JFormattedTextField lastModifiedDate = new JFormattedTextField(dff);

    private JButton saveButton = new JButton("Save")
    {
      {
        addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent evt)
          {
            // The window stays open when the save fails, so the edits are not lost.
            if (saveSkinProps())
              dispose();
          }
        });
      }
    };

    private JButton cancelButton = new JButton("Cancel")
    {
      {
        addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent evt)
          {
            dispose();
          }
        });
      }
    };

    /**
     * Hovering shows today's date as the button text and leaving restores the label. A click
     * copies that date into lastModifiedDate only, never into creationDate.
     */
    private JButton nowButton = new JButton("now!")
    {
      {
        addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent evt)
          {
            lastModifiedDate.setText(now);
          }
        });
        addMouseListener(new MouseAdapter()
        {
          @Override
          public void mouseEntered(MouseEvent evt){
            setText(now);
          }
          @Override
          public void mouseExited(MouseEvent evt){
            setText("now!");
          }
        });
      }
    };

    public JContentPanel()
    {
      // With wrap 2, each label and its component form one row. The split entries keep a date
      // field, its format hint and the now button together in the second column.
      setLayout(new MigLayout("wrap 2"));
      add(new JLabel("title"));
      add(title);
      add(new JLabel("version"));
      add(version);
      add(new JLabel("author"));
      add(author);
      add(new JLabel("creationDate"));
      add(creationDate,"split 2");
      add(new JLabel("(YYYY-MM-DD)"));
      add(new JLabel("lastModifiedDate"));
      add(lastModifiedDate, "split 3");
      add(new JLabel("(YYYY-MM-DD)"));
      add(nowButton);
      add(new JLabel("autoWidgetInjection"));
      add(autoWidgetInjection);
      add(new JLabel("compatibilityMode"));
      add(compatibilityMode);
      add(new JLabel("fullSiteSupport"));
      add(fullSiteSupport);
      add(new JLabel("fullVideoSupport"));
      add(fullVideoSupport);
      add(new JLabel("requiredJalbumVersion"));
      add(requiredJalbumVersion);
      add(new JLabel("requiredJavaVersion"));
      add(requiredJavaVersion);
      add(new JLabel("company"));
      add(company);
      add(new JLabel("username"));
      add(username);
      add(new JLabel("homePage"));
      add(homePage);
      add(new JLabel("supportForum"));
      add(supportForum);
      add(new JLabel("description"));
      add(spDescription);
      // Rows count from 0 with title in row 0, so description sits in row 15. "cell 1 16"
      // therefore puts Save and Cancel in the second column of the next row, aligned right.
      add(saveButton, "cell 1 16, split 2, align right");
      add(cancelButton);
    }

    /**
     * Adds defaults only for keys missing from the map, so stored values always win. The title
     * falls back to the skin directory name, both dates to today and requiredJavaVersion to 1.5.
     */
    public void importVariables(Map<String, Object> skinVariables)
    {
      if (!skinVariables.containsKey("title"))
        skinVariables.put("title", skin);
      if (!skinVariables.containsKey("creationDate"))
        skinVariables.put("creationDate", now);
      if (!skinVariables.containsKey("lastModifiedDate"))
        skinVariables.put("lastModifiedDate", now);
      // The user name is the part of the account profile name after its last "- ", or the whole name
      // when it has none. The default is skipped when the profile name is empty.
      if (!skinVariables.containsKey("username") && !accountProfileName.equals(""))
        skinVariables.put("username", accountProfileName.substring(accountProfileName.contains("- ") ? accountProfileName.lastIndexOf("- ") + 2 : 0));
      if (!skinVariables.containsKey("requiredJavaVersion"))
        skinVariables.put("requiredJavaVersion", "1.5");
    }
  }

  /**
   * Built during field initialization, after the outer fields above it and before the constructor
   * body runs, so getSkinProps finds it ready.
   */
  JContentPanel contentPanel = new JContentPanel();

  /**
   * A single About item sits directly on the menu bar. Its dialog icon is loaded from tclogo.gif
   * next to this class.
   */
  private JMenuBar buildMenu()
  {
    JMenuBar menubar = new JMenuBar();
    JMenuItem aboutMenuItem = new JMenuItem("About");
    aboutMenuItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        new Frog().ribbit();
        String aboutText = "<html><b>" + APP_NAME + "<br>version: " + VERSION + "<br>author: " + AUTHOR + "</b></html>";
        JOptionPane.showMessageDialog(rootPane, aboutText, "About: " + SIMPLE_NAME, JOptionPane.INFORMATION_MESSAGE, new ImageIcon(getClass().getResource("tclogo.gif")));
      }
    });
    menubar.add(aboutMenuItem);
    return menubar;
  }

  private void getSkinProps()
  {
    // Called once from the constructor, before the panel is added and shown, so the window opens
    // with the stored values.
    PropertyBinder.syncUI(skinProperties.getProperties(), contentPanel);
  }

  private boolean saveSkinProps()
  {
    // The edits are copied into the live property map before the write, so a failed save still
    // leaves them in memory.
    PropertyBinder.getProperties(contentPanel, skinProperties.getProperties());
    try
    {
      skinProperties.save();
      System.out.println(new Date() + " skin.properties saved succesfully.");
      return true;
    }
    catch (IOException ex)
    {
      // Printed and shown to the user; returning false tells the Save button to keep the window
      // open.
      String message = ex +  " - failed to write skin.properties";
      System.out.println(message);
      JOptionPane.showMessageDialog(rootPane, message, "Save: " + SIMPLE_NAME, JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }

  public SkinPropsEditor()
  {
    setTitle(skin + " - " + APP_NAME);
    setIconImage(new ImageIcon(getClass().getResource("tclogo.gif")).getImage());
    setLocationByPlatform(true);
    // Closing through the window control disposes only this frame, like Cancel, and saves nothing.
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    setJMenuBar(buildMenu());
    // The fields are filled before the panel is added and the frame is packed and shown.
    getSkinProps();
    getContentPane().add(contentPanel);
    pack();
    setVisible(true);
    // Loading text can leave the description's caret at its end; moving it to 0 shows the first
    // line.
    contentPanel.description.setCaretPosition(0);
    // Focus starts on Cancel. It is requested after setVisible because requestFocusInWindow needs
    // a showing component.
    contentPanel.cancelButton.requestFocusInWindow();
  }
}
