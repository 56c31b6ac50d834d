// Stand-in pour la bibliothèque NimROD (com.nilo.plaf.nimrod), absente des dépôts.
// Petit look and feel bâti sur Metal : il installe son thème courant (NimRODTheme,
// donné par setCurrentTheme, sinon un NimRODTheme par défaut) à sa mise en place, et
// rend menus et fenêtres internes non opaques pour que les fonds translucides du thème
// (opacités) laissent voir ce qu'il y a derrière.
package com.nilo.plaf.nimrod;

import java.awt.Graphics;
import javax.swing.*;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;
import javax.swing.plaf.metal.MetalInternalFrameUI;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class NimRODLookAndFeel extends MetalLookAndFeel {
    private static NimRODTheme theme = new NimRODTheme();

    public static void setCurrentTheme(NimRODTheme t) {
        theme = t != null ? t : new NimRODTheme();
        if (UIManager.getLookAndFeel() instanceof NimRODLookAndFeel) MetalLookAndFeel.setCurrentTheme(theme);
    }

    public String getName() { return "NimROD"; }
    public String getID() { return "NimROD"; }
    public String getDescription() { return "NimROD (stand-in sur Metal)"; }
    public boolean isNativeLookAndFeel() { return false; }
    public boolean isSupportedLookAndFeel() { return true; }

    // Appelé par MetalLookAndFeel.getDefaults() avant de lire les couleurs du thème.
    protected void createDefaultTheme() { MetalLookAndFeel.setCurrentTheme(theme); }

    protected void initClassDefaults(UIDefaults d) {
        super.initClassDefaults(d);
        d.put("PopupMenuUI", PopupMenuUI.class.getName());
        d.put("InternalFrameUI", InternalFrameUI.class.getName());
    }

    protected void initComponentDefaults(UIDefaults d) {
        super.initComponentDefaults(d);
        for (String k : new String[] {"Menu", "MenuItem", "CheckBoxMenuItem", "RadioButtonMenuItem"})
            d.put(k + ".opaque", Boolean.FALSE);  // le fond est peint une fois, par le menu surgissant
    }

    // Menu surgissant : peint son fond translucide ; dans un popup léger, son conteneur
    // devient transparent pour laisser voir la fenêtre dessous.
    public static class PopupMenuUI extends BasicPopupMenuUI {
        public static ComponentUI createUI(JComponent c) { return new PopupMenuUI(); }
        public Popup getPopup(JPopupMenu m, int x, int y) {
            Popup p = super.getPopup(m, x, y);
            boolean light = m.getParent() instanceof JComponent c && c.getRootPane() == null;
            if (light) ((JComponent) m.getParent()).setOpaque(false);
            m.setOpaque(!light);
            return p;
        }
        public void update(Graphics g, JComponent c) {
            g.setColor(c.getBackground());
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
            paint(g, c);
        }
    }

    // Fenêtre interne et barre de titre non opaques : la barre, translucide, montre le bureau.
    public static class InternalFrameUI extends MetalInternalFrameUI {
        public InternalFrameUI(JInternalFrame f) { super(f); }
        public static ComponentUI createUI(JComponent c) { return new InternalFrameUI((JInternalFrame) c); }
        public void installUI(JComponent c) {
            super.installUI(c);
            LookAndFeel.installProperty(frame, "opaque", Boolean.FALSE);
        }
        protected JComponent createNorthPane(JInternalFrame f) {
            JComponent n = super.createNorthPane(f);
            n.setOpaque(false);
            return n;
        }
    }
}
