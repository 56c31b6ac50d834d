// Stand-in pour la bibliothèque Lipstik (com.lipstikLF), absente des dépôts.
// Petit look and feel bâti sur Metal avec son propre thème (tons gris clair et lilas),
// look par défaut du programme.
package com.lipstikLF;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class LipstikLookAndFeel extends MetalLookAndFeel {
    public String getName() { return "Lipstik"; }
    public String getID() { return "Lipstik"; }
    public String getDescription() { return "Lipstik (stand-in sur Metal)"; }
    public boolean isNativeLookAndFeel() { return false; }
    public boolean isSupportedLookAndFeel() { return true; }

    // Appelé par MetalLookAndFeel.getDefaults() : le thème Lipstik remplace celui de Metal.
    protected void createDefaultTheme() { MetalLookAndFeel.setCurrentTheme(new LipstikTheme()); }

    public static class LipstikTheme extends DefaultMetalTheme {
        private static final ColorUIResource P1 = new ColorUIResource(112, 88, 150);
        private static final ColorUIResource P2 = new ColorUIResource(164, 144, 204);
        private static final ColorUIResource P3 = new ColorUIResource(214, 204, 238);
        private static final ColorUIResource S1 = new ColorUIResource(128, 126, 138);
        private static final ColorUIResource S2 = new ColorUIResource(196, 194, 204);
        private static final ColorUIResource S3 = new ColorUIResource(236, 234, 242);

        public String getName() { return "Lipstik"; }
        protected ColorUIResource getPrimary1() { return P1; }
        protected ColorUIResource getPrimary2() { return P2; }
        protected ColorUIResource getPrimary3() { return P3; }
        protected ColorUIResource getSecondary1() { return S1; }
        protected ColorUIResource getSecondary2() { return S2; }
        protected ColorUIResource getSecondary3() { return S3; }
    }
}
