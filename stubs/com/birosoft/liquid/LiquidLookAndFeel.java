// Stand-in pour la bibliothèque Liquid (com.birosoft.liquid), absente des dépôts.
// Petit look and feel bâti sur Metal : ses trois interrupteurs statiques posent les
// valeurs UI correspondantes (grille des tables, opacité des panneaux, couleur de
// fond alternée des lignes de tables et de listes), appliquées par de petits délégués.
package com.birosoft.liquid;

import java.awt.Color;
import java.awt.Component;
import javax.swing.*;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

public class LiquidLookAndFeel extends MetalLookAndFeel {
    private static final Color ALT_ROW = new ColorUIResource(232, 240, 252);
    private static boolean showTableGrids = false;
    private static boolean panelTransparency = false;
    private static boolean rowBackgroundMode = false;

    public static void setShowTableGrids(boolean b) { showTableGrids = b; refresh(); }
    public static void setPanelTransparency(boolean b) { panelTransparency = b; refresh(); }
    public static void setDefaultRowBackgroundMode(boolean b) { rowBackgroundMode = b; refresh(); }

    public String getName() { return "Liquid"; }
    public String getID() { return "Liquid"; }
    public String getDescription() { return "Liquid (stand-in sur Metal)"; }
    public boolean isNativeLookAndFeel() { return false; }
    public boolean isSupportedLookAndFeel() { return true; }

    // Thème Ocean de Metal, quel que soit le thème laissé par un autre look.
    protected void createDefaultTheme() { MetalLookAndFeel.setCurrentTheme(new OceanTheme()); }

    // Si Liquid est déjà le look courant, les nouvelles valeurs valent pour les composants à venir.
    private static void refresh() {
        if (UIManager.getLookAndFeel() instanceof LiquidLookAndFeel) putSwitches(UIManager.getLookAndFeelDefaults());
    }

    private static void putSwitches(UIDefaults d) {
        d.put("Table.showGrid", showTableGrids);
        d.put("Panel.opaque", !panelTransparency);
        d.put("Table.alternateRowColor", rowBackgroundMode ? ALT_ROW : null);  // null retire la clé
        d.put("List.alternateRowColor", rowBackgroundMode ? ALT_ROW : null);
    }

    protected void initClassDefaults(UIDefaults d) {
        super.initClassDefaults(d);
        d.put("TableUI", TableUI.class.getName());
        d.put("PanelUI", PanelUI.class.getName());
    }

    protected void initComponentDefaults(UIDefaults d) {
        super.initComponentDefaults(d);
        putSwitches(d);
        d.put("List.cellRenderer", (UIDefaults.ActiveValue) t -> new RowRenderer());
    }

    // Table : grille affichée ou non selon "Table.showGrid".
    public static class TableUI extends BasicTableUI {
        public static ComponentUI createUI(JComponent c) { return new TableUI(); }
        protected void installDefaults() {
            super.installDefaults();
            table.setShowGrid(UIManager.getBoolean("Table.showGrid"));
        }
        protected void uninstallDefaults() {
            super.uninstallDefaults();
            table.setShowGrid(true);  // valeur par défaut de JTable pour le look suivant
        }
    }

    // Panneau : opaque ou transparent selon "Panel.opaque" (sauf choix explicite du programme).
    public static class PanelUI extends BasicPanelUI {
        public static ComponentUI createUI(JComponent c) { return new PanelUI(); }
        protected void installDefaults(JPanel p) {
            super.installDefaults(p);
            LookAndFeel.installProperty(p, "opaque", UIManager.getBoolean("Panel.opaque"));
        }
    }

    // Liste : une ligne sur deux sur "List.alternateRowColor" (les tables le font d'elles-mêmes).
    public static class RowRenderer extends DefaultListCellRenderer.UIResource {
        public Component getListCellRendererComponent(JList<?> l, Object v, int i, boolean sel, boolean foc) {
            super.getListCellRendererComponent(l, v, i, sel, foc);
            Color alt = UIManager.getColor("List.alternateRowColor");
            if (!sel && alt != null && i % 2 == 1) setBackground(alt);
            return this;
        }
    }
}
