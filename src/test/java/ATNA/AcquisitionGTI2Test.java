package ATNA;

import static org.junit.Assert.assertEquals;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Acquisition temporelle sur un GTI 2 USB avec un luxmètre (0..1000 lx sur 0..10 V) sur la prise 1,
 * puis les déclenchements de ClassThreadTempGTI2 et un boîtier coupé
 */
public class AcquisitionGTI2Test extends EssaiAcquisition {

    @BeforeClass
    public static void demarrage() throws Exception {
        demarrer("", "GTI2");
    }

    @Test
    public void acquisitionTemporelleEtDeclenchements() throws Exception {
        cliquerPanneau("EA0");
        acquerir(50);
        // The luxmeter gives 0..1000 lx over 0..10 V, which is 100 lx per volt. For example, 5 V
        // reads 500 lx.
        verifier(entree("EAD1(lx)"), 0, 50, 40, u -> 100 * u, 0.1);
        verifier(entree("EA0(V)"), 0, 50, 40, u -> u, 0.001);
        verifierAffichage(2, 50);
        //sans déclenchement, front, impulsion, seuil: chaque commande rend ses valeurs
        for (int trigger = 1; trigger <= 4; trigger++) {
            final int nro = trigger;
            Essai.surEDT(() -> fichier.getFenetreParaGTS().jCBTrigger.setSelectedIndex(nro));
            // Each run adds 50 values to the time column. After trigger n the column holds
            // 50·(n+1) values, and the new values start at rank 50·n.
            acquerir(50 * (trigger + 1));
            verifier(entree("EA0(V)"), 50 * trigger, 50, 40, u -> u, 0.001);
        }
        //boîtier coupé: l'acquisition finit sans valeur et rend la main
        Essai.surEDT(() -> fichier.getFrameTableau().stop());
        fenetre.ListeInterface.getGTI2(0).fermeture();
        Essai.surEDT(((AbstractButton) Essai.champ(fenetre, "jBtnPlayTemps"))::doClick);
        ClassVariable temps = fichier.getInterfaceVariable().findVariable("t(s)");
        // With the unit closed, the time column still reaches 300. The check below shows EA0 keeps
        // the 250 values of the earlier runs.
        Essai.attendre(() -> temps.getNbreValeur(0) == 300 && !FramePrincipal.glassPane.isVisible(), 30000);
        assertEquals(250, entree("EA0(V)").getVarEA().getNbreValeur(0));
    }
}
