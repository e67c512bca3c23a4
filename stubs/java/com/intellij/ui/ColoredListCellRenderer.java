// Stand-in for the IntelliJ Platform coloured list cell renderer (not the real platform): a label
// whose text is the fragments the subclass appends for each value.
package com.intellij.ui;

import java.awt.Component;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public abstract class ColoredListCellRenderer<T> extends JLabel implements ListCellRenderer<T> {
  protected abstract void customizeCellRenderer(JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus);

  public final void append(String fragment) {
    setText(getText() + fragment);
  }

  public final void append(String fragment, SimpleTextAttributes attributes) {
    append(fragment);
  }

  @Override
  public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus) {
    setText("");
    customizeCellRenderer(list, value, index, selected, hasFocus);
    return this;
  }
}
