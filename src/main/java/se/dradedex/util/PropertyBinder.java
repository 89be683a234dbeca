package se.dradedex.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.text.JTextComponent;

/**
 * Binds properties to a holder's public, non-static component fields by field name.
 */
public class PropertyBinder {
  
  /**
   * Shows the properties, with the holder's imported defaults, in the fields of the same names.
   */
  public static void syncUI(Properties props,JComponentHolder holder) {
    // A copy, so importVariables can add defaults without changing props.
    Map<String, Object> vars=new HashMap<String, Object>();
    for (String name : props.stringPropertyNames()){
      vars.put(name,props.getProperty(name));
    }
    if (holder instanceof ManagesImport){
      ((ManagesImport)holder).importVariables(vars);
    }
    for (Map.Entry<String, Object> field : components(holder).entrySet()){
      Object value=vars.get(field.getKey());
      Object component=field.getValue();
      // A field with no value keeps whatever it already shows.
      if (value == null){
        continue;
      }
      // A JFormattedTextField is a JTextComponent too, so it gets the text here and is committed
      // below.
      if (component instanceof JTextComponent){
        ((JTextComponent)component).setText(value.toString());
      } else if (component instanceof JCheckBox){
        ((JCheckBox)component).setSelected("true".equals(value));
      }
      // The loaded text becomes the committed value, so a rejected edit reverts to it.
      if (component instanceof JFormattedTextField){
        // Must follow setText, or the old text would be committed.
        try {
          ((JFormattedTextField)component).commitEdit();
        } catch (ParseException e){
          // Text the formatter can't read, such as an empty date, stays as it is.
        }
      }
    }
  }
  
  /**
   * Writes each text field's text, and each check box as "true" or "false", under its field name.
   */
  public static void getProperties(JComponentHolder holder,Properties props) {
    // Components of other types, and null fields, are not written.
    for (Map.Entry<String, Object> field : components(holder).entrySet()){
      Object component=field.getValue();
      if (component instanceof JTextComponent){
        props.setProperty(field.getKey(),((JTextComponent)component).getText());
      } else if (component instanceof JCheckBox){
        props.setProperty(field.getKey(),String.valueOf(((JCheckBox)component).isSelected()));
      }
    }
  }
  
  /**
   * getFields returns public fields only, inherited ones included; a null field value stays in the
   * map but matches no component type.
   */
  private static Map<String, Object> components(JComponentHolder holder) {
    Map<String, Object> components=new HashMap<String, Object>();
    try {
      for (Field field : holder.getClass().getFields()){
        if (!Modifier.isStatic(field.getModifiers())){
          components.put(field.getName(),field.get(holder));
        }
      }
    } catch (IllegalAccessException e){
      // Rethrown unchecked, so callers need not handle reflection errors.
      throw new IllegalStateException(e);
    }
    return components;
  }
  
}
