// Stand-in pour le thème de la bibliothèque NimROD (com.nilo.plaf.nimrod), absente des dépôts.
// Thème Metal qui rend les couleurs données (primaires, secondaires, blanc, noir ; sinon
// celles de DefaultMetalTheme) et pose les opacités (0..255) comme canal alpha des fonds
// des menus (valeurs UI) et des barres de titre des fenêtres internes.
package com.nilo.plaf.nimrod;

import java.awt.Color;
import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class NimRODTheme extends DefaultMetalTheme {
    private ColorUIResource p1, p2, p3, s1, s2, s3, white, black;
    private int menuOpacity = 255, frameOpacity = 255;

    public void setPrimary1(Color c) { p1 = new ColorUIResource(c); }
    public void setPrimary2(Color c) { p2 = new ColorUIResource(c); }
    public void setPrimary3(Color c) { p3 = new ColorUIResource(c); }
    public void setSecondary1(Color c) { s1 = new ColorUIResource(c); }
    public void setSecondary2(Color c) { s2 = new ColorUIResource(c); }
    public void setSecondary3(Color c) { s3 = new ColorUIResource(c); }
    public void setWhite(Color c) { white = new ColorUIResource(c); }
    public void setBlack(Color c) { black = new ColorUIResource(c); }
    public void setMenuOpacity(int o) { menuOpacity = Math.max(0, Math.min(255, o)); }
    public void setFrameOpacity(int o) { frameOpacity = Math.max(0, Math.min(255, o)); }

    public String getName() { return "NimROD"; }
    protected ColorUIResource getPrimary1() { return p1 != null ? p1 : super.getPrimary1(); }
    protected ColorUIResource getPrimary2() { return p2 != null ? p2 : super.getPrimary2(); }
    protected ColorUIResource getPrimary3() { return p3 != null ? p3 : super.getPrimary3(); }
    protected ColorUIResource getSecondary1() { return s1 != null ? s1 : super.getSecondary1(); }
    protected ColorUIResource getSecondary2() { return s2 != null ? s2 : super.getSecondary2(); }
    protected ColorUIResource getSecondary3() { return s3 != null ? s3 : super.getSecondary3(); }
    protected ColorUIResource getWhite() { return white != null ? white : super.getWhite(); }
    protected ColorUIResource getBlack() { return black != null ? black : super.getBlack(); }

    // Appelé par MetalLookAndFeel après ses propres valeurs : les fonds translucides l'emportent.
    public void addCustomEntriesToTable(UIDefaults d) {
        super.addCustomEntriesToTable(d);
        Color menu = alpha(getMenuBackground(), menuOpacity);
        for (String k : new String[] {"Menu", "MenuItem", "CheckBoxMenuItem", "RadioButtonMenuItem", "PopupMenu"})
            d.put(k + ".background", menu);
    }

    // Barres de titre des fenêtres internes (Metal les lit dans le thème) : opacité des fenêtres.
    public ColorUIResource getWindowTitleBackground() { return alpha(getPrimary3(), frameOpacity); }
    public ColorUIResource getWindowTitleInactiveBackground() { return alpha(getSecondary3(), frameOpacity); }

    private static ColorUIResource alpha(Color c, int a) {
        return new ColorUIResource(new Color(c.getRed(), c.getGreen(), c.getBlue(), a));
    }
}
