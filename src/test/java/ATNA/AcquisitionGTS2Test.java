/*
 * Drives a simulated serial GTS 2 through the parameter panel and the toolbar play button. The
 * methods run in name order, and each builds on the state the previous one left in the shared
 * static window and file. a_ turns EA1 and EA2 on, then unchecks EA2 and checks that the entry
 * leaves the interface list, the variables, the table columns and the channel labels. b_ acquires
 * 50 samples and checks them against the simulated signal. c_ switches to trigger index 3 with 20
 * values.
 */
package ATNA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Paramètres d'acquisition puis acquisition temporelle sur un GTS 2 série avec un thermomètre (-20..120 °C sur 0..10 V) sur la prise A
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AcquisitionGTS2Test extends EssaiAcquisition {

    @BeforeClass
    public static void demarrage() throws Exception {
        demarrer("GTS2", "");
    }

    @Test
    public void a_choixDesVoies() throws Exception {
        cliquerPanneau("Orphy GTS 2");
        cliquerPanneau("EA1");
        cliquerPanneau("EA2");
        ClassEntreeAnalogique ea1 = entree("EA1(V)");
        ClassEntreeAnalogique ea2 = entree("EA2(V)");
        assertEquals(1, ea1.getNroVoie());
        assertTrue(fenetre.ListeInterface.getGTS2s(0).getlisteEA().contains(ea2));
        assertTrue(fichier.getInterfaceVariable().getTabVariable().contains(ea2.getVarEA()));
        assertTrue(fichier.getFrameTableau().getPanelTableau(0).getModeleTableau().findColumn("EA2(V)") >= 0);
        assertEquals("EA2", fichier.getFenetreParaGTS().getTextNomVarEA());
        //la case décochée retire l'entrée du fichier et de l'interface
        cliquerPanneau("EA2");
        assertNull(entree("EA2(V)"));
        assertFalse(fenetre.ListeInterface.getGTS2s(0).getlisteEA().contains(ea2));
        assertFalse(fichier.getInterfaceVariable().getTabVariable().contains(ea2.getVarEA()));
        assertEquals(-1, fichier.getFrameTableau().getPanelTableau(0).getModeleTableau().findColumn("EA2(V)"));
        // After EA2 is removed, two channel labels remain.
        assertEquals(2, fichier.getFrameTableau().getListeLabelVoie().size());
        // Removing an entry must not take the time variable with it.
        assertTrue(fichier.getInterfaceVariable().isVariable("t(s)"));
    }

    @Test
    public void b_acquisitionTemporelle() throws Exception {
        acquerir(50);
        verifier(entree("EAD0(°C)"), 0, 50, 40, u -> 14 * u, 0.01);
        verifier(entree("EA1(V)"), 0, 50, 40, u -> u, 0.001);
        verifierAffichage(2, 50);
    }

    @Test
    public void c_declenchementParImpulsion() throws Exception {
        //déclenchement "nerf": les valeurs sont demandées après l'acquisition (WRESUL)
        Essai.surEDT(() -> fichier.getFenetreParaGTS().jCBTrigger.setSelectedIndex(3));
        Essai.surEDT(() -> fichier.getFenetreParaGTS().jSpinnerNbreValeur.setValue(20));
        // The time variable already holds 50 samples from b_, so 20 more bring it to 70, and the
        // new values start at rank 50.
        acquerir(70);
        verifier(entree("EA1(V)"), 50, 20, 40, u -> u, 0.001);
        // The expected duration is the value count times the interval of 40 passed to verifier: 20
        // × 40 = 800.
        assertEquals(20 * 40, fenetre.ListeInterface.getGTS2s(0).getParametreTemps().getDuree());
    }
}
