package ATNA;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J5 sur un µOrphy avec une capsule 0..5 V sur l'entrée 0 et une capsule -20..110 °C sur l'entrée 1
 */
public class AcquisitionMicroOrphyTest extends EssaiAcquisition {

    @BeforeClass
    public static void demarrage() throws Exception {
        demarrer("uORPHY:0:1=2", "");
    }

    @Test
    public void acquisitionTemporelle() throws Exception {
        acquerir(50);
        verifier(entree("U(V)"), 0, 50, 40, u -> u, 0.005);
        verifier(entree("T(°C)"), 0, 50, 40, u -> -20 + 26 * u, 0.13);
        verifierAffichage(2, 50);
    }
}
