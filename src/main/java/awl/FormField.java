/*
 * Wraps one input component, either a ShopTextField or a Choice, with its key, label and required
 * flag. Reads and writes its value according to the component's runtime type.
 */
package awl;

import aun.ShopTextField;

import java.awt.Choice;
import java.awt.Component;

public class FormField
{
  public String key, label;
  public boolean required;
  public Component component;
  public String extra;

  /**
   * A text field gives its trimmed text and a Choice gives its trimmed selection or null. Any
   * other component, including a null one, yields null, which validators treat as empty.
   */
  public String getValue()
    { if (component instanceof ShopTextField)
        return ((ShopTextField)component).getText().trim();

      if (component instanceof Choice)
      { String s = ((Choice)component).getSelectedItem();
        if (s==null) return null;
        return s.trim();
     }
      return null;
    }

  public void setValue(String s)
    { if (component instanceof ShopTextField)
        applyText((ShopTextField)component, s);
      if (component instanceof Choice)
        ((Choice)component).select(s);
    }

  /**
   * A null text leaves the field's current contents unchanged.
   */
  void applyText(ShopTextField f, String text)
    { if (text==null)
        return;
      f.setText(text);
    }

  public FormField(String k, Component c, boolean req, String l)
    { key=k; component=c; required=req; label=l;
    }
}
