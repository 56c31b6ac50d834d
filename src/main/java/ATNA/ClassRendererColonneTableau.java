package ATNA;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * rendu des colonnes non modifiables du tableau des valeurs (grandeurs calculées)
 * le tableau reconstruit ses colonnes à chaque ligne ajoutée: le rendu s'installe aussi
 * comme rendu par défaut du tableau pour que le style des colonnes non modifiables reste
 */
public class ClassRendererColonneTableau extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object valeur, boolean selection, boolean focus, int ligne, int colonne) {
        // Once used for one column, the renderer also becomes the table's default. Columns rebuilt
        // without a renderer then keep this style.
        if (table.getDefaultRenderer(Object.class) != this) {
            table.setDefaultRenderer(Object.class, this);
        }
        Component cellule = super.getTableCellRendererComponent(table, valeur, selection, focus, ligne, colonne);
        // Only unselected cells are restyled. Selected cells keep the selection colours set by the
        // superclass.
        if (!table.isCellEditable(ligne, colonne) && !selection) {
            cellule.setBackground(new Color(230, 230, 230));
            cellule.setForeground(Color.BLUE);
        } else if (!selection) {
            cellule.setBackground(table.getBackground());
            cellule.setForeground(table.getForeground());
        }
        return cellule;
    }
}
