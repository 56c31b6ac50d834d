package ATNA;

import static org.junit.Assert.assertEquals;

import javax.comm.CommPort;
import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Acquisition temporelle sur un µOrphy avec une capsule 0..5 V sur l'entrée 0 et une capsule -20..110 °C sur l'entrée 1
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AcquisitionMicroOrphyTest extends EssaiAcquisition {

    @BeforeClass
    public static void demarrage() throws Exception {
        demarrer("uORPHY:0:1=2", "");
    }

    @Test
    public void acquisitionTemporelle() throws Exception {
        acquerir(50);
        // The 0.005 tolerance is about one step of 5 V over 1024 (0.0049 V).
        verifier(entree("U(V)"), 0, 50, 40, u -> u, 0.005);
        // The range is -20..110 °C over 0..5 V, which is 130/5 = 26 °C per volt. The 0.13
        // tolerance covers one step of 130/1024 ≈ 0.127 °C.
        verifier(entree("T(°C)"), 0, 50, 40, u -> -20 + 26 * u, 0.13);
        verifierAffichage(2, 50);
    }

    /** port du µOrphy tenu par un autre: l'acquisition finit sans valeur et rend la main au suivi des entrées */
    @Test
    public void portOccupe() throws Exception {
        ClassOrphyPortable2 portable = fenetre.ListeInterface.getPortable2(0);
        int nbre = entree("U(V)").getVarEA().getNbreValeur(0);
        Essai.surEDT(() -> fichier.getFrameTableau().stop());
        // The test opens the port itself, so the acquisition cannot. The finally block releases it
        // so the later checks and tests get the port back.
        CommPort tenu = portable.getPortSerie().getPort(portable.getNroPort()).open("essai", 5000);
        try {
            Essai.surEDT(((AbstractButton) Essai.champ(fenetre, "jBtnPlayTemps"))::doClick);
            // The table thread running again shows that input monitoring has taken over after the
            // failed run.
            Essai.attendre(() -> !FramePrincipal.glassPane.isVisible() && fichier.getFrameTableau().getThTableur().isAlive(), 20000);
        } finally {
            tenu.close();
        }
        // The count is unchanged, so the failed run added no value.
        assertEquals(nbre, entree("U(V)").getVarEA().getNbreValeur(0));
    }
}
